/*
 * Moves the dictation editor between fill-in blanks across the rows of a dictation practice list,
 * where each row's blanks are driven by a FillBlankController. Tapping a blank grades the blank
 * being left and moves the row's EditText onto the tapped blank. onCancel and onComplete hand off
 * to the previous or next row. On every move, adapter.spansManager is set to the newly active
 * controller, and the fragment's checkable-text list is reset to hold only the subtitle line of
 * the active row.
 */
package com.zentanix.android.ui.textbook

import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.model.CheckableTextSrt
import com.zentanix.android.data.api.model.TextSrt
import com.zentanix.android.ui.classsync.blank.BlankSpan
import com.zentanix.android.ui.classsync.blank.FillBlankController
import com.zentanix.android.util.smoothToCenterPosition
import java.util.ArrayList

/**
 * Bound to one row. holder gives that row's position, textSrt is its subtitle line, and list holds
 * expected answers indexed by fromController.index.
 */
internal class DictationPracticeListener(
        private val fromController: FillBlankController,
        private val toController: FillBlankController,
        private val adapter: UnitDailyVideoPlayFragment.DictationPracticeAdapter,
        private val textSrt: TextSrt,
        private val editText: EditText,
        private val list: ArrayList<*>,
        private val holder: BaseViewHolder
) : BlankSpan.Listener {

    /**
     * The order matters. First the checkable text is reset and playback resumed. Next, the blank
     * that adapter.spansManager was editing is graded with that manager's own state. Only then is
     * the adapter switched to toController and the tapped blank loaded into the editor.
     */
    override fun onBlankClicked(v: TextView, spanIndex: Int, span: BlankSpan) {
        // Clearing before addElement leaves exactly one entry, this row's line.
        adapter.fragment.getCheckableTexts().clear()
        adapter.fragment.resumePlayback()

        adapter.fragment.getCheckableTexts().addElement(CheckableTextSrt().apply {
            this.paragraph = textSrt.paragraph
            this.begintime = textSrt.begintime
            this.chinesetext = textSrt.chinesetext
            this.endtime = textSrt.endtime
            this.englishtext = textSrt.englishtext
            this.whoSay = textSrt.whoSay
            this.scriptid = textSrt.scriptid
        })

        // Grades the old manager's current blank against its own answers. It is skipped when index
        // is negative, index is past answers, or the text is empty. For example, with answers
        // ["apple","pear"] and index 1, typing "pear" turns it green and "pea" turns it red.
        adapter.spansManager?.let { aSpansManager ->
            aSpansManager.currentSpan?.let { aLastSpan ->
                aLastSpan.text = aSpansManager.editText.text.toString()
                // 判断是否输入正确
                if (aSpansManager.index >= 0 && aLastSpan.text.isNotEmpty()) {
                    if (aSpansManager.index < aSpansManager.answers.size) {
                        if (aLastSpan.text == aSpansManager.answers[aSpansManager.index]) {
                            aLastSpan.setColorRes(R.color.green_light)
                        } else {
                            aLastSpan.setColorRes(R.color.bg_red)
                        }
                    }
                }
            }

            // Redraws so the new color becomes visible.
            aSpansManager.textView.invalidate()
        }

        // Assigned after the old manager is graded, so that grading used the previous controller
        // rather than this one.
        adapter.spansManager = toController

        toController.currentSpan?.let { aLastSpan ->
            aLastSpan.text = editText.text.toString()
            // 判断是否输入正确
            if (fromController.index >= 0 && aLastSpan.text.isNotEmpty()) {
                // Unlike the check above, there is no size check here, so fromController.index
                // must be below list.size. A list entry that is not a String throws on the cast.
                if (aLastSpan.text == list[fromController.index] as String?) {
                    aLastSpan.setColorRes(R.color.green_light)
                } else {
                    aLastSpan.setColorRes(R.color.bg_red)
                }
            }
        }

        toController.textView.invalidate()
        // The editor is shown before it is filled and positioned below.
        toController.editText.visibility = View.VISIBLE

        // 将选中空格的文字放入编辑框
        toController.index = spanIndex
        // The watcher is detached around setText so that filling the editor in code is not seen as
        // an edit. It is then reattached so typing is tracked again.
        toController.editText.removeTextChangedListener(toController.textWatcher)
        // Null or empty span text becomes "".
        toController.editText.setText(if (TextUtils.isEmpty(span.text)) "" else span.text)
        // Puts the cursor after any existing text.
        toController.editText.setSelection(toController.editText.text.length)
        toController.editText.addTextChangedListener(toController.textWatcher)

        // 清空空格内的文字
        span.text = ""

        val spanRect = toController.getSpanRect(span)
        // 定位编辑框并高亮选中的空格
        toController.positionEditor(spanRect)
        toController.highlightSpan(spanIndex)
    }

    /**
     * Runs only when this row is not the first. This also excludes an unbound holder, whose
     * adapterPosition is negative.
     */
    override fun onCancel() {
        if (holder.adapterPosition > 0) {
            val prevPosition = holder.adapterPosition - 1
            // The item is read before posting, and !! throws if the adapter returns null for that
            // position.
            val textSrtPrev = adapter.getItem(prevPosition)!!
            // The work is deferred with post. findViewByPosition returns null for a row that is
            // not laid out, in which case the controller is null and nothing further happens.
            adapter.recyclerView.post {
                adapter.recyclerView?.smoothToCenterPosition(prevPosition)
                // Each row's FillBlankController is stored as the tag of its dictation_container
                // view.
                val controller = adapter.recyclerView?.layoutManager?.findViewByPosition(prevPosition)?.findViewById<View>(R.id.dictation_container)?.tag as? FillBlankController
                controller?.let { aController ->
                    adapter.spansManager = aController
                    // A row with no blanks forwards to its own listener's onCancel, which repeats
                    // the step from that row. For example, going back from row 4 when row 3 has no
                    // blanks ends up at row 2.
                    if (aController.spans.size <= 0) {
                        aController.listener?.onCancel()
                    }
                    else {
                        adapter.fragment.getCheckableTexts().clear()
                        adapter.fragment.getCheckableTexts().addElement(CheckableTextSrt().apply {
                            this.paragraph = textSrtPrev.paragraph
                            this.begintime = textSrtPrev.begintime
                            this.chinesetext = textSrtPrev.chinesetext
                            this.endtime = textSrtPrev.endtime
                            this.englishtext = textSrtPrev.englishtext
                            this.whoSay = textSrtPrev.whoSay
                            this.scriptid = textSrtPrev.scriptid
                        })
                        aController.editText.visibility = View.VISIBLE
                        // Any watcher kept in the editor's tag is also detached, in addition to
                        // the controller's own textWatcher.
                        val textWatcher = (aController.editText.tag as? TextWatcher)
                        if (textWatcher != null) {
                            aController.editText.removeTextChangedListener(textWatcher)
                        }
                        // Going backward lands on the last blank. With 3 blanks, index becomes 2.
                        aController.index = aController.spans.size - 1
                        aController.editText.removeTextChangedListener(aController.textWatcher)
                        aController.editText.setText(aController.spans[aController.index].text)
                        aController.editText.setSelection(aController.editText.text.length)
                        aController.editText.addTextChangedListener(aController.textWatcher)
                        // The blank's text has been copied into the editor, so it is cleared and
                        // marked with the accent color while it is being edited.
                        aController.currentSpan = aController.spans[aController.index]
                        aController.currentSpan.text = ""
                        aController.currentSpan.setColorRes(R.color.colorAccent)
                        val spanRect = aController.getSpanRect(aController.spans[aController.index])
                        aController.positionEditor(spanRect)
                        aController.highlightSpan(aController.index)
                        // updateSpan is called with the cleared text and the span id. onComplete
                        // does not make this call.
                        aController.updateSpan(aController.currentSpan.text, null, aController.currentSpan.id)
                    }
                }
            }
        }
    }

    override fun onComplete() {
        // The last row has no next row, so nothing happens there.
        if (holder.adapterPosition < adapter.data.size - 1) {
            val nextPosition = holder.adapterPosition + 1
            val textSrtNext = adapter.getItem(nextPosition)!!
            adapter.recyclerView.post {
                adapter.recyclerView?.smoothToCenterPosition(nextPosition)
                val controller = adapter.recyclerView?.layoutManager?.findViewByPosition(nextPosition)?.findViewById<View>(R.id.dictation_container)?.tag as? FillBlankController
                controller?.let { aController ->
                    adapter.spansManager = aController
                    if (aController.spans.size <= 0) {
                        // A row without blanks forwards to its own onComplete, skipping ahead
                        // until a row with blanks or the end of the list is reached.
                        aController.listener?.onComplete()
                    }
                    else {
                        adapter.fragment.getCheckableTexts().clear()
                        adapter.fragment.getCheckableTexts().addElement(CheckableTextSrt().apply {
                            this.paragraph = textSrtNext.paragraph
                            this.begintime = textSrtNext.begintime
                            this.chinesetext = textSrtNext.chinesetext
                            this.endtime = textSrtNext.endtime
                            this.englishtext = textSrtNext.englishtext
                            this.whoSay = textSrtNext.whoSay
                            this.scriptid = textSrtNext.scriptid
                        })
                        aController.editText.visibility = View.VISIBLE
                        val textWatcher = (aController.editText.tag as? TextWatcher)
                        if (textWatcher != null) {
                            aController.editText.removeTextChangedListener(textWatcher)
                        }
                        // Going forward always starts at the first blank.
                        aController.index = 0
                        aController.editText.removeTextChangedListener(aController.textWatcher)
                        aController.editText.setText(aController.spans[aController.index].text)
                        aController.editText.setSelection(aController.editText.text.length)
                        aController.editText.addTextChangedListener(aController.textWatcher)
                        aController.currentSpan = aController.spans[aController.index]
                        aController.currentSpan.text = ""
                        aController.currentSpan.setColorRes(R.color.colorAccent)
                        val spanRect = aController.getSpanRect(aController.spans[aController.index])
                        aController.positionEditor(spanRect)
                        aController.highlightSpan(0)
                    }
                }
            }
        }
    }
}
