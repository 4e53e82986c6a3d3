/*
 * Carries prebuilt English and Chinese spans for one subtitle index onto the UI thread and passes
 * them to the fragment's highlightSrt, printing any exception rather than letting it propagate.
 */
package com.zentanix.android.ui.book

import android.text.SpannableString
import kotlin.jvm.internal.Ref

class SubtitleSpanUpdater(
    private val index: Int,
    private val englishSpan: SpannableString,
    private val chineseSpan: SpannableString,
    private val owner: SubtitleSyncAction,
    private val startRef: Ref.IntRef,
    private val endRef: Ref.IntRef
) : Runnable {
    override fun run() {
        try {
            owner.task.fragment.highlightSrt(index, englishSpan, chineseSpan)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
