/*
 * Runs one moveSrtHighlight call for the UI thread, passing the highlighter's fragment, the
 * sentence index and both highlighted strings; exceptions are printed, not rethrown.
 */
package com.zentanix.android.ui.classsync

import android.text.SpannableString
import kotlin.jvm.internal.Ref

class HighlightUpdateRunnable(
        private val index: Int,
        private val english: SpannableString,
        private val chinese: SpannableString,
        private val highlighter: ProgressHighlighter,
        private val ref: Ref.IntRef) : Runnable {

    override fun run() {
        try {
            moveSrtHighlight(highlighter.updater.fragment, index, english, chinese)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
