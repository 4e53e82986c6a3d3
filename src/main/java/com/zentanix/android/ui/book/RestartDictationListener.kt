/*
 * Restarts the dictation after the user confirms, clearing history and all blanks while keeping
 * the current mode.
 */
package com.zentanix.android.ui.book

import android.support.v7.app.AlertDialog
import android.view.View
import com.zentanix.android.R
import com.zentanix.android.ui.classsync.blank.BlankSpan

internal class RestartDictationListener(
    private val dictationAdapter: BookUnitTextFragment.DictationPracticeAdapter,
    private val spansList: MutableList<List<BlankSpan>>,
    private val fragment: BookUnitTextFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        AlertDialog.Builder(fragment.context!!)
            .setTitle(R.string.info)
            .setMessage("确定重新开始听写练习？")
            .setPositiveButton(R.string.ok) { _, _ ->
                dictationAdapter.history = null
                // The list is rebuilt rather than only cleared, so there is one empty entry per
                // subtitle; with a null srtList it ends up empty.
                spansList.clear()
                fragment.srtList?.forEach { _ -> spansList.add(ArrayList()) }
                dictationAdapter.notifyDataSetChanged()
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }
}
