/*
 * Runs on the UI thread to pass one sentence's highlighted English span to the fragment's list by
 * index. An Exception is printed here rather than thrown.
 */
package com.zentanix.android.ui.textbook

import android.text.SpannableString
import kotlin.jvm.internal.Ref

class SubtitleHighlightRunnable(
    val index: Int,
    val text: SpannableString,
    val action: SubtitleHighlightAction,
    val previousLength: Ref.IntRef,
    val selfLength: Ref.IntRef,
    val chineseSpan: Ref.ObjectRef<SpannableString>,
    val englishSpan: Ref.ObjectRef<SpannableString>
) : Runnable {
    override fun run() {
        try {
            action.runnable.fragment.updateSrtText(index, text)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
