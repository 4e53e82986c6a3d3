/*
 * Routes taps on a history row's child views. The row layout opens its stored questions in
 * ExamQuestionViewFragment. The delete button asks for confirmation, removes the row from the
 * adapter, then rewrites the adapter's whole list under the same per-user key the crop flow
 * writes.
 */
package com.zentanix.android.ui.entrance

import android.preference.PreferenceManager
import android.support.v7.app.AlertDialog
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.zentanix.android.R
import com.zentanix.android.ui.teacher.ExamQuestionViewFragment

internal class ItemChildClickListener(private val historyAdapter: QuestionSearchFragment.HistoryListAdapter, private val fragment: QuestionSearchFragment) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(quickAdapter: BaseQuickAdapter<*, *>, childView: View, position: Int) {
        // Rows whose resultQuestion is null react to neither tap.
        val questions = historyAdapter.getItem(position)?.resultQuestion ?: return
        when (childView.id) {
            R.id.layout_history -> fragment.activity?.supportFragmentManager?.beginTransaction()
                    ?.add(R.id.main_content, ExamQuestionViewFragment.newInstance("", questions, 0))
                    ?.addToBackStack(null)
                    ?.commit()
            // The negative button, labelled ok, performs the delete; the positive one, labelled
            // cancel, has no listener and just dismisses.
            R.id.btn_delete -> AlertDialog.Builder(fragment.context!!)
                    .setMessage(R.string.info_delete_history)
                    .setNegativeButton(R.string.ok) { _, _ ->
                        historyAdapter.remove(position)
                        // Saves adapter.data after the removal, so the stored JSON mirrors the
                        // list on screen.
                        PreferenceManager.getDefaultSharedPreferences(fragment.activity).edit()
                                .putString(fragment.user?.userid + QuestionSearchFragment.searchKey, Gson().toJson(historyAdapter.data))
                                .apply()
                    }
                    .setPositiveButton(R.string.cancel, null)
                    .show()
        }
    }
}
