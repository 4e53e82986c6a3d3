/*
 * Runs on the UI thread to scroll the fragment's list to the active subtitle and passes along its
 * highlighted English text.
 */
package com.zentanix.android.ui.common

import android.text.SpannableString
import kotlin.jvm.internal.Ref

class SubTitleUiUpdater(private val index: Int, private val text: SpannableString, private val action: SubTitleSyncAction, private val charCount: Ref.IntRef, private val prevCharCount: Ref.IntRef, private val chineseSpan: Ref.ObjectRef<SpannableString>, private val englishSpan: Ref.ObjectRef<SpannableString>) :
        Runnable{

    override fun run() {
        try {
            // Any exception is caught and printed, so a failed scroll does not crash the UI
            // thread.
            action.outer.fragment.scrollSrtToPosition(index, text!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
