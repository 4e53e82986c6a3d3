/*
 * Builds the answer area for a matching question by placing a MatchQuestionLayout inside an
 * inflated container in answerLayout. Its callback sends audio taps to playAudio and writes each
 * change to the pairing straight into the question's userAnswer. In Select or Show mode a result
 * line shows the QuestionUtil.checkAnswer verdict. Only Edit mode enables the layout and restores
 * an earlier userAnswer. The in-progress answerList is saved under "answerlist" and handed back to
 * setQuestion when the view is recreated.
 */
package com.zentanix.android.ui.question

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.zentanix.android.R
import com.zentanix.android.util.Logger
import com.zentanix.android.util.QuestionUtil
import com.zentanix.android.widget.MatchQuestionLayout
import kotlinx.android.synthetic.main.layout_answer_match_question.view.*
import java.util.ArrayList

class MatchQuestionFragment : BaseQuestionFragment() {

    var questionLayout: MatchQuestionLayout? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val q = question
        // Clearing first keeps a second onViewCreated from stacking another answer view beside the
        // old one.
        requireView().findViewById<LinearLayout>(R.id.answerLayout).removeAllViews()
        val viewAnswer = LayoutInflater.from(context)
            .inflate(R.layout.layout_answer_match_question, null)
        if (mode == Mode.Select || mode == Mode.Show) {
            viewAnswer.resultTextView.visibility = View.VISIBLE
            viewAnswer.resultTextView.text = "您的回答${if (QuestionUtil.checkAnswer(
                    q,
                    question.userAnswer
                )
            ) "正确" else "错误"}\r\n正确答案："
        }
        // The layout receives the mode so it can draw the matching pairs differently for each
        // mode.
        questionLayout = MatchQuestionLayout(context!!, mode)
        questionLayout?.mediaPlayCallBack = (object : MatchQuestionLayout.MediaPlayCallBack {
            override fun play(view: TextView, url: String) {
                (view.parent as ViewGroup).isPressed = false
                playAudio(view, url)
            }

            override fun updateAnswer(userAnswer: String) {
                // The callback captures q, so the pairing is stored on the same question object
                // that checkAnswer later reads.
                q.userAnswer = userAnswer
                Logger.DebugLog.e("updateAnswer:$userAnswer")
            }
        })
        questionLayout?.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        viewAnswer.matchQuestionLayout.addView(questionLayout)
        requireView().findViewById<LinearLayout>(R.id.answerLayout).addView(viewAnswer)
        // Restore the matching state saved in onSaveInstanceState
        val answerlist = savedInstanceState?.getSerializable("answerlist") as? ArrayList<String>
            ?: ArrayList()
        questionLayout?.setQuestion(q.childQuestion, answerlist)
        // Select and Show only display the pairing, so touches are blocked outside Edit.
        questionLayout?.isEnabled = mode == Mode.Edit
        // Both conditions must hold: in Edit mode with userAnswer "" nothing is restored and the
        // layout starts from the answerlist state alone.
        if (!TextUtils.isEmpty(question.userAnswer) && mode == Mode.Edit) {
            questionLayout?.restoreAnswer(question.userAnswer)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // On becoming the visible page, each child of answerLayout is invalidated so it redraws.
        if (isVisibleToUser) {
            val answerLayout = view?.findViewById<LinearLayout>(R.id.answerLayout)
            if (answerLayout != null) {
                for (i in 0 until answerLayout.childCount) {
                    answerLayout.getChildAt(i).invalidate()
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // If questionLayout is null this stores null, and the restore path then falls back to an
        // empty list.
        outState.putSerializable("answerlist", questionLayout?.answerList)
    }

    override fun getAnswerText(): String {
        // Reading the answer also copies it into the question, so callers that only ask for the
        // text still update userAnswer.
        question.userAnswer = questionLayout?.getAnswer() ?: ""
        return questionLayout?.getAnswer() ?: ""
    }

    /**
     * A matching question always counts as answered, even when nothing has been paired.
     */
    override fun hasAnswer(): Boolean = true


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
