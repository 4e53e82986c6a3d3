/*
 * Moves typing focus between the fill-in-blank rows of the dictation list and keeps the fragment's
 * current script and audio in step with the focused row. Tapping a blank first saves and grades
 * the blank being edited, then checks the tapped row's controller and moves its EditText over the
 * tapped blank. It plays that row's script if the script changed. Cancel and complete step to the
 * previous or next row, scroll it to the centre and open its last or first blank. Completing the
 * final row clears the selection, stops the player and calls showView.
 */
package com.zentanix.android.ui.smk_english_test

import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.model.UnitWordListenTestScriptInfo
import com.zentanix.android.ui.classsync.blank.BlankSpan
import com.zentanix.android.ui.classsync.blank.FillBlankController
import com.zentanix.android.ui.smk_english_test.SMKVobListenWriteFragment.DictationPracticeAdapter
import com.zentanix.android.util.smoothToCenterPosition

/**
 * 填空控制器间的导航监听器 - 处理前后切换、完成
 */
class SpanNavigationListener internal constructor(
    private val holderController: FillBlankController,
    private val targetController: FillBlankController,
    private val adapter: DictationPracticeAdapter,
    private val editText: EditText,
    private val answers: ArrayList<String>,
    private val scriptInfo: UnitWordListenTestScriptInfo,
    private val holder: BaseViewHolder
) : BlankSpan.Listener {

    override fun onBlankClicked(v: TextView, position: Int, span: BlankSpan) {
        // Before switching, the previously checked controller's open blank takes the editor's
        // text. It turns green when that text equals the answer at the controller's index and red
        // otherwise. Empty text or an out-of-range index leaves the colour unchanged.
        val c1 = adapter.currentController()
        if (c1 != null) {
            val f1 = c1.currentSpan
            if (f1 != null) {
                f1.text = c1.editText.text.toString()
                if (c1.index >= 0 && f1.text.isNotEmpty() && c1.index < c1.answers.size) {
                    if (f1.text == c1.answers[c1.index]) {
                        f1.setColorRes(R.color.green_light)
                    } else {
                        f1.setColorRes(R.color.bg_red)
                    }
                }
            }
            c1.textView.invalidate()
        }
        adapter.setCheckedController(targetController)
        // The same save-and-grade step runs on the target controller's current span. It uses this
        // listener's editText and answers, but holderController's index.
        val f1 = targetController.currentSpan
        if (f1 != null) {
            f1.text = editText.text.toString()
            if (holderController.index >= 0 && f1.text.isNotEmpty() && holderController.index < answers.size) {
                if (f1.text == answers[holderController.index]) {
                    f1.setColorRes(R.color.green_light)
                } else {
                    f1.setColorRes(R.color.bg_red)
                }
            }
        }
        targetController.textView.invalidate()

        targetController.editText.visibility = View.VISIBLE
        targetController.index = position

        // The watcher is detached while the tapped blank's text is loaded, so setText does not
        // trigger it. The cursor is moved to the end, and then the watcher is reattached.
        targetController.editText.removeTextChangedListener(targetController.textWatcher)
        targetController.editText.setText(if (TextUtils.isEmpty(span.text)) "" else span.text)
        targetController.editText.setSelection(targetController.editText.text.toString().length)
        targetController.editText.addTextChangedListener(targetController.textWatcher)

        // The span is emptied while it is edited; its text lives in the editor until the next
        // switch copies it back and grades it.
        span.text = ""
        val r = targetController.getSpanRect(span)
        targetController.positionEditor(r)
        targetController.highlightSpan(position)

        // resumePlayback runs on every tap. A new script is selected, and its audio started, only
        // when this row's script id differs from the fragment's current one.
        adapter.fragment.resumePlayback()
        span.scriptId = scriptInfo.scriptid.toString()
        if (adapter.fragment.currentScriptId != span.scriptId) {
            adapter.fragment.currentScriptId = span.scriptId
            adapter.fragment.selectScript(adapter.data.firstOrNull() { it.scriptid.toString() == adapter.fragment.currentScriptId })
            // The checked position becomes this row's index in the adapter data.
            adapter.checkedPosition = adapter.data.indexOf(scriptInfo)
            val script = adapter.fragment.currentScript?.getMp3(adapter.fragment.user?.userid.toString())
            SMKVobListenWriteFragment.playAudio(adapter.fragment, script.toString())
        }
    }

    override fun onCancel() {
        // Only rows after the first have a previous row, so at position 0 cancel does nothing.
        if (holder.adapterPosition > 0) {
            val position = holder.adapterPosition - 1
            adapter.getItem(position)!!
            val recyclerView = DictationPracticeAdapter.getRecyclerView(adapter)
            // The work is posted to run after the current event. The previous row's view is looked
            // up right after the scroll starts; if that view is not laid out, no controller is
            // found and nothing else happens.
            recyclerView.post {
                val r = DictationPracticeAdapter.getRecyclerView(adapter)
                if (r != null) {
                    r.smoothToCenterPosition(position)
                }
                val recyclerView1 = DictationPracticeAdapter.getRecyclerView(adapter)
                val childAt = recyclerView1?.layoutManager?.findViewByPosition(position)
                val editTextLayout = childAt?.findViewById<View>(R.id.layoutSentenceWriting)
                // Each row's layoutSentenceWriting view carries its FillBlankController as its
                // tag.
                val c1 = editTextLayout?.tag as? FillBlankController
                if (c1 != null) {
                    adapter.setCheckedController(c1)
                    // A row with no blanks hands the cancel to its own listener, so going back
                    // passes over empty rows one after another.
                    if (c1.spans.size <= 0) {
                        c1.listener?.onCancel()
                        return@post
                    }
                    c1.editText.visibility = View.VISIBLE
                    (c1.editText.tag as? TextWatcher)?.let { c1.editText.removeTextChangedListener(it) }
                    // Going back opens the row's last blank. For example, with three blanks the
                    // editor starts on index 2, holding that blank's text.
                    c1.index = c1.spans.size - 1
                    c1.editText.removeTextChangedListener(c1.textWatcher)
                    c1.editText.setText(c1.spans[c1.index].text)
                    c1.editText.setSelection(c1.editText.text.toString().length)
                    c1.editText.addTextChangedListener(c1.textWatcher)
                    c1.currentSpan = c1.spans[c1.index]
                    // The opened span is cleared and tinted with the accent colour to mark it as
                    // the one being edited.
                    c1.currentSpan.text = ""
                    c1.currentSpan.setColorRes(R.color.colorAccent)

                    c1.positionEditor(c1.getSpanRect(c1.spans[c1.index]))
                    c1.highlightSpan(c1.index)
                    c1.updateSpan(c1.currentSpan.text, null, c1.currentSpan.id)
                    // The script id comes from the data entry just before this listener's
                    // scriptInfo, which is the row scrolled to; checkedPosition below uses the
                    // same index.
                    c1.currentSpan.scriptId = adapter.data[adapter.data.indexOf(scriptInfo) - 1].scriptid.toString()
                    if (adapter.fragment.currentScriptId != c1.currentSpan.scriptId) {
                        adapter.fragment.currentScriptId = c1.currentSpan.scriptId
                        adapter.fragment.selectScript(adapter.data.firstOrNull() { it.scriptid.toString() == adapter.fragment.currentScriptId })
                        adapter.checkedPosition = adapter.data.indexOf(scriptInfo) - 1
                        val script = adapter.fragment.currentScript?.getMp3(adapter.fragment.user?.userid.toString())
                        SMKVobListenWriteFragment.playAudio(adapter.fragment, script.toString())
                    }
                }
            }
        }
    }

    override fun onComplete() {
        val cur = holder.adapterPosition
        // Advances only while a next row exists. For example, with 5 rows, completing row 3 moves
        // to row 4, and completing row 4 ends the test.
        if (cur < adapter.data.size - 1) {
            val position = holder.adapterPosition + 1
            val recyclerView = DictationPracticeAdapter.getRecyclerView(adapter)
            recyclerView.post {
                val r = DictationPracticeAdapter.getRecyclerView(adapter)
                if (r != null) {
                    r.smoothToCenterPosition(position)
                }
                val recyclerView1 = DictationPracticeAdapter.getRecyclerView(adapter)
                val childAt = recyclerView1?.layoutManager?.findViewByPosition(position)
                val writeDictationLayout = childAt?.findViewById<View>(R.id.layoutSentenceWriting)
                val c1 = writeDictationLayout?.tag as? FillBlankController
                if (c1 != null) {
                    adapter.setCheckedController(c1)
                    // An empty next row forwards onComplete to its own listener, chaining forward
                    // until a row with blanks or the end is reached.
                    if (c1.spans.size <= 0) {
                        c1.listener?.onComplete()
                        return@post
                    }
                    c1.editText.visibility = View.VISIBLE
                    (c1.editText.tag as? TextWatcher)?.let { c1.editText.removeTextChangedListener(it) }
                    // Moving forward opens the first blank, so index 0 is used for the text, the
                    // editor position and the highlight.
                    c1.index = 0
                    c1.editText.removeTextChangedListener(c1.textWatcher)
                    c1.editText.setText(c1.spans[c1.index].text)
                    c1.editText.setSelection(c1.editText.text.toString().length)
                    c1.editText.addTextChangedListener(c1.textWatcher)
                    c1.currentSpan = c1.spans[c1.index]
                    c1.currentSpan.text = ""
                    c1.currentSpan.setColorRes(R.color.colorAccent)

                    c1.positionEditor(c1.getSpanRect(c1.spans[c1.index]))
                    c1.highlightSpan(0)
                    // The script id comes from the data entry just after this listener's
                    // scriptInfo, the row now focused.
                    c1.currentSpan.scriptId = adapter.data[adapter.data.indexOf(scriptInfo) + 1].scriptid.toString()
                    if (adapter.fragment.currentScriptId != c1.currentSpan.scriptId) {
                        adapter.fragment.currentScriptId = c1.currentSpan.scriptId
                        adapter.fragment.selectScript(adapter.data.firstOrNull() { it.scriptid.toString() == adapter.fragment.currentScriptId })

                        adapter.checkedPosition = adapter.data.indexOf(scriptInfo) + 1
                        val script = adapter.fragment.currentScript?.getMp3(adapter.fragment.user?.userid.toString())
                        SMKVobListenWriteFragment.playAudio(adapter.fragment, script.toString())
                    }
                }
            }
        } else {
            // After the last row, a checkedPosition of -1 leaves no row checked. The list is
            // redrawn, playback stops and showView receives this row's editor.
            adapter.checkedPosition = -1
            adapter.notifyDataSetChanged()
            adapter.fragment.player?.stop()
            adapter.fragment.showView(holderController.editText)
        }
    }
}
