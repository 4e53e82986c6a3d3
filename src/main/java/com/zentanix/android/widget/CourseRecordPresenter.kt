/*
 * Contract for attaching a presenter to a view and releasing it later.
 */
package com.zentanix.android.widget

import android.view.View

interface CourseRecordPresenter {

    //必须实现子类，不能传递null
    fun onAttach(view: View)

    fun onDetach()
}
