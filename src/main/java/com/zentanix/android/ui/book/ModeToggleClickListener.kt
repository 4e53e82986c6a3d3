/*
 * Click listener for the practice-mode toggle. Nothing changes until the user confirms the dialog.
 * On confirmation it flips the view's selected state, saves that state under the "difficulty"
 * preference and sets the adapter's mode to match. It then rebuilds the answer list empty.
 */
package com.zentanix.android.ui.book

import android.support.v7.app.AlertDialog
import android.view.View
import com.zentanix.android.R

internal class ModeToggleClickListener(
    private val adapter: BookUnitTextFragment.DictationPracticeAdapter,
    private val list: MutableList<MutableList<Any>>,
    private val fragment: BookUnitTextFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        AlertDialog.Builder(fragment.context!!).setTitle(R.string.info).setMessage("切换模式会清空所有内容，确定重新开始？")
            .setPositiveButton(R.string.ok) { _, _ ->
                view.isSelected = view.isSelected.not()
                fragment.sharedPreferences.edit().putBoolean("difficulty", view.isSelected)
                    .apply()
                adapter.practiceMode = if (view.isSelected) 2
                else 0
                // History and the answer lists are reset so nothing from the old mode remains. The
                // list gets one empty list per subtitle sentence, or stays empty when srtList is
                // null.
                adapter.history = null
                list.clear()
                // 每个字幕句子对应一个空列表
                fragment.srtList?.forEach { list.add(ArrayList()) }
                adapter.notifyDataSetChanged()
            }.setNegativeButton(R.string.cancel, null).show()
    }

}
