package com.zentanix.android.ui.classsync.dictation_practice

import android.app.Activity
import android.graphics.RectF
import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.zentanix.android.R
import com.zentanix.android.ui.classsync.blank.BlankSpan
import org.xml.sax.XMLReader

/**
 * A dictation line: each "_" of the line's HTML becomes a blank of [textView] whose answer is the
 * word of [answers] at the same place. The blank being written is the hint, kept as its place in
 * the HTML ([currentHint] = start, end); [editText] lies over it. Writing a whole word (or Enter)
 * grades the blank and asks the listener for the next one; Delete in an empty editor goes back to
 * the blank before. A tap on a blank makes it the hint. [spans] keeps the blanks (and what was
 * written in them) across rebinds of the line.
 */
class SpansManager(
    private val activity: Activity?,
    val textView: TextView,
    val editText: EditText,
    val spans: MutableList<BlankSpan>,
    val answers: List<String>
) {

    var listener: BlankSpan.FillListener? = null

    /**
     * Start and end of the hint in [htmlText]; -1 before a blank is chosen.
     */
    val currentHint = intArrayOf(-1, -1)

    var htmlText = ""

    /**
     * The blank being written, -1 for none.
     */
    var index = -1

    private val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(editable: Editable) {
            val span = spans.getOrNull(index) ?: return
            val written = editable.toString()
            val modified = span.text != written
            span.text = written
            span.setColorRes(R.color.colorAccent)
            textView.invalidate()
            listener?.onChanged(index, modified)
            if (written.length >= span.answer.length) {
                finishSpan(span)
            }
        }
    }

    init {
        // One watcher per editor: a line bound again drops the watcher of its last manager.
        (editText.tag as? TextWatcher)?.let { editText.removeTextChangedListener(it) }
        editText.addTextChangedListener(watcher)
        editText.tag = watcher
        editText.setOnKeyListener { _, keyCode, event -> onKey(keyCode, event) }
        textView.setOnTouchListener { v, event -> onTouch(v as TextView, event) }
    }

    fun setHtml(html: String) {
        htmlText = html
        var blankIndex = 0
        val spanned = Html.fromHtml(html.replace("_", "&nbsp;<$TAG>&nbsp;"), null) { opening: Boolean, tag: String, output: Editable, _: XMLReader ->
            if (opening && tag.equals(TAG, ignoreCase = true) && blankIndex < answers.size) {
                val paint = TextPaint(textView.paint)
                val span = BlankSpan(textView.context, paint, 16 * answers[blankIndex].length)
                span.answer = answers[blankIndex]
                span.id = blankIndex
                span.listener = BlankSpan.Listener { _, position, _ -> setCurrentHint(placeOf(position), placeOf(position) + 1) }
                // A blank written before this bind keeps its text and its grade.
                val old = spans.firstOrNull { it.id == blankIndex }
                if (old != null) {
                    span.text = old.text
                    spans[spans.indexOf(old)] = span
                    grade(span)
                } else {
                    spans.add(span)
                }
                output.setSpan(span, output.length - 1, output.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                blankIndex++
            }
        }
        textView.text = spanned
    }

    /**
     * The place in [htmlText] of the next blank after [from], or -1 when there is none.
     */
    fun getNextWordPosition(from: Int): Int = htmlText.indexOf('_', from + 1)

    /**
     * Makes the blank at [start] of [htmlText] the hint and opens it in the editor; a hint of no
     * length ([end] == [start]) opens the blank with what was written in it, to be corrected.
     */
    fun setCurrentHint(start: Int, end: Int) {
        val blank = blankAt(start)
        if (blank < 0 || blank >= spans.size) return
        currentHint[0] = start
        currentHint[1] = end
        index = blank
        val span = spans[blank]
        if (end > start) span.text = ""
        editText.removeTextChangedListener(watcher)
        editText.setText(span.text)
        editText.setSelection(span.text.length)
        editText.addTextChangedListener(watcher)
        spans.forEach { if (it !== span) grade(it) }
        span.setColorRes(R.color.bg_blue)
        textView.invalidate()
        listener?.onNavigationChanged(blank)
        placeEditor(span)
    }

    private fun finishSpan(span: BlankSpan) {
        grade(span)
        textView.invalidate()
        listener?.onMoveNextSpan()
    }

    private fun grade(span: BlankSpan) {
        when {
            span.text.isEmpty() -> span.setColorRes(R.color.black)
            span.text == span.answer -> span.setColorRes(R.color.green_light)
            else -> span.setColorRes(R.color.bg_red)
        }
    }

    private fun onKey(keyCode: Int, event: KeyEvent): Boolean {
        if (event.action != KeyEvent.ACTION_DOWN || index < 0) return false
        return when (keyCode) {
            KeyEvent.KEYCODE_ENTER -> {
                spans.getOrNull(index)?.let { finishSpan(it) }
                true
            }
            KeyEvent.KEYCODE_DEL -> {
                if (editText.text.isNotEmpty() || index == 0) {
                    false
                } else {
                    val previous = placeOf(index - 1)
                    currentHint[0] = previous
                    currentHint[1] = previous + 1
                    listener?.onMovePreviousSpan()
                    true
                }
            }
            else -> false
        }
    }

    private fun onTouch(view: TextView, event: MotionEvent): Boolean {
        if (event.action != MotionEvent.ACTION_UP && event.action != MotionEvent.ACTION_DOWN) return false
        val layout = view.layout ?: return false
        val text = view.text as? Spanned ?: return false
        val x = event.x.toInt() - view.totalPaddingLeft + view.scrollX
        val y = event.y.toInt() - view.totalPaddingTop + view.scrollY
        val line = layout.getLineForVertical(y)
        val offset = layout.getOffsetForHorizontal(line, x.toFloat())
        val found = text.getSpans(offset, offset, BlankSpan::class.java).firstOrNull() ?: return false
        if (event.action == MotionEvent.ACTION_UP) {
            found.onClick(view, text as? Spannable, false, x, y, line, offset)
        }
        return true
    }

    private fun placeOf(blank: Int): Int {
        var place = -1
        repeat(blank + 1) { place = htmlText.indexOf('_', place + 1) }
        return place
    }

    private fun blankAt(place: Int): Int {
        if (place < 0 || place >= htmlText.length || htmlText[place] != '_') return -1
        return htmlText.substring(0, place).count { it == '_' }
    }

    private fun placeEditor(span: BlankSpan) {
        val layout = textView.layout
        val text = textView.text as? Spanned
        if (layout == null || text == null) {
            textView.post { if (spans.getOrNull(index) === span) placeEditor(span) }
            return
        }
        val start = text.getSpanStart(span)
        val end = text.getSpanEnd(span)
        val line = layout.getLineForOffset(start)
        val metrics = textView.paint.fontMetrics
        val baseline = layout.getLineBaseline(line)
        val rect = RectF(layout.getPrimaryHorizontal(start), baseline + metrics.ascent,
                layout.getSecondaryHorizontal(end), baseline + metrics.descent)
        (editText.layoutParams as? RelativeLayout.LayoutParams)?.let { params ->
            params.width = Math.max((rect.right - rect.left).toInt(), editText.minWidth)
            params.leftMargin = (textView.left + rect.left).toInt()
            params.topMargin = (textView.top + rect.top).toInt()
            editText.layoutParams = params
        }
        editText.visibility = View.VISIBLE
        editText.requestFocus()
        val manager = (activity ?: textView.context).getSystemService(Activity.INPUT_METHOD_SERVICE) as? InputMethodManager
        manager?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    companion object {
        private const val TAG = "blank"
    }
}
