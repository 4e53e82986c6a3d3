/*
 * Moves a single text editor between the fill-in blanks of the dictation list and colours each
 * blank by whether it matches the answer. onBlankClicked grades the blank currently being edited,
 * then moves the editor of toController onto the tapped blank. onCancel and onComplete jump to the
 * previous or next list item, scroll it to the centre and open its last or first blank. Each path
 * that opens a blank resets the fragment's selectedSrts to a single copy of that sentence and
 * stores the now-active controller in adapter.spansManager, which later calls read back as the
 * blank being edited.
 */
package com.zentanix.android.ui.classsync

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
 * fromController's index picks the entry in answers used to grade toController's span, and holder
 * supplies the list position that onCancel and onComplete step from.
 */
class DictationSpanListener(
    private val fromController: FillBlankController,
    private val toController: FillBlankController,
    private val adapter: EconomistDetailFragment.DictationPracticeAdapter,
    private val textSrt: TextSrt,
    private val text: EditText,
    private val answers: ArrayList<String>,
    private val holder: BaseViewHolder
) : BlankSpan.Listener {

    /**
     * 点击单个空格后，更新用户选择的句子。更新编辑框的选择文字。
     */
    override fun onBlankClicked(v: TextView, blankIndex: Int, span: BlankSpan) {
        // Clearing before adding leaves the selection holding only the sentence whose blank was
        // tapped.
        adapter.fragment.selectedSrts.clear()
        adapter.fragment.resumePlayback()
        // A new CheckableTextSrt is filled from textSrt's fields, so the selection holds a copy
        // rather than textSrt itself.
        adapter.fragment.selectedSrts.add(CheckableTextSrt().apply {
            paragraph = textSrt.paragraph
            begintime = textSrt.begintime
            chinesetext = textSrt.chinesetext
            endtime = textSrt.endtime
            englishtext = textSrt.englishtext
            whoSay = textSrt.whoSay
            scriptid = textSrt.scriptid
        })

        // 先校验之前正在编辑的空格
        adapter.spansManager?.apply {
            // The editor's text is written back into the blank being left, which turns green if it
            // equals the answer at index and red otherwise. It stays uncoloured when index is
            // negative, the text is empty or index is past the end of the answers list (for
            // example, index 2 with two answers).
            currentSpan?.let { current ->
                current.text = editText.text.toString()
                if (index >= 0 && current.text.isNotEmpty() && index < this.answers.size) {
                    if (current.text == this.answers[index]) current.setColorRes(R.color.green_light)
                    else current.setColorRes(R.color.bg_red)
                }
            }
            // Redraws the old TextView so the new colour shows.
            textView.invalidate()
        }

        // The switch comes after grading, so the block above still works on the controller that
        // was active before the tap.
        adapter.spansManager = toController

        // Grades toController's current span against this listener's answers at fromController's
        // index, using this listener's EditText. The return@apply only leaves this block when the
        // index is negative or the text is empty; the method then goes on.
        toController.currentSpan?.apply {
            text = this@DictationSpanListener.text.text.toString()
            if (fromController.index < 0 || this.text.isEmpty()) return@apply
            if (this.text == answers[fromController.index]) this.setColorRes(R.color.green_light)
            else this.setColorRes(R.color.bg_red)
        }
        toController.textView.invalidate()

        toController.editText.visibility = View.VISIBLE
        toController.index = blankIndex
        // Setting text programmatically fires any attached TextWatcher, so the watcher is detached
        // around setText and reattached afterwards.
        toController.editText.removeTextChangedListener(toController.textWatcher)
        // A null or empty span text becomes "", so the editor never receives null.
        toController.editText.setText(if (TextUtils.isEmpty(span.text)) "" else span.text)
        // Places the cursor after the last character so typing appends.
        toController.editText.setSelection(toController.editText.text.toString().length)
        toController.editText.addTextChangedListener(toController.textWatcher)

        // While the blank's content sits in the editor, the blank itself is shown empty.
        span.text = ""

        // The editor is laid over the tapped span's on-screen rectangle, and then that blank is
        // highlighted.
        val rectF = toController.getSpanRect(span)
        toController.positionEditor(rectF)
        toController.highlightSpan(blankIndex)

    }

    /**
     * 切换到上一条听写句子，并定位到它的最后一个空格。
     */
    override fun onCancel() {
        val parentHolder = holder
        val parentAdapter = adapter
        val position = parentHolder.adapterPosition
        // Position 0 has no previous item, and a negative position means the holder is not bound
        // to a row; in both cases nothing happens.
        if (position <= 0) return
        val previousPosition = position - 1
        // The !! throws if the adapter has no item at the previous position.
        val previousItem = parentAdapter.getItem(previousPosition)!!

        // Posting delays the switch until a later pass of the UI message loop, after the current
        // callback returns.
        parentAdapter.recyclerView!!.post {

            parentAdapter.recyclerView?.apply {
                smoothToCenterPosition(previousPosition)
            }

            // findViewByPosition returns null when the previous row has no laid-out view; the
            // controller lookup then yields null and nothing changes.
            var childView: View?
            childView = (parentAdapter.recyclerView?.layoutManager?.findViewByPosition(previousPosition))

            // Each row keeps its FillBlankController as the tag of its englishText view.
            val controller = childView?.findViewById<View>(R.id.englishText)?.tag
            if (controller is FillBlankController) {
                parentAdapter.spansManager = controller
                // A sentence with no blanks is skipped by handing off to that row's own onCancel.
                // For example, going back from row 5 when row 4 has no blanks lands on row 3.
                if (controller.spans.size <= 0)
                    controller.listener?.onCancel()
                else {
                    adapter.fragment.selectedSrts.clear()
                    adapter.fragment.selectedSrts.add(CheckableTextSrt().apply {
                        paragraph = previousItem.paragraph
                        begintime = previousItem.begintime
                        chinesetext = previousItem.chinesetext
                        endtime = previousItem.endtime
                        englishtext = previousItem.englishtext
                        whoSay = previousItem.whoSay
                        scriptid = previousItem.scriptid
                    })
                    // A TextWatcher stored as the editor's tag is detached here as well as the
                    // controller's own watcher.
                    controller.editText.visibility = View.VISIBLE
                    (controller.editText.tag as? TextWatcher)?.let { textWatcher ->
                        controller.editText.removeTextChangedListener(textWatcher)
                    }

                    // Opens the last blank; with three spans the index becomes 2.
                    controller.index = controller.spans.size - 1
                    controller.editText.removeTextChangedListener(controller.textWatcher)
                    controller.editText.setText(controller.spans[controller.index].text)
                    controller.editText.setSelection(controller.editText.text.toString().length)
                    controller.editText.addTextChangedListener(controller.textWatcher)
                    controller.currentSpan = controller.spans[controller.index]
                    // The chosen span is emptied and given the accent colour to mark it as the one
                    // being edited.
                    controller.currentSpan?.text = ""
                    controller.currentSpan?.setColorRes(R.color.colorAccent)
                    controller.positionEditor(controller.getSpanRect(controller.spans[controller.index]))
                    controller.highlightSpan(controller.index)
                    // Passes the span's now-empty text and its id to updateSpan.
                    controller.currentSpan?.text?.let { controller.updateSpan(it, null, controller.currentSpan!!.id) }
                }

            }

        }


    }

    /**
     * 切换到下一条听写句子，并定位到它的第一个空格。
     */
    override fun onComplete() {
        val parentHolder = holder
        val parentAdapter = adapter
        val position = parentHolder.adapterPosition
        // Only a row that has a next row moves on. With 10 items, row 9 stays put, and a negative
        // position is excluded as well.
        if (position >= 0 && position < adapter.data.size - 1) {
            val nextPosition = position + 1
            val nextItem = parentAdapter.getItem(nextPosition)!!
            parentAdapter.recyclerView!!.post {

                parentAdapter.recyclerView?.apply {
                    smoothToCenterPosition(nextPosition)
                }

                var childView: View?
                childView =
                        (parentAdapter.recyclerView?.layoutManager?.findViewByPosition(nextPosition))

                val controller = childView?.findViewById<View>(R.id.englishText)?.tag
                if (controller is FillBlankController) {
                    parentAdapter.spansManager = controller
                    // A following sentence with no blanks is skipped by calling that row's own
                    // onComplete, which moves on to the row after it.
                    if (controller.spans.size <= 0)
                        controller.listener?.onComplete()
                    else {
                        adapter.fragment.selectedSrts.clear()
                        adapter.fragment.selectedSrts.add(CheckableTextSrt().apply {
                            paragraph = nextItem.paragraph
                            begintime = nextItem.begintime
                            chinesetext = nextItem.chinesetext
                            endtime = nextItem.endtime
                            englishtext = nextItem.englishtext
                            whoSay = nextItem.whoSay
                            scriptid = nextItem.scriptid
                        })
                        controller.editText.visibility = View.VISIBLE
                        (controller.editText.tag as? TextWatcher)?.let { textWatcher ->
                            controller.editText.removeTextChangedListener(textWatcher)
                        }

                        // Opens the first blank of the next sentence; highlightSpan(0) below
                        // refers to the same blank.
                        controller.index = 0
                        controller.editText.removeTextChangedListener(controller.textWatcher)
                        controller.editText.setText(controller.spans[controller.index].text)
                        controller.editText.setSelection(controller.editText.text.toString().length)
                        controller.editText.addTextChangedListener(controller.textWatcher)
                        controller.currentSpan = controller.spans[controller.index]
                        controller.currentSpan?.text = ""
                        controller.currentSpan?.setColorRes(R.color.colorAccent)
                        controller.positionEditor(controller.getSpanRect(controller.spans[controller.index]))
                        controller.highlightSpan(0)
                    }

                }

            }
        }

    }
}
