/*
 * Moves the single floating editor between blanks across the rows of a dictation list. The
 * adapter's spansManager holds the controller that currently owns the editor. Each move first
 * writes the editor's text back into the blank being left and colours it by correctness, then
 * hands spansManager to the new controller. Moves between rows run inside a posted RecyclerView
 * callback, because the target row's view must exist before its controller can be read from the
 * view's tag. Each move also resets the fragment's checkableSrts to a copy of the sentence now
 * being edited.
 */
package com.zentanix.android.ui.book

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

/**
 * BlankSpan listener for dictation: a blank click moves the editor to the clicked span,
 * cancel moves to the previous item's last blank and complete to the next item's first
 * blank, or hands the current editor to the fragment after the last item.
 */
class DictationSpanListener(
    private val currentController: FillBlankController,
    private val targetController: FillBlankController,
    private val dictationAdapter: BookUnitTextFragment.DictationPracticeAdapter,
    private val textSrt: TextSrt,
    private val editText: EditText,
    private val answers: ArrayList<String>,
    private val holder: BaseViewHolder
) : BlankSpan.Listener {

    /**
     * Parameter d is the index of the clicked blank within targetController's spans; it becomes
     * the controller's new index.
     */
    override fun onBlankClicked(v: TextView, d: Int, span: BlankSpan) {
        // checkableSrts is rebuilt so it holds exactly one entry, a field-by-field copy of this
        // row's subtitle, before playback resumes.
        dictationAdapter.fragment.checkableSrts
            .clear()
        dictationAdapter.fragment.resumePlayback()
        dictationAdapter.fragment.checkableSrts
            .addElement(
                CheckableTextSrt().apply {
                    paragraph = textSrt.paragraph
                    begintime = textSrt.begintime
                    chinesetext = textSrt.chinesetext
                    endtime = textSrt.endtime
                    englishtext = textSrt.englishtext
                    whoSay = textSrt.whoSay
                    scriptid = textSrt.scriptid
                }
            )
        // The controller that owned the editor before this click, possibly in another row; it is
        // null when no blank has been opened yet.
        val fc = dictationAdapter.spansManager
        if (fc != null) {
            val cfs = fc.currentSpan
            if (cfs != null) {
                // Commits what was typed back into the blank being left.
                cfs.text = fc.editText.text.toString()
                // A blank is graded only when it is non-empty and its index is inside answers; for
                // example, typing "cat" where answers[index] is "cat" turns it green, and "cap"
                // turns it red.
                if (fc.index >= 0 && cfs.text.isNotEmpty() && fc.index < fc.answers.size) {
                    if (cfs.text == fc.answers[fc.index]) {
                        cfs.setColorRes(R.color.green_light)
                    } else {
                        cfs.setColorRes(R.color.bg_red)
                    }
                }
            }
            fc.textView.invalidate()
        }
        // From here on, targetController owns the editor, so the next move will treat it as the
        // blank being left.
        dictationAdapter.spansManager = targetController
        val fsc = targetController.currentSpan
        if (fsc != null) {
            fsc.text = editText.text.toString()
            // This second grading pass uses this listener's own editText and answers, with
            // currentController.index as the position in answers.
            if (currentController.index >= 0 && fsc.text.isNotEmpty()) {
                if (fsc.text == answers[currentController.index]) {
                    fsc.setColorRes(R.color.green_light)
                } else {
                    fsc.setColorRes(R.color.bg_red)
                }
            }
        }
        targetController.textView.invalidate()
        targetController.editText.visibility = View.VISIBLE
        targetController.index = d
        // The watcher is detached around setText so that loading the span's text into the editor
        // is not handled as user typing; it is attached again afterwards.
        targetController.editText.removeTextChangedListener(targetController.textWatcher)
        targetController.editText.setText(if (TextUtils.isEmpty(span.text)) "" else span.text)
        targetController.editText.setSelection(targetController.editText.text.toString().length)
        targetController.editText.addTextChangedListener(targetController.textWatcher)
        // The span's own text is cleared while the editor sits over it; the typed value is written
        // back into the span on the next move.
        span.text = ""
        val spanRect = targetController.getSpanRect(span)
        targetController.positionEditor(spanRect)
        targetController.highlightSpan(d)
    }

    /**
     * Moves to the last blank of the previous row, skipping back over rows that have no blanks.
     */
    override fun onCancel() {
        // 回到上一个
        if (holder.adapterPosition > 0) {
            val preIndex = holder.adapterPosition - 1
            // The row item is read before posting, so the copied subtitle is the one at preIndex
            // at click time.
            val item = dictationAdapter.getItem(preIndex)!!
            dictationAdapter.recyclerView.post {
                dictationAdapter.recyclerView
                    ?.let { recyclerView ->
                        recyclerView.smoothToCenterPosition(preIndex)
                        // The row's FillBlankController is stored as the tag of its srtEnglishText
                        // view; if the scrolled-to row has no view yet, target is null and nothing
                        // happens.
                        val holderTemp =
                            recyclerView.layoutManager?.findViewByPosition(preIndex)?.findViewById<View>(R.id.srtEnglishText)?.tag
                        val target =
                            holderTemp as? FillBlankController
                        if (target != null) {
                            dictationAdapter.spansManager = target
                            // when there is no blanks
                            if (target.spans.size <= 0) {
                                target.listener?.onCancel()
                            } else {
                                dictationAdapter.fragment.checkableSrts
                                    .clear()
                                dictationAdapter.fragment.checkableSrts
                                    .addElement(
                                        CheckableTextSrt().apply {
                                            paragraph = item.paragraph
                                            begintime = item.begintime
                                            chinesetext = item.chinesetext
                                            endtime = item.endtime
                                            englishtext = item.englishtext
                                            whoSay = item.whoSay
                                            scriptid = item.scriptid
                                        }
                                    )
                                target.editText.visibility = View.VISIBLE
                                (target.editText.tag as? TextWatcher)?.apply {
                                    target.editText.removeTextChangedListener(this)
                                }
                                // Starts at the last blank: a previous row with 3 blanks gets
                                // index 2.
                                target.index = target.spans.size - 1
                                target.editText.removeTextChangedListener(target.textWatcher)
                                target.editText.setText(target.spans[target.index].text)
                                target.editText.setSelection(target.editText.text.toString().length)
                                target.editText.addTextChangedListener(target.textWatcher)
                                target.currentSpan = target.spans[target.index]
                                // The active blank is cleared and given the accent colour to mark
                                // it as the one being edited.
                                target.currentSpan.text = ""
                                target.currentSpan.setColorRes(R.color.colorAccent)
                                val spanRect = target.getSpanRect(target.spans[target.index])
                                target.positionEditor(spanRect)
                                target.highlightSpan(target.index)
                                // Pushes the cleared text to the controller for the current span's
                                // id after positioning.
                                target.updateSpan(target.currentSpan.text, null, target.currentSpan.id)
                            }
                        }
                    }
            }
        }
    }

    /**
     * Moves forward to the first blank of the next row, or ends the dictation at the last row.
     */
    override fun onComplete() {
        // 前进下一个
        if (holder.adapterPosition < dictationAdapter.data.size - 1) {
            val nextIndex = holder.adapterPosition + 1
            val item = dictationAdapter.getItem(nextIndex)!!
            dictationAdapter.recyclerView.post {
                dictationAdapter.recyclerView
                    ?.let { recyclerView ->
                        recyclerView.smoothToCenterPosition(nextIndex)
                        val holderTemp =
                            recyclerView.layoutManager?.findViewByPosition(nextIndex)?.findViewById<View>(R.id.srtEnglishText)?.tag
                        val target =
                            holderTemp as? FillBlankController
                        if (target != null) {
                            dictationAdapter.spansManager = target
                            // A row with no blanks passes the completion on, so the editor moves
                            // forward over it; if it is the last row, the fragment's showView is
                            // reached.
                            if (target.spans.size <= 0) {
                                target.listener?.onComplete()
                            } else {
                                dictationAdapter.fragment.checkableSrts
                                    .clear()
                                dictationAdapter.fragment.checkableSrts
                                    .addElement(
                                        CheckableTextSrt().apply {
                                            paragraph = item.paragraph
                                            begintime = item.begintime
                                            chinesetext = item.chinesetext
                                            endtime = item.endtime
                                            englishtext = item.englishtext
                                            whoSay = item.whoSay
                                            scriptid = item.scriptid
                                        })

                                target.editText.visibility = View.VISIBLE
                                (target.editText.tag as? TextWatcher)?.apply {
                                    target.editText.removeTextChangedListener(this)
                                }
                                // Forward moves always open the next row at its first blank, index
                                // 0.
                                target.index = 0
                                target.editText.removeTextChangedListener(target.textWatcher)
                                target.editText.setText(target.spans[target.index].text)
                                target.editText.setSelection(target.editText.text.toString().length)
                                target.editText.addTextChangedListener(target.textWatcher)
                                target.currentSpan = target.spans[target.index]
                                target.currentSpan.text = ""
                                target.currentSpan.setColorRes(R.color.colorAccent)
                                val spanRect = target.getSpanRect(target.spans[target.index])
                                target.positionEditor(spanRect)
                                target.highlightSpan(0)
                            }
                        }

                    }
            }
        } else {
            // After the last row, the current editor is passed to the fragment's showView.
            dictationAdapter.fragment.showView(currentController.editText)
        }
    }
}
