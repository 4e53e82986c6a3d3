package com.zentanix.android.ui.classsync.dictation_practice

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import com.zentanix.android.ui.classsync.blank.BlankSpan
import com.zentanix.android.ui.classsync.blank.FillBlankController

/**
 * The blanks of one dictated sentence. Its HTML, with "_" for each blank, is shown in the text
 * view; the edit text laid over the current blank takes the typing, and a FillBlankController
 * checks each blank against its answer and moves from blank to blank. The hint is the place, in
 * the HTML, of the blank being typed. The listener hears of typing in a blank, of the blank being
 * changed, and of typing going on past the sentence's last blank or back before its first.
 */
class SpansManager(activity: Activity?, val textView: TextView, val editText: EditText, val spans: MutableList<BlankSpan>, val answers: List<String>) {

    private val controller = FillBlankController(activity, textView, editText, spans, answers)
    private var html = ""

    var listener: BlankSpan.FillListener? = null

    /** Start and end, in the HTML, of the blank the hint is on. */
    var currentHint = intArrayOf(0, 0)

    init {
        controller.listener = object : BlankSpan.Listener {
            override fun onBlankClicked(widget: TextView, position: Int, blankSpan: BlankSpan) {
                val start = blankPosition(position)
                setCurrentHint(start, start + 1)
            }

            override fun onComplete() {
                listener?.onMoveNextSpan()
            }

            override fun onCancel() {
                listener?.onMovePreviousSpan()
            }
        }
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The controller may have moved on to the next blank: the hint follows it.
                if (controller.index >= 0) {
                    val start = blankPosition(controller.index)
                    currentHint = intArrayOf(start, start + 1)
                    listener?.onChanged(controller.index, true)
                }
            }
        })
    }

    /** Shows the sentence and puts the hint on its first blank. */
    fun setHtml(htmlText: String) {
        html = htmlText
        controller.setHtml(htmlText)
        val first = html.indexOf('_')
        if (first >= 0) {
            currentHint = intArrayOf(first, first + 1)
        }
    }

    /** Where in the HTML the first blank after the position is, or -1 when there is none. */
    fun getNextWordPosition(from: Int): Int {
        return html.indexOf('_', from + 1)
    }

    /** Puts the hint, and the edit text, on the blank at start in the HTML. */
    fun setCurrentHint(start: Int, end: Int) {
        currentHint = intArrayOf(start, end)
        val index = html.substring(0, Math.min(Math.max(start, 0), html.length)).count { it == '_' }
        if (index in spans.indices) {
            controller.index = index
            controller.highlightSpan(index)
            controller.getSpanRect(spans[index])?.let { controller.positionEditor(it) }
            listener?.onNavigationChanged(index)
        }
    }

    /** Where in the HTML the blank with this number starts, or -1. */
    private fun blankPosition(blank: Int): Int {
        var position = -1
        for (i in 0..blank) {
            position = html.indexOf('_', position + 1)
            if (position < 0) return -1
        }
        return position
    }
}
