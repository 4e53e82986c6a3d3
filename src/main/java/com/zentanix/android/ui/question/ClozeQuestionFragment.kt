/*
 * Shows a cloze question whose HTML text holds numbered blanks, each backed by a child question
 * fragment on a ViewPager page. Selecting a page recolours the matching blank in the text, and
 * tapping a blank moves the pager to that child. Each child reports through a
 * ChildQuestionCallback, which records the answer on the child question and, once every child is
 * submitted, forwards to the host's own answer listener. Requests to go to the next question
 * advance the pager, and on the last page they pass up to the host. Shown and hidden events fan
 * out to the children, and the answers are gathered as a JSON list of SequenceAnswer.
 */
package com.zentanix.android.ui.question

import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.text.Html
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import com.google.gson.Gson
import com.zentanix.android.R
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.data.api.model.SequenceAnswer
import com.zentanix.android.util.findWordAt

import kotlinx.android.synthetic.main.fragment_base_question.*
import kotlinx.android.synthetic.main.layout_cloze_question_answer.view.*

import org.jetbrains.anko.support.v4.onPageChangeListener

class ClozeQuestionFragment : BaseQuestionFragment() {

    private var submitButton: Button? = null

    /**
     * Kept in the same order as adapter.fragments, so index i matches question.childQuestion[i];
     * getAnswerText depends on that pairing.
     */
    var childFragments = ArrayList<BaseQuestionFragment>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter.attach(this)

        // Move the question text and the answers into the split pane
        if (question.childQuestion?.isNotEmpty() == true) {
            (nestedScrollView.parent as ViewGroup).removeView(nestedScrollView)
            splitLayout.addView(nestedScrollView)
            (answerNestedScrollView.parent as ViewGroup).removeView(answerNestedScrollView)
            splitLayout.addView(answerNestedScrollView)
            splitLayout.visibility = View.VISIBLE

        }

        // With attachToRoot true, inflate returns answerLayout itself, and the synthetic lookups
        // on answerView then find solutionViewPager inside it.
        val answerView = LayoutInflater.from(context)
                .inflate(R.layout.layout_cloze_question_answer, answerLayout, true)

