/*
 * Grades the question on the pager's current page when the button is clicked and records a
 * timestamped answer entry, with question id, group, answer and result, in the user or grammar
 * answer list chosen by observer.mode. On the last page it passes the share of correct entries to
 * adjustTestLevel; on other pages it moves the pager forward one page. The right and wrong
 * counters are skipped when isLoaded is set, and isLoaded is cleared on every click.
 */
package com.zentanix.android.ui.smk_english_test

import android.view.View
import com.zentanix.android.R
import com.zentanix.android.data.api.model.GItemQuestionModel
import com.zentanix.android.data.api.model.UnitPracticeQuestion
import com.zentanix.android.util.QuestionUtil
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.jvm.internal.Ref

class AnswerClickListener(
    private val questionListRef: Ref.ObjectRef<ArrayList<UnitPracticeQuestion>>,
    private val observer: QuestionsObserver
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val questionList = questionListRef.element
        // The question is picked by the pager's current index, so questionList and the pager pages
        // must stay in the same order.
        val userAnswer = questionList[observer.fragment.requireView().findViewById<NoScrollViewPager>(R.id.viewPager).currentItem]

        val result = if(QuestionUtil.checkAnswerIgnoringCase(userAnswer, userAnswer.userAnswer, true)) {
            // QuestionSubmitCallback already counts the answer and sets isLoaded, so counting here
            // too would count one answer twice.
            if (!observer.fragment.isLoaded) {
                observer.fragment.rightCount = observer.fragment.rightCount + 1
            }

            1
        } else {
            if (!observer.fragment.isLoaded) {
                observer.fragment.wrongCount = observer.fragment.wrongCount + 1
            }

            0
        }

        observer.fragment.isLoaded = false

        val itemAnswer = GItemQuestionModel()

        // return@forEach only ends the current inner lambda call, so scanning goes on; if the id
        // is in several groups the last one's g is kept, and if none match g keeps its initial
        // value.
        observer.groups.forEach { outerGroup ->
            outerGroup.qs.forEach { q ->
                if (q.questionid == userAnswer.questionid) {
                    itemAnswer.g = outerGroup.g.toInt()
                    return@forEach
                }
            }
        }

        itemAnswer.q = userAnswer.questionid
        itemAnswer.a = userAnswer.userAnswer
        itemAnswer.r = result
        itemAnswer.t = SimpleDateFormat("HH:mm:ss").format(Date(System.currentTimeMillis()))

        // Any mode other than 1 or 2 stores no entry.
        when (observer.mode) {
            1 -> observer.fragment.getUserAnswer().answers.add(itemAnswer)
            2 -> observer.fragment.getGrammarAnswer().answers.add(itemAnswer)
        }

        // Example: with 4 stored entries of which 3 have r == 1, the ratio is 0.75; for a mode
        // other than 1 or 2 it stays 0.0.
        if (observer.fragment.requireView().findViewById<NoScrollViewPager>(R.id.viewPager).currentItem == questionListRef.element.size - 1) {
            var correctRatio = 0.0
            when (observer.mode) {
                1 -> {
                    val rightAnswers = observer.fragment.getUserAnswer().answers.count { it.r == 1 }
                    correctRatio = rightAnswers.toDouble() / (observer.fragment.getUserAnswer().answers.count().toDouble())
                }
                2 -> {
                    val rightAnswers = observer.fragment.getGrammarAnswer().answers.count { it.r == 1 }
                    correctRatio = rightAnswers.toDouble() / (observer.fragment.getGrammarAnswer().answers.count().toDouble())
                }
            }
            observer.fragment.adjustTestLevel(correctRatio, observer.mode)
        } else {
            observer.fragment.requireView().findViewById<NoScrollViewPager>(R.id.viewPager).currentItem += 1
        }

        observer.fragment.updateScoreText()
    }
}
