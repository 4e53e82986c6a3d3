/*
 * Handles each loading state of a resource holding SMKQuestion groups for an
 * SMKEnglishTestFragment. On success it hides loading and refreshes the score text. It then takes
 * one grouped question per group and filters them with fragment.isSimpleQuestion. It loads one
 * BaseQuestionFragment per remaining question into a new pager adapter. A single Ref.ObjectRef
 * list is shared by the next-button AnswerClickListener and every QuestionSubmitCallback. On error
 * it shows a non-cancellable dialog whose button goes through BackToHomeClickListener, and on
 * loading it shows a loading state.
 */
package com.zentanix.android.ui.smk_english_test

import android.arch.lifecycle.Observer
import android.support.v7.app.AlertDialog
import android.widget.TextView
import com.zentanix.android.R
import com.zentanix.android.data.api.model.SMKQuestion
import com.zentanix.android.data.api.model.UnitPracticeQuestion
import com.zentanix.android.ui.question.BaseQuestionFragment
import com.zentanix.android.util.QuestionUtil
import com.zentanix.android.vo.Resource
import com.zentanix.android.vo.Status
import kotlin.jvm.internal.Ref

class QuestionsObserver(
        val fragment: SMKEnglishTestFragment,
        val groups: ArrayList<SMKQuestion>,
        val mode: Int
) :
        Observer<Resource<ArrayList<SMKQuestion>>> {
    /**
     * Passes each emitted resource to handleResource; a null emission matches the null branch and
     * does nothing.
     */
    override fun onChanged(it: Resource<ArrayList<SMKQuestion>>?) {
        handleResource(it)
    }

    fun handleResource(it: Resource<ArrayList<SMKQuestion>>?) {
        when (it?.status) {
            Status.SUCCESS -> {
                fragment.hideLoading()
                try {
                    fragment.updateScoreText()

                    // Shared holder, so listeners created before the list is filled see the final list
                    val simpleQuestions = Ref.ObjectRef<ArrayList<UnitPracticeQuestion>>()
                    simpleQuestions.element = ArrayList()
                    fragment.view!!.findViewById<TextView>(R.id.nextButton)
                            .setOnClickListener(AnswerClickListener(simpleQuestions, this))
                    it?.data?.forEach { itt ->
                        val question = QuestionUtil.groupUnitPracticeQuestions(itt.qs)[0]
                        question.testpapername = ""
                        simpleQuestions.element.add(question)
                    }
                    // Grouping runs both before and after the isSimpleQuestion filter, so the
                    // filter sees grouped questions and the survivors are regrouped once items are
                    // removed.
                    simpleQuestions.element = QuestionUtil.groupUnitPracticeQuestions(simpleQuestions.element)
                    simpleQuestions.element = simpleQuestions.element.filter { question ->
                        fragment.isSimpleQuestion(question)
                    } as ArrayList<UnitPracticeQuestion>
                    simpleQuestions.element = QuestionUtil.groupUnitPracticeQuestions(simpleQuestions.element)

                    val fragmentManager = fragment.childFragmentManager
                    // A fresh adapter is built on every success and replaces whatever adapter the
                    // pager had before.
                    val adapter = SMKEnglishTestFragment.QuestionFragmentAdapter(fragmentManager)

                    fragment.view!!.findViewById<NoScrollViewPager>(R.id.viewPager).adapter = adapter

                    for (question in simpleQuestions.element) {
                        val f = BaseQuestionFragment.newInstance(question, BaseQuestionFragment.Mode.Edit, true,
                                BaseQuestionFragment.ExerciseType.SMKEnglishTest,
                                "", "").apply {
                            // Each callback gets the same adapter and shared list holder, so
                            // answers can act on the pager and the final question list.
                            answerListener = QuestionSubmitCallback(question, adapter, simpleQuestions, this@QuestionsObserver)
                        }
                        adapter.fragments.add(f)
                    }

                    // Called once after all fragments are added, so the pager sees the full set in
                    // one update.
                    adapter.notifyDataSetChanged()
                    fragment.view!!.findViewById<NoScrollViewPager>(R.id.viewPager)
                            .setOnPageChangeListener(QuestionPageChangeListener(adapter, this))

                    //跳转 第一个题目
                    fragment.view!!.findViewById<NoScrollViewPager>(R.id.viewPager).setCurrentItem(0, true)
                }catch (e:Exception){
                    // Any exception thrown while building the pager lands here, possibly after
                    // some of the setup above has already been applied.
                    fragment.showError("数据异常")
                    e.printStackTrace()
                }

            }

            Status.ERROR -> {
                AlertDialog.Builder(fragment.context!!)
                        .setTitle(R.string.info)
                        .setMessage("网络异常,测试失败")
                        .setNegativeButton(R.string.ok, BackToHomeClickListener(this))
                        .setCancelable(false)
                        .show()
            }

            Status.LOADING -> {
                fragment.showState(R.string.loading)
            }

            null -> {
            }
        }
    }
}
