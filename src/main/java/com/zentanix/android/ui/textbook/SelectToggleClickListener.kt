/*
 * Toggles the tapped view's selected state and uses it to switch Chinese display in the dictation
 * list.
 */
package com.zentanix.android.ui.textbook

import android.view.View

class SelectToggleClickListener(val adapter: UnitDailyVideoPlayFragment.DictationPracticeAdapter):View.OnClickListener{
    override fun onClick(v: View) {
        v.isSelected = !v.isSelected
        adapter.showChinese = v.isSelected
        adapter.notifyDataSetChanged()
    }
}
