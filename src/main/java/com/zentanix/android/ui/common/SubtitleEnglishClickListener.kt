/*
 * Handles a tap on the English choice in the subtitle dialog. It stores the mode, marks the tapped
 * view in the subtitle row and dismisses the dialog.
 */
package com.zentanix.android.ui.common

import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.LinearLayout

import com.zentanix.android.R

internal class SubtitleEnglishClickListener(private val dialogView: View, private val fragment:  YoungPlayerTeachingModeFragment, private val dialog: AlertDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        // This handler only records the mode and makes no player call.
        fragment.subTitleModel = YoungPlayerFragment.VideoSubTitleModel.ENGLISH
        val view = dialogView.findViewById<LinearLayout>(R.id.subtitleLayout)
        fragment.highlightSelection(view, v)
        fragment.restartHideTimer()
        dialog.dismiss()
    }
}
