/*
 * Flips the clicked view's selected state; a null view does nothing.
 */
package com.zentanix.android.ui.wordlearn

import android.view.View

object WriteToggleListener : View.OnClickListener {

    override fun onClick(v: View?) {
        v?.let {
            it.isSelected = !it.isSelected
        }
    }
}
