/*
 * Handles a tap on the Chinese choice in the subtitle dialog by saving the mode on the fragment,
 * highlighting the tapped row entry and dismissing the dialog.
 */
package com.zentanix.android.ui.common

import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.LinearLayout

import com.zentanix.android.R

internal class SubtitleChineseClickListener(private val dialogView: View, private val fragment: YoungPlayerTeachingModeFragment, private val dialog: AlertDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        // Subtitle display is not touched directly in this handler.
        fragment.subTitleModel = YoungPlayerFragment.VideoSubTitleModel.CHINESE
        val view = dialogView.findViewById<LinearLayout>(R.id.subtitleLayout)
        fragment.highlightSelection(view, v)
        fragment.restartHideTimer()
        dialog.dismiss()
    }
}
