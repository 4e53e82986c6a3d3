/*
 * Shows the highlighted subtitle on the video overlay according to the fragment's ziMuMode: 0
 * shows the Chinese span, 1 shows the English span, and any other value hides the overlay.
 */
package com.zentanix.android.ui.textbook

import android.support.v7.widget.AppCompatTextView
import android.text.SpannableString
import android.view.View
import android.widget.FrameLayout
import com.zentanix.android.R
import kotlin.jvm.internal.Ref

@Suppress("MemberVisibilityCanBePrivate")
class SubtitleViewUpdater(val action: SubtitleHighlightAction, val chineseSpan: Ref.ObjectRef<SpannableString>, val englishSpan: Ref.ObjectRef<SpannableString>) : Runnable {
    override fun run() {
        // SubtitleHighlightAction creates both spans as empty strings, so they are non-null here
        // even when no sentence matched.
        val fragment = action.runnable.fragment
        when (fragment.ziMuMode) {
            0 -> {
                // A blank span hides the view, so a gap between sentences clears the overlay
                // instead of leaving old text.
                fragment.view?.findViewById<FrameLayout>(R.id.videoLayout)?.findViewById<AppCompatTextView>(R.id.subTitleText)?.visibility =
                    if (chineseSpan.element!!.isBlank()) View.GONE else View.VISIBLE
                fragment.view?.findViewById<FrameLayout>(R.id.videoLayout)?.findViewById<AppCompatTextView>(R.id.subTitleText)?.text =
                    chineseSpan.element
            }
            1 -> {
                fragment.view?.findViewById<FrameLayout>(R.id.videoLayout)?.findViewById<AppCompatTextView>(R.id.subTitleText)?.visibility =
                    if (englishSpan.element!!.isBlank()) View.GONE else View.VISIBLE
                fragment.view?.findViewById<FrameLayout>(R.id.videoLayout)?.findViewById<AppCompatTextView>(R.id.subTitleText)?.text =
                    englishSpan.element
            }
            else -> {
                fragment.view?.findViewById<FrameLayout>(R.id.videoLayout)?.findViewById<AppCompatTextView>(R.id.subTitleText)?.visibility =
                    View.GONE
            }
        }

    }
}
