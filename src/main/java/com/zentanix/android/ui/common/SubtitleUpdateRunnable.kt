package com.zentanix.android.ui.common

import android.text.SpannableString
import kotlin.jvm.internal.Ref

internal class SubtitleUpdateRunnable(
    private val index: Int,
    private val spannable: SpannableString?,
    private val block: SubtitleUpdateBlock,
    private val englishNodeidCha: Ref.IntRef,
    private val englishSrtidCha: Ref.IntRef,
    private val englishCombinedSentenceValue: Ref.ObjectRef<Any?>,
    private val combinedSentenceValue: Ref.ObjectRef<SpannableString?>
) : Runnable {
    /**
     * Only highlightSrt is called; its exceptions are logged, so none escapes run().
     */
    override fun run() {
        try {
            block.outer.fragment.highlightSrt(index, spannable)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
