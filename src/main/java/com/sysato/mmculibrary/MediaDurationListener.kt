/*
 * Player listener that sets the seek bar length and the duration label from the fragment's audio
 * player once playback is ready; a null view is skipped.
 */
package com.sysato.mmculibrary

import android.widget.TextView

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.util.Util
import com.sysato.mmculibrary.model.MeetJson
import com.sysato.mmculibrary.model.Pages

import java.util.Formatter
import java.util.Locale

class MediaDurationListener(
    private val exoProgress: DefaultTimeBar?,
    private val exoDuration: TextView?,
    private val fragment: ClassDetailFragment,
    private val content: MeetJson.Content,
    private val pages: Pages,
    private val document: MeetJson.Document
) : Player.EventListener {

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // The bar and label get the duration each time playback reaches ready. A missing player
        // gives 0.
        if (playbackState == Player.STATE_READY) {
            exoProgress?.setDuration(fragment.audioPlayer?.duration ?: 0)
            // A fresh builder and Formatter are made on each call. getStringForTime writes minutes
            // and seconds into them, so 185000 ms gives 03:05, and it adds an hours field once the
            // time passes one hour.
            val formatBuilder = StringBuilder()
            val formatter = Formatter(formatBuilder, Locale.getDefault())
            exoDuration?.text = Util.getStringForTime(
                formatBuilder,
                formatter,
                fragment.audioPlayer?.duration ?: 0
            )
        }
    }
}
