package com.zentanix.android.ui.classsync

import android.view.View

internal class SelectToggleListener(
    private val practiceAdapter: EconomistDetailFragment.DictationPracticeAdapter
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        v.isSelected = !v.isSelected
        practiceAdapter.showChinese = v.isSelected
        practiceAdapter.notifyDataSetChanged()
    }
}
