/*
 * Shows or hides the English subtitle line for one subtitle element. While the line is shown, a
 * tap on it looks up the word under the finger. The mode is read from the block's outer fragment
 * on each run, and each run sets the touch listener again, replacing the one before it.
 */
package com.zentanix.android.ui.common

import android.support.v7.widget.AppCompatTextView
import android.text.SpannableString
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import com.zentanix.android.R
import com.zentanix.android.util.findWordAt

internal class EnglishSubtitleUpdateRunnable(
    private val block: SubtitleUpdateBlock,
    private val element: SpannableString?
) : Runnable {
    override fun run() {
        if (block.outer.fragment.subtitleModel == YoungPlayerFragment.VideoSubTitleModel.ENGLISH ||  block.outer.fragment.subtitleModel == YoungPlayerFragment.VideoSubTitleModel.BILINGUAL) {
            block.outer.fragment.view?.findViewById<AppCompatTextView?>(R.id.subTitleEnglishText)?.visibility =
                if ((element as SpannableString).isBlank()) View.GONE else View.VISIBLE
            block.outer.fragment.view?.findViewById<AppCompatTextView?>(R.id.subTitleEnglishText)?.text =
                element

            // The listener reads controllerLocked when the touch happens, not when the listener is
            // set.
            block.outer.fragment.view?.findViewById<AppCompatTextView?>(R.id.subTitleEnglishText)?.let { textView ->
                textView.setOnTouchListener(object : View.OnTouchListener {

                    override fun onTouch(v: View, event: MotionEvent): Boolean {
                        if (event.action == MotionEvent.ACTION_DOWN) {
                            // Returning false while unlocked lets the down event pass to other
                            // handlers, so lookups happen only while the controller is locked.
                            if (!block.outer.fragment.controllerLocked)return false
                            val x = event.x
                            val y = event.y
                            // Maps the touch point to a character offset in the text; -1 means no
                            // offset, and the next check skips that case.
                            val pos: Int = textView.getOffsetForPosition(x, y)
                            if (textView.text.length > 0 && pos != -1) {
                                val word: String = findWordAt(
                                    textView.text.toString(),
                                    pos
                                )
                                val newWord = word.trim()

                                if (!TextUtils.isEmpty(newWord)) {
                                    block.outer.fragment.lookupWord(newWord)
                                }
                            }
                        }
                        // Every event other than a down, and every down while locked, is consumed
                        // here, whether or not a word was found.
                        return true
                    }


                })
            }
        } else {
            block.outer.fragment.view?.findViewById<AppCompatTextView?>(R.id.subTitleEnglishText)?.visibility =
                View.GONE
        }
    }
}