        val adapter = QuestionFragmentAdapter(childFragmentManager)
        answerView.solutionViewPager.adapter = adapter
        answerView.solutionViewPager.onPageChangeListener {
            // IDLE means a page has settled, so it is told it is shown; DRAGGING tells the page
            // being left that it is hidden before it moves away.
            onPageScrollStateChanged { state ->
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    val f = adapter.fragments[answerView.solutionViewPager.currentItem]
                    f.onPageShown()
                } else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    val f = adapter.fragments[answerView.solutionViewPager.currentItem]
                    f.onPageHidden()
                }
            }
            onPageSelected {
                highlightQuestionText(it)
            }
        }

        // The first page is selected without an onPageSelected event, so blank 1 is highlighted by
        // hand.
        highlightQuestionText(0)

        // The fragment instance and this list can outlive its view, so the list is emptied before
        // it is rebuilt.
        childFragments.clear()
        for (childQuestion in question.childQuestion) {
            val fragment = BaseQuestionFragment.newInstance(childQuestion, mode, hasNext,
                    exerciseType, practiceId, practiceTypeId)
            fragment.answerListener = ChildQuestionCallback(childQuestion, fragment, this, answerView, adapter)
            adapter.fragments.add(fragment)
            adapter.notifyDataSetChanged()
            childFragments.add(fragment)
        }


        // Tapping a numbered blank in the text shows the matching child question
        questionText.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    // Converts the touch point to a character offset in the rendered text; -1
                    // means no character was hit.
                    val offset = questionText.getOffsetForPosition(event.x, event.y)
                    if (offset > -1) {
                        val word = questionText.text.toString().findWordAt(offset)
                        if (word.contains("___") || word.contains(" ")) {
                            try {
                                // Example: for word "___3___", the first "_" is at 0 and the last
                                // at 6, so substring gives "___3__", stripping gives "3", and num
                                // is 2. If nothing parses, toInt throws and the catch below
                                // swallows it.
                                var start = word.indexOf("_")
                                val start1 = word.indexOf(" ")
                                start = if (start > -1) start else if (start1 > -1) start1 else 0

                                var end = word.lastIndexOf("_")
                                val end1 = word.lastIndexOf(" ")
                                end = if (end > -1) end else if (end1 > -1) end1 else 0

                                val num = word.substring(start, end).replace("_", "").replace(" ", "").trim().toInt() - 1

                                if (num in 0 until question.childQuestion.size) {
                                    answerView.solutionViewPager.currentItem = num
                                    return true
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }
                    }
                }
                // Returning false leaves the event unconsumed, so the TextView still handles
                // touches that are not on a blank.
                return false
            }
        })
    }

    private fun highlightQuestionText(selected: Int) {
        // Rebuilt from the original text on every call, so the highlight from an earlier selection
        // never builds up.
        var questionHtml = question.questiontext
        for (i in 0 until question.childQuestion.size) {
            val child = "___${(i + 1)}___"
            // Blanks can appear either as underscores or padded with non-breaking spaces, and both
            // forms are wrapped.
            val child1 = "&nbsp;&nbsp;&nbsp;&nbsp;${(i + 1)}&nbsp;&nbsp;&nbsp;&nbsp;"

            val blue = "#2893F3"
            // Example: with selected = 1, blank 2 is red on yellow and every other blank is blue
            // on white.
            val color = if (selected == i) "#FF0000" else blue
            val backgroundColor = if (selected == i) "#ffff00" else "#FFFFFF"

            if (question.questiontext?.indexOf(child) ?: -1 > -1) {
                questionHtml = questionHtml?.replace(child,
                        "<font>" +
                                "<span style=\"color: $color; background-color: $backgroundColor\">$child</span>" +
                                "</font>")
            }

            if (question.questiontext?.indexOf(child1) ?: -1 > -1) {
                questionHtml = questionHtml?.replace(child1,
                        "<font>" +
                                "<span style=\"color: $color; background-color: $backgroundColor\">$child1</span>" +
                                "</font>")
            }
        }

        // Passed to the image getter as a base for image URLs; it is left empty when the text
        // already contains that host.
        val urlPrefix  = if (question.questiontext?.contains("content.quizsite") == true) "" else "http://content.quizsite.example"

        questionText.setListIndentPx(resources.displayMetrics.density * 10);
        // If HtmlTextView cannot render the markup, the platform Html.fromHtml parser is used with
        // the same image getter.
        try {
            questionText.setHtml(questionHtml ?: "",
                    org.sufficientlysecure.htmltextview.HtmlHttpImageGetter(questionText, urlPrefix))
        } catch (e: Exception) {
            questionText.text = Html.fromHtml(questionHtml,
                    org.sufficientlysecure.htmltextview.HtmlHttpImageGetter(questionText, urlPrefix), null)
            e.printStackTrace()
        }
    }

    override fun onPageHidden() {
        super.onPageHidden()

        if(!isAdded) return

        // Reaches only the children the child FragmentManager currently holds, which are the pages
        // the pager has added.
        childFragmentManager.fragments.forEach {
            (it as? BaseQuestionFragment)?.onPageHidden()
        }
    }

    override fun onPageShown() {
        super.onPageShown()

        if(!isAdded) return

        childFragmentManager.fragments.forEach {
            (it as? BaseQuestionFragment)?.onPageShown()
        }
    }

    /**
     * FragmentStatePagerAdapter removes pages far from the current one and saves their state; this
     * list keeps every child instance for getItem.
     */
    class QuestionFragmentAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

        var fragments = ArrayList<BaseQuestionFragment>()

        override fun getItem(position: Int) = fragments[position]

        override fun getCount() = fragments.size
    }

    private class ChildQuestionCallback(
            private val question: Question,
            private val fragment: BaseQuestionFragment,
            private val host: ClozeQuestionFragment,
            private val answerView: View,
            private val adapter: QuestionFragmentAdapter
    ) : BaseQuestionFragment.AnswerListener {
        override fun onAnswerSubmitted(question: Question) {
            // Stored on the child question so the all-submitted check and getAnswerText can read
            // it even after the page's fragment is removed.
            this.question.submitted = true
            this.question.userAnswer = question.userAnswer

            if (answerView.solutionViewPager.adapter is QuestionFragmentAdapter) {
                var allSubmitted = true


                // The flags are never cleared, so once all children are submitted, every later
                // submit forwards to the host again.
                for (childQue in host.question.childQuestion) {
                    if (!childQue.submitted) {
                        allSubmitted = false
                    }
                }

                if (allSubmitted) {
                    host.submitButton?.visibility = View.VISIBLE
                    host.answerListener?.onAnswerSubmitted(question)
                }
            }
        }

        override fun onNextRequested() {
            fragment.onPageHidden()
            // The last page index; if the adapter is missing, the count defaults to 1, so max is
            // 0.
            val max = (answerView.solutionViewPager.adapter?.count ?: 1) - 1
            if (answerView.solutionViewPager.currentItem == max) {

                host.answerListener?.onNextRequested()
            } else {
                answerView.solutionViewPager.currentItem = answerView.solutionViewPager.currentItem + 1
            }
        }
    }

    override fun isAllCorrect(): Boolean {
        // True when no child reports an incorrect answer, and therefore also true when there are
        // no children.
        return childFragments.filter { !it.isAllCorrect() }.isEmpty()
    }

    override fun getAnswerText(): String {
        val answers = ArrayList<SequenceAnswer>()
        for (i in 0..childFragments.size - 1) {
            val f = childFragments[i]
            val childQuestion = question.childQuestion[i]
            // A child the pager has removed (or not yet added) gives the answer kept in its
            // question. With no children, the result is an empty string rather than an empty JSON
            // array.
            answers.add(SequenceAnswer(childQuestion.question_sequence, (if (f.isAdded) f.getAnswerText() else childQuestion.userAnswer) ?: ""))
        }
        return if (answers.isEmpty()) "" else Gson().toJson(answers)
    }

    override fun onDestroyView() {
        // Paired with presenter.attach in onViewCreated, so the presenter drops this view before
        // it is torn down.
        presenter.detach()
        super.onDestroyView()
    }

}
