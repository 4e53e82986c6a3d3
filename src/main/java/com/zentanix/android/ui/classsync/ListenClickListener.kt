/*
 * On click, adds a new ListenFragment over main_content in the observer fragment's activity, on an
 * unnamed back-stack entry; does nothing without an activity.
 */
package com.zentanix.android.ui.classsync

import android.view.View
import com.zentanix.android.R

class ListenClickListener(private val observer: PageObserver) : View.OnClickListener {

    override fun onClick(v: View?) {
        observer.fragment.activity?.supportFragmentManager?.beginTransaction()?.add(
        R.id.main_content,
        ListenFragment()
        )?.addToBackStack(null)?.commit()
    }
}
