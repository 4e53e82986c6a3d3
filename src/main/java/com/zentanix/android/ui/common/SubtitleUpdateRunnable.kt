/*
 * Posts one subtitle highlight to the fragment: run passes the index and spannable to
 * highlightSrt, and any exception is printed rather than thrown out of the runnable.
 */
package com.zentanix.android.ui.common

import android.text.SpannableString

internal class SubtitleUpdateRunnable(
    private val index: Int,
    private val spannable: SpannableString,
    private val block: SubtitleUpdateBlock,
    private val englishNodeidCha: Int,
    private val englishSrtidCha: Int,
    private val englishCombinedSentenceValue: Any?,
    private val combinedSentenceValue: SpannableString?
) : Runnable {
    override fun run() {
        try {
            block.outer.fragment.highlightSrt(index, spannable)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
