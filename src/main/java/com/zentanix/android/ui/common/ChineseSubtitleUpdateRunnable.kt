/*
 * Runs on the UI thread to show or hide the Chinese subtitle line for one subtitle element,
 * reading the subtitle mode from the block's outer fragment each time it runs.
 */
package com.zentanix.android.ui.common

import android.support.v7.widget.AppCompatTextView
import android.text.SpannableString
import android.view.View
import com.zentanix.android.R

internal class ChineseSubtitleUpdateRunnable(
    private val block: SubtitleUpdateBlock,
    private val element: SpannableString?
) : Runnable {
    override fun run() {
        // Only the Chinese and bilingual modes show this line, and any other mode hides it.
        if (block.outer.fragment.subtitleModel == YoungPlayerFragment.VideoSubTitleModel.CHINESE ||  block.outer.fragment.subtitleModel == YoungPlayerFragment.VideoSubTitleModel.BILINGUAL) {
            // A blank element sets GONE so the empty line takes no layout space.
            block.outer.fragment.view?.findViewById<AppCompatTextView?>(R.id.subTitleChineseText)?.visibility =
                if ((element as SpannableString).isBlank()) View.GONE else View.VISIBLE
            block.outer.fragment.view?.findViewById<AppCompatTextView?>(R.id.subTitleChineseText)?.text =
                element
        } else {
            block.outer.fragment.view?.findViewById<AppCompatTextView?>(R.id.subTitleChineseText)?.visibility =
                View.GONE
        }
    }
}
