/*
 * Click listener that flips the view's selected state, sets the adapter's showChinese flag to
 * match and redraws every row.
 */
package com.zentanix.android.ui.book

import android.view.View

internal class SelectionToggleClickListener(private val adapter: BookUnitTextFragment.DictationPracticeAdapter) : View.OnClickListener {
    override fun onClick(view: View) {
        view.isSelected = view.isSelected.not()
        adapter.showChinese = view.isSelected
        adapter.notifyDataSetChanged()
    }

}
