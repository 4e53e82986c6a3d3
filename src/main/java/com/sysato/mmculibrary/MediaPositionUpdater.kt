/*
 * Runnable that copies the audio player's current position into the position label and seek bar.
 * It then posts itself again on the label while the media dialog is shown.
 */
package com.sysato.mmculibrary

import android.widget.TextView

import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.util.Util
import com.sysato.mmculibrary.model.MeetJson
import com.sysato.mmculibrary.model.Pages

import java.util.Formatter
import java.util.Locale

class MediaPositionUpdater(
    private val exoPosition: TextView?,
    private val exoProgress: DefaultTimeBar?,
    private val fragment: ClassDetailFragment,
    private val content: MeetJson.Content,
    private val pages: Pages,
    private val document: MeetJson.Document
) : Runnable {

    override fun run() {
        val currentPosition = fragment.audioPlayer?.currentPosition ?: 0L
        val formatBuilder = StringBuilder()
        val formatter = Formatter(formatBuilder, Locale.getDefault())
        exoPosition?.text = Util.getStringForTime(formatBuilder, formatter, currentPosition)
        exoProgress?.setPosition(fragment.audioPlayer?.currentPosition ?: 0)
        // Keep refreshing while the media dialog is visible
        if (fragment.mediaAlertDialog?.isShowing ?: false) {
            // A 38 ms delay gives about 26 updates a second. Once the dialog is hidden, or the
            // label is null, nothing is posted and the loop stops until this runnable is posted
            // again.
            exoPosition?.postDelayed(this, 38)
        }
    }
}
