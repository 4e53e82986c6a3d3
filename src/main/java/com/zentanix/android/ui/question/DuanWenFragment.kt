/*
 * Shows a short-answer question as numbered text boxes, one per word of the solution text, and
 * keeps question.userAnswer in step with them. onViewCreated normalises the solution, builds the
 * rows only in Mode.Edit, refills them from any saved answer, then sets inflated so the shared
 * textWatcher may start calling collectAnswers. collectAnswers rebuilds userAnswer from every
 * row's box on each edit. The last box alone gets an EnterKeyListener that reacts to the
 * keyboard's Done action.
 */
package com.zentanix.android.ui.question

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.zentanix.android.R

class DuanWenFragment : BaseQuestionFragment() {

    private var answerView: View? = null
    /**
     * Stays false until onViewCreated has attached all rows, so the watcher does not rebuild the
     * answer from a half-built list.
     */
    private var inflated: Boolean = false

    val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            if (inflated)
                collectAnswers()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

    }

    override fun hasAnswer(): Boolean {
        // Blank boxes still produce separators such as "  ", so the answer is trimmed before it is
        // tested for emptiness.
        return !TextUtils.isEmpty(question.userAnswer?.trim())
    }

    override fun getAnswerText(): String? {
        return question.userAnswer
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<LinearLayout>(R.id.answerLayout).removeAllViews()
        answerView = LayoutInflater.from(context).inflate(R.layout.layout_duanwen_question, null)

        // Format solution text
        question.solutiontext = question.solutiontext?.replace("\\s+".toRegex(), " ")?.trim()

        // Whitespace was collapsed above, so "a  b\n c" becomes three rows; a blank solution still
        // gives one row, because splitting "" yields one empty item.
        question.solutiontext?.split(" ")?.let { answerList ->
            if (mode == Mode.Edit) {
                answerView!!.findViewById<LinearLayout>(R.id.linearLayout).removeAllViews()
                for (index in answerList.indices) {
                    val questionView = LayoutInflater.from(context).inflate(R.layout.item_duanwen_question, null)
                    val questionLayout = questionView as ViewGroup
                    val numTextView = questionLayout.getChildAt(0) as TextView
                    var answerTextView = questionLayout.getChildAt(1) as EditText
                    numTextView.text = "${index + 1}."
                    // Each row's tag holds the solution word it stands for.
                    questionLayout.tag = answerList[index]
                    // A saved answer is split on single spaces, matching the format collectAnswers
                    // writes; missing trailing words leave later boxes empty.
                    if (!TextUtils.isEmpty(question.userAnswer)) {
                        val list = question.userAnswer!!.split(" ")
                        if (index < list.size) {
                            answerTextView.setText(list[index])
                        }
                    }
                    // The listener is added after the saved text is set, so refilling does not
                    // trigger a rebuild.
                    answerTextView.addTextChangedListener(textWatcher)
                    if (index == answerList.lastIndex) {
                        answerTextView.setOnEditorActionListener(object : EnterKeyListener(answerTextView, answerList, this@DuanWenFragment) {})
                    }
                    answerView!!.findViewById<LinearLayout>(R.id.linearLayout).addView(questionView)
                }
            }


        }
        view.findViewById<LinearLayout>(R.id.answerLayout).addView(answerView)

        inflated = true
    }

    /**
     * Spaces typed inside a box are removed and every box gets one trailing space, so boxes "a b"
     * and "c" give "ab c ", one word per box.
     */
    fun collectAnswers() {
        question.userAnswer = ""
        var i = 0;
        while (i < answerView!!.findViewById<LinearLayout>(R.id.linearLayout).childCount) {
            var childView =answerView!!.findViewById<LinearLayout>(R.id.linearLayout).getChildAt(i) as LinearLayout
            var answerTextView = childView.getChildAt(1) as EditText
            question.userAnswer += answerTextView.text.toString().replace(" ", "").trim()
            question.userAnswer += " "
            i++
        }
    }

    private open class EnterKeyListener(private val editText: EditText, private val list: List<String>,private val fragment: DuanWenFragment) : TextView.OnEditorActionListener {
        override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            // Returns false even on Done, so the action is not consumed and the editor's default
            // handling still runs.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                fragment.showView(editText)
                fragment.onAnswerChanged()
            }
            return false
        }
    }
}
