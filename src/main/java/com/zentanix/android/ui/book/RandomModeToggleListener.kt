/*
 * Switches dictation between normal and random order after the user confirms. Confirming also
 * clears all progress, and the cancel button leaves everything unchanged.
 */
package com.zentanix.android.ui.book

import android.support.v7.app.AlertDialog
import android.view.View
import com.zentanix.android.R
import com.zentanix.android.ui.classsync.blank.BlankSpan

internal class RandomModeToggleListener(
    private val dictationAdapter: BookUnitTextFragment.DictationPracticeAdapter,
    private val spansList: MutableList<List<BlankSpan>>,
    private val fragment: BookUnitTextFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        AlertDialog.Builder(fragment.context!!)
            .setTitle(R.string.info)
            .setMessage("切换模式会清空所有内容，确定重新开始？")
            .setPositiveButton(R.string.ok) { _, _ ->
                view.isSelected = !view.isSelected
                // The new mode is saved under "isRandom" before the adapter is told to use it.
                fragment.sharedPreferences.edit().putBoolean("isRandom", view.isSelected).apply()
                dictationAdapter.randomize = view.isSelected
                // Clearing history and rebuilding spansList discards every filled blank.
                dictationAdapter.history = null
                spansList.clear()
                // spansList is rebuilt with one empty list per subtitle, so position-based lookups
                // such as the hint button still line up; if srtList is null it stays empty.
                fragment.srtList?.forEach { _ -> spansList.add(ArrayList()) }
                dictationAdapter.notifyDataSetChanged()
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }
}
