/*
 * Asks the view model to load unit homework again each time the view it is attached to is clicked.
 */
package com.zentanix.android.ui.textbook.homework

import android.view.View
import com.zentanix.android.vo.viewmodel.homework.UnitHomeWorkViewModel

class RetryClickListener(private val model: UnitHomeWorkViewModel) : View.OnClickListener {
    override fun onClick(view: View) {
        model.loadUnitHomeWorks()
    }
}
