/*
 * Turns a tap on the English subtitle into a word lookup in full-screen mode. The touch point is
 * mapped to a character offset, and the word around that offset is found. If the word is not
 * blank, it goes to the fragment for lookup.
 */
package com.zentanix.android.ui.common

import android.support.v7.widget.AppCompatTextView
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View

class WordTouchListener(private val textView: AppCompatTextView, private val updater: EnglishSubTitleUpdater) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> if (updater.fragment.fullScreen) {
                val x = event.x
                val y = event.y

                val pos = textView.getOffsetForPosition(x, y)
                if (textView.text.isNotEmpty() && pos != -1) {
                    val word = com.zentanix.android.util.findWordAt(
                            textView.text.toString(), pos)
                    val clickedWord = word.trim()
                    if (!TextUtils.isEmpty(clickedWord)) {
                        updater.fragment.lookupWord(clickedWord)
                    }
                }
            } else {
                // Outside full screen a down event is not consumed; every other event returns
                // true.
                return false
            }
        }
        return true
    }
}
