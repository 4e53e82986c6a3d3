/*
 * Handles a tap on the bilingual choice in the subtitle dialog: it saves the mode, highlights the
 * tapped view in the subtitle row and closes the dialog.
 */
package com.zentanix.android.ui.common

import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.LinearLayout

import com.zentanix.android.R

internal class SubtitleBilingualClickListener(private val dialogView: View, private val fragment:  YoungPlayerTeachingModeFragment, private val dialog: AlertDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        // Only the stored mode changes here; this handler makes no player call.
        fragment.subTitleModel = YoungPlayerFragment.VideoSubTitleModel.BILINGUAL
        val view = dialogView.findViewById<LinearLayout>(R.id.subtitleLayout)
        fragment.highlightSelection(view, v)
        fragment.restartHideTimer()
        dialog.dismiss()
    }
}
