/*
 * Click handler for the no-subtitle option. It stores the mode on the fragment, highlights the
 * tapped view in the subtitle layout, restarts the controller hide timer and closes the dialog.
 */
package com.zentanix.android.ui.common

import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.LinearLayout

import com.zentanix.android.R

class SubtitleNoneListener(private val dialogView: View,private val fragment: YoungPlayerFragment,private val dialog:AlertDialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.subtitleModel = YoungPlayerFragment.VideoSubTitleModel.NO_SUBTITLE
        fragment.selectOption(dialogView.findViewById<LinearLayout>(R.id.subtitleLayout),v!!)
        fragment.startControllerHideTimer()
        dialog.dismiss()
    }
}
