/*
 * Handles a tap on the subtitle-off choice: the fragment's mode becomes NO_SUBTITLE, the tapped
 * view is highlighted in the subtitle row and the dialog closes.
 */
package com.zentanix.android.ui.common

import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.LinearLayout

import com.zentanix.android.R

internal class SubtitleOffClickListener(private val dialogView: View, private val fragment:  YoungPlayerTeachingModeFragment, private val dialog: AlertDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        // The mode is only stored here; nothing in this handler hides subtitles itself.
        fragment.subTitleModel = YoungPlayerFragment.VideoSubTitleModel.NO_SUBTITLE
        val view = dialogView.findViewById<LinearLayout>(R.id.subtitleLayout)
        fragment.highlightSelection(view, v)
        fragment.restartHideTimer()
        dialog.dismiss()
    }
}
