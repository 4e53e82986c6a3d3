/*
 * On submission, marks the practice question as answered, adds to the right or wrong count and
 * refreshes the score text. It then sets isLoaded so AnswerClickListener skips its own count, and
 * replaces the current pager page with a Show-mode fragment built from the same question.
 * onNextRequested submits whatever answer the question at the current pager index already holds.
 */
package com.zentanix.android.ui.smk_english_test

import com.zentanix.android.R
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.data.api.model.UnitPracticeQuestion
import com.zentanix.android.ui.question.BaseQuestionFragment
import com.zentanix.android.util.QuestionUtil
import kotlin.jvm.internal.Ref

class QuestionSubmitCallback(
    private val unitQuestion: UnitPracticeQuestion,
    private val adapter: SMKEnglishTestFragment.QuestionFragmentAdapter,
    private val questionListRef: Ref.ObjectRef<ArrayList<UnitPracticeQuestion>>,
    private val observer: QuestionsObserver
) : BaseQuestionFragment.AnswerListener {

    override fun onAnswerSubmitted(question: Question) {
        unitQuestion.apply {
            // The answer is copied before the solution overwrite below, so useranswer keeps the
            // user's own input.
            useranswer = question.userAnswer
            state = 1
            // With right answers shown, the check below grades the solution text instead of the
            // user's input.
            if (observer.fragment.isRightAnswerShown) {
                question.userAnswer = question.solutiontext.toString()
            }

            observer.fragment.apply {
                if (QuestionUtil.checkAnswerIgnoringCase(question, question.userAnswer, true)) {
                    rightCount += 1
                } else {
                    wrongCount += 1
                }
            }

            observer.fragment.updateScoreText()
            observer.fragment.isLoaded = true

            println("提交题目questionId：${this.questionid}")

            val f = BaseQuestionFragment.newInstance(
                this,
                BaseQuestionFragment.Mode.Show,
                true,
                BaseQuestionFragment.ExerciseType.SMKEnglishTest,
                "",
                ""
            )

            // The new fragment is built from the apply receiver, this unitQuestion, and takes the
            // current page's slot.
            adapter.replaceFragment(observer.fragment.requireView().findViewById<NoScrollViewPager>(R.id.viewPager).currentItem, f)
        }
    }

    override fun onNextRequested() {
        val questionList = questionListRef.element
        // Submits the question on the current pager page.
        val questionSubmitted = questionList[observer.fragment.requireView().findViewById<NoScrollViewPager>(R.id.viewPager).currentItem]
        onAnswerSubmitted(questionSubmitted)
    }
}
