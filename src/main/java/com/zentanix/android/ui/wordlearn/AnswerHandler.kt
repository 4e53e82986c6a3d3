/*
 * Grades an answer to a word-learning question whose mode is neither TEST nor LEARN. A wrong
 * answer is logged as a wrong record and the question is retried. Once every question of that mode
 * is finished, a score summary is prepared. A question closed after mistakes opens a word-list
 * page for its word. State is shared by mutating the question objects inside the paper, and the
 * view model is refreshed with the current vocabulary detail as the last step.
 */
package com.zentanix.android.ui.wordlearn

import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import com.zentanix.android.R
import com.zentanix.android.data.api.model.QuestionMode
import com.zentanix.android.data.api.model.QuestionState
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.data.api.model.WordLearnDailyTestPaper
import com.zentanix.android.data.api.model.WordLearnQuestion
import com.zentanix.android.ui.textbook.BookUnitWordListFragment
import com.zentanix.android.ui.wordlearn.WordLearnDailyTestFragment.AnswerListener
import com.zentanix.android.ui.wordlearn.WordLearnDailyTestFragment.StepReadFragment
import com.zentanix.android.vo.viewmodel.WordLearnModel

class AnswerHandler(val stepReadFragment: StepReadFragment, val targetQuestion: WordLearnQuestion,val paper: WordLearnDailyTestPaper, val dailyTestFragment: WordLearnDailyTestFragment, val questionBuffer: ArrayList<*>) : AnswerListener {
    override fun onAnswered(question: WordLearnQuestion, solution: String, userAnswer: String) {
        // TEST and LEARN answers skip grading entirely and fall through to the detail refresh at
        // the bottom.
        if (targetQuestion.mode != QuestionMode.TEST && targetQuestion.mode != QuestionMode.LEARN) {
            // rQuestions is the group of questions with the same mode. fQuestion is the paper's
            // first question, and first() throws if the question list is empty.
            val rQuestions = paper.wordLearnQuestionList.filter { it.mode == targetQuestion.mode }
            val fQuestion = paper.wordLearnQuestionList.first()
            if (solution == userAnswer) {
                targetQuestion.questionState = QuestionState.DONE
            } else {
                // When no vocabulary detail exists, the wrong record is filed under an empty
                // filename.
                stepReadFragment.getViewModel(WordLearnModel::class.java)?.addWrongRecord(dailyTestFragment.getVocabularyDetail()?.filename
                        ?: "", targetQuestion.questionWordId)
                targetQuestion.wrongCount++
                if (targetQuestion.wrongCount > 3) {
                    targetQuestion.questionState = QuestionState.DONE
                } else {
                    targetQuestion.questionState = QuestionState.PROCESSING
                }
            }

            //checking should I display wordCard , the condition is that all the questions of current type(mode) has been done

            val unfinishedQuestion = rQuestions.indexOfFirst {
                it.questionState == QuestionState.INIT || it.questionState == QuestionState.PROCESSING
            }

            // indexOfFirst gives -1 only when no question in the group is still INIT or
            // PROCESSING.
            if (unfinishedQuestion < 0) {

                if (targetQuestion.wrongCount > 0) {
                    // Only questions finished with zero misses count as correct, so five questions
                    // with two missed once each yield 做对3题，共5道题.
                    val summary = "做对" + rQuestions.count { it.questionState == QuestionState.DONE && it.wrongCount == 0 } + "题，共" + rQuestions.size + "道题"

                    AlertDialog.Builder(stepReadFragment.context!!)
                            .setTitle(R.string.info)
                            .setMessage(summary)
                            .setPositiveButton(R.string.ok, object : DialogInterface.OnClickListener {
                                override fun onClick(dialog: DialogInterface?, which: Int) {
                                    dailyTestFragment.getVocabularyDetail()?.let {
                                        stepReadFragment.getViewModel(WordLearnModel::class.java)?.onDetailChanged(it)
                                    }
                                }

                            }).create().apply {
                                // The word-list page for the finished word uses its word id as
                                // both fragment tag and back-stack name, with the "showgoon"
                                // argument set.
                                val fragment = BookUnitWordListFragment.newInstance(paper.sourceWordList.filter { it.wordId == targetQuestion.questionWordId } as ArrayList<UnitWordEntry>, null, 0)
                                fragment.arguments?.putBoolean("showgoon",true)
                                // Passing true registers the callback recursively, so it also sees
                                // child fragments; it receives the first question, the dialog,
                                // this handler and both answers.
                                stepReadFragment.activity!!.supportFragmentManager?.registerFragmentLifecycleCallbacks(WordDetailLifecycleCallback(fQuestion,this,this@AnswerHandler,solution,userAnswer),true)
                                stepReadFragment.activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content, fragment, targetQuestion.questionWordId)
                                        ?.addToBackStack(targetQuestion.questionWordId)?.commit()
                            }


                } else {
                    val summary = "做对" + rQuestions.count { it.questionState == QuestionState.DONE && it.wrongCount == 0 } + "题，共" + rQuestions.size + "道题"

                    AlertDialog.Builder(stepReadFragment.context!!)
                            .setTitle(R.string.info)
                            .setMessage(summary)
                            .setPositiveButton(R.string.ok, object : DialogInterface.OnClickListener {
                                override fun onClick(dialog: DialogInterface?, which: Int) {
                                    dailyTestFragment.getVocabularyDetail()?.let {
                                        stepReadFragment.getViewModel(WordLearnModel::class.java)?.onDetailChanged(it)
                                    }
                                }

                            }).create().apply {
                                targetQuestion.right = true
                                // The summary dialog appears only when this group is not the mode
                                // of the paper's first question; for that first group the detail
                                // is refreshed directly.
                                if(fQuestion.mode!=targetQuestion.mode)this.show() else dailyTestFragment.getVocabularyDetail()?.let {
                                    stepReadFragment.getViewModel(WordLearnModel::class.java)?.onDetailChanged(it)
                                }

                            }
                }

                // Returning here avoids the trailing refresh, because the refresh already happens
                // through the dialog button or the line above.
                return
            } else {
                if (targetQuestion.wrongCount>0&&targetQuestion.questionState==QuestionState.DONE) {
                    // Flag 1 pops inclusively, removing any earlier word-list entry under this
                    // name so replacing it leaves a single one on the back stack.
                    stepReadFragment.activity?.supportFragmentManager?.popBackStack("BookUnitWordListFragment",1)
                    val fragment = BookUnitWordListFragment.newInstance(paper.sourceWordList.filter { it.wordId == targetQuestion.questionWordId } as ArrayList<UnitWordEntry>, null, 0)
                    fragment.arguments?.putBoolean("showgoon",true)
                    stepReadFragment!!.activity!!.supportFragmentManager.beginTransaction().replace(R.id.main_content, fragment)
                            .addToBackStack("BookUnitWordListFragment").commit()
                }


            }
        }
        // Reached for TEST and LEARN answers and for groups that still have unfinished questions.
        dailyTestFragment.getVocabularyDetail()?.let {
            stepReadFragment.getViewModel(WordLearnModel::class.java)?.onDetailChanged(it)
        }

    }
}
