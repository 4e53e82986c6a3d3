/*
 * Builds a fill-in-the-blank question in which the user assembles the answer by tapping shuffled
 * characters of the solution text. Each tap appends that character to a pin-entry field and
 * removes it from a grid. Once the grid is empty, the entered text becomes the question's
 * userAnswer and onAnswerChanged is called. A cancel button moves the last character back to the
 * grid. Saved answers are restored from userAnswer and coloured green or red by
 * QuestionUtil.checkAnswer; hasAnswer and getAnswerText read the pin field that onViewCreated
 * creates.
 */
package com.zentanix.android.ui.question

import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.text.method.DigitsKeyListener
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.alimuzaffar.lib.pin.PinEntryEditText
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.util.QuestionUtil
import com.zentanix.android.util.ScreenUtils
import kotlinx.android.synthetic.main.layout_fill_blanks_choice.view.*
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.textColor

class FillBlanksChoiceFragment : BaseQuestionFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val q = question ?: return
        // Clearing first keeps a re-created view from stacking a second answer view inside
        // answerLayout.
        requireView().findViewById<LinearLayout>(R.id.answerLayout).removeAllViews()
        val appContext = LayoutInflater.from(context)
        answerView = appContext.inflate(
            R.layout.layout_fill_blanks_choice,
            requireView().findViewById<LinearLayout>(R.id.answerLayout),
            false
        )
        answerView!!.cancelButton.visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.answerLayout).addView(answerView)
        // The field holds exactly as many characters as the trimmed solution, or zero when
        // solutiontext is null.
        answerView!!.pinEntryText.setMaxLength(q.solutiontext?.trim()?.length ?: 0)
        // Accepted keys are the solution's own characters plus a space and the listed letters; the
        // field is disabled, so text arrives only through append and setText.
        answerView!!.pinEntryText.keyListener = DigitsKeyListener.getInstance((q.solutiontext?.trim() ?: "")+" abcdefghijklmnopqrstuvwxyzABCDEFGHEJKLMNOPQRSTUVWXYZ")
        answerView!!.pinEntryText.isEnabled = false
        val columnWidthDp = 65
        // The number of grid columns comes from ScreenUtils for a column width of 65.
        var spanCount = ScreenUtils.getWidthInUnits(context!!, columnWidthDp)
        val ls = GridLayoutManager(getContext(), spanCount)

        requireView().findViewById<RecyclerView>(R.id.wordRecyclerView).layoutManager = ls
        val adapter = WordAdapter(this)
        // Every character of the untrimmed solution becomes its own item, so repeats stay
        // separate: "abca" gives four shuffled items, two of them "a".
        q.solutiontext?.toCharArray()?.toMutableList()?.apply {
            shuffle()
        }?.forEach {
            adapter.addData(it.toString())
        }
        requireView().findViewById<RecyclerView>(R.id.wordRecyclerView).adapter = adapter
        // The click arrives through the child listener that WordAdapter.convert registers on
        // wordCharText.
        adapter.setOnItemChildClickListener { _, _, position ->
            answerView!!.pinEntryText.append(adapter.getItem(position))
            adapter.remove(position)
            if (adapter.itemCount == 0) {
                // userAnswer is written only after every character has been placed, so a partial
                // entry never reaches it.
                question.userAnswer = answerView!!.pinEntryText.text.toString()
                onAnswerChanged()
            }
        }

        if(q.submitted){
            requireView().findViewById<RecyclerView>(R.id.wordRecyclerView).visibility = View.GONE
            answerView?.pinEntryText?.setText(q.userAnswer)
            answerView?.pinEntryText?.isEnabled = false
            var textcolor = if (QuestionUtil.checkAnswer(q, q.userAnswer)) Color.GREEN else Color.RED
            answerView?.pinEntryText?.textColor = textcolor
        }else {
            if (!TextUtils.isEmpty(question.userAnswer)) {
                answerView!!.pinEntryText.setText(question.userAnswer)
                // For each saved character, the first matching grid item is removed, so repeats
                // are consumed one at a time: answer "ab" with grid [b, a, a] leaves [a]; a
                // character with no match (index -1) is skipped.
                val userAns = question.userAnswer.toCharArray().toMutableList()
                for (w in userAns.indices) {
                    val index = adapter.data.indexOfFirst {
                        it == userAns[w].toString()
                    }
                    if (index >= 0) {
                        adapter.remove(index)
                    }
                }
                if (mode == Mode.Select || mode == Mode.Show) {
                    //恢复回答状态
                    answerView?.pinEntryText?.isEnabled = false
                    val textcolor = if(QuestionUtil.checkAnswer(q, q.userAnswer)) Color.GREEN else Color.RED
                    answerView?.pinEntryText?.textColor = textcolor
                    requireView().findViewById<RecyclerView>(R.id.wordRecyclerView).visibility = View.GONE
                }
            }
        }

        // Removes the last entered letter and gives it back to the word list
        answerView!!.cancelButton.onClick {
            // On an empty field nothing happens; otherwise userAnswer is cleared because the
            // answer is no longer complete.
            val content = answerView!!.pinEntryText.text.toString()
            if(content.isNotEmpty()){
                question.userAnswer = ""
                val lastchar = answerView!!.pinEntryText.text!!.subSequence(content.length-1,content.length).toString()
                // addData appends, so the returned character goes to the end of the grid rather
                // than to its old slot.
                adapter.addData(lastchar)
                answerView!!.pinEntryText.setText(answerView!!.pinEntryText.text!!.subSequence(0,content.length-1).toString())
            }
        }
        // Fires when the field reaches its maximum length and hands the field to showView.
        answerView!!.pinEntryText.setOnPinEnteredListener(object : PinEntryEditText.OnPinEnteredListener {
            override fun onPinEntered(str: CharSequence?) {
                showView(answerView!!.pinEntryText)
            }
        })

        // The answer area is shown in Edit mode, and in the other modes when there is an answer to show.
        requireView().findViewById<LinearLayout>(R.id.answerLayout).visibility = if(mode == Mode.Edit || !TextUtils.isEmpty(q.userAnswer)) View.VISIBLE else View.GONE
    }

    /**
     * Answered means the field is as long as the trimmed solution: a solution of " cat " needs
     * three characters.
     */
    override fun hasAnswer(): Boolean {
        // With no answer view this is -1, which never equals a length, so the question counts as
        // unanswered.
        val answered = answerView?.pinEntryText?.length() ?: -1
        return answered == (question?.solutiontext?.trim()?.length ?: 0)
    }

    override fun getAnswerText(): String {
        return answerView?.pinEntryText?.text.toString()
    }

    /**
     * Colours come from the passed correct flag instead of rechecking the answer.
     */
    override fun showResult(correct: Boolean, userAnswer: String) {
        super.showResult(correct, userAnswer)
        requireView().findViewById<RecyclerView>(R.id.wordRecyclerView).visibility = View.GONE
        answerView?.pinEntryText?.isEnabled = false
        val textcolor = if(correct) Color.GREEN else Color.RED
        answerView?.pinEntryText?.textColor = textcolor
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Set in onViewCreated and null before it, which is why the readers above use safe calls.
     */
    private var answerView: View? = null
    /**
     * Each item is one single-character string from the solution.
     */
    class WordAdapter(val fragment: FillBlanksChoiceFragment) :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_word_char) {
        override fun convert(helper: BaseViewHolder, item: String) {
            helper.setText(R.id.wordCharText, item)
            helper.addOnClickListener(R.id.wordCharText)

        }
    }
}
