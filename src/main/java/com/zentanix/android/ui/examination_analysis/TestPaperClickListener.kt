/*
 * Handles a click on a test paper row. It checks shared preferences for saved progress on that
 * paper, records the chosen paper id, then starts the paper. Starting means calling
 * presenter.loadQuestions when the fragment arguments hold an examSection, and otherwise pushing
 * an EntranceQuestionsFragment. When saved progress exists, a dialog offers to start with it kept
 * or to remove it first. Both choices start the paper the same way.
 */
package com.zentanix.android.ui.examination_analysis

import android.content.Context
import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.model.ExamSection
import com.zentanix.android.data.api.model.ExaminationAnalysisPage
import com.zentanix.android.ui.entrance.EntranceQuestionsFragment

internal class TestPaperClickListener(private val testPaperAdapter: ExaminationAnalysisContentFragment.TestPaperAdapter
                                      , private val page: ExaminationAnalysisPage
                                      , private val fragment: ExaminationAnalysisContentFragment) : BaseQuickAdapter.OnItemChildClickListener {

    override fun onItemChildClick(baseQuickAdapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {

        val testPaper = testPaperAdapter.getItem(i)
        val context = fragment.context

        val sharedPreferences = context?.getSharedPreferences(fragment.prefsKey, Context.MODE_PRIVATE)
        // Saved progress is keyed by user id followed by paper id, so user "u1" and paper 15 give
        // "u115". A null part appears as the text "null".
        val saveKey = "${fragment.user?.userid}${testPaper?.testpaperid}"
        // A missing key yields "" and a null context yields null, and TextUtils.isEmpty treats
        // both as no saved progress.
        val lastSave: String? = sharedPreferences?.getString(saveKey, "")

        // The chosen paper id is stored under the user id plus "testpaper", with 0 when the item
        // is null. This happens before any dialog choice, so the id stays recorded even if the
        // dialog is dismissed.
        fragment.context?.getSharedPreferences(fragment.prefsKey, Context.MODE_PRIVATE)?.edit()
                ?.putInt("${fragment.user?.userid}testpaper", testPaper?.testpaperid ?: 0)
                ?.apply()

        testPaperAdapter.notifyDataSetChanged()

        // The dialog branch is reached only with a non-empty saved value, which needs a non-null
        // context at lookup time. The non-null assertion on fragment.context there depends on the
        // fragment still having that context.
        if (TextUtils.isEmpty(lastSave)) {

            val section = fragment.arguments?.getSerializable("examSection") as? ExamSection

            if (section == null) {
                if (testPaper != null) {
                    fragment.activity?.supportFragmentManager?.beginTransaction()
                            ?.add(R.id.main_content, EntranceQuestionsFragment.newInstance(testPaper))
                            ?.addToBackStack("EntranceQuestionsFragment")?.commit()
                }
            } else {
                // A null paper turns the id argument into the string "null".
                fragment.presenter.loadQuestions(section, testPaper?.testpaperid.toString())
            }
        } else {
            // A saved answer state exists: ask whether to continue or clear it
            AlertDialog.Builder(fragment.context!!)
                    .setTitle(R.string.info)
                    .setMessage(R.string.info_clear_exam_question)
                    .setNegativeButton(R.string.ok) { _: DialogInterface, _: Int ->

                        val section = fragment.arguments?.getSerializable("examSection") as? ExamSection

                        // This button keeps the saved entry and starts the paper as in the path
                        // with no saved progress.
                        if(section == null) {
                            if (testPaper != null) {
                                fragment.activity?.supportFragmentManager?.beginTransaction()
                                        ?.add(R.id.main_content, EntranceQuestionsFragment.newInstance(testPaper))
                                        ?.addToBackStack("EntranceQuestionsFragment")?.commit()
                            }
                        } else {
                            fragment.presenter.loadQuestions(section, testPaper?.testpaperid.toString())
                        }
                    }
                    .setPositiveButton(R.string.cancel) { _, _ ->

                        fragment.context?.getSharedPreferences(fragment.prefsKey, Context.MODE_PRIVATE)?.edit()
                                ?.remove("${fragment.user?.userid}${testPaper?.testpaperid}")
                                ?.apply()

                        // Reached after the saved entry under the same key is removed, so the
                        // paper starts without its earlier progress.
                        val section = fragment.arguments?.getSerializable("examSection") as? ExamSection

                        if (section == null) {
                            if (testPaper != null) {
                                fragment.activity?.supportFragmentManager?.beginTransaction()
                                        ?.add(R.id.main_content, EntranceQuestionsFragment.newInstance(testPaper))
                                        ?.addToBackStack("EntranceQuestionsFragment")?.commit()
                            }
                        } else {
                            fragment.presenter.loadQuestions(section, testPaper?.testpaperid.toString())
                        }


                    }.show()

        }
    }
}
