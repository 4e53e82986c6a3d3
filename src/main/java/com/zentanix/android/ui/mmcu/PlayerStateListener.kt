/*
 * Listens to an ExoPlayer and, on each change to STATE_READY, copies the fragment player's
 * duration into the time bar and into durationView. The label text comes from
 * Util.getStringForTime in the default locale. A missing player counts as zero, and other states
 * change nothing.
 */
package com.zentanix.android.ui.mmcu

import android.widget.TextView
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.util.Util
import com.sysato.mmculibrary.model.MeetJson
import com.sysato.mmculibrary.model.Pages
import java.util.Formatter
import java.util.Locale

class PlayerStateListener(private val seekbar: DefaultTimeBar?,
                          private val durationView: TextView?,
                          private val fragment: ClassDataFragment,
                          private val content: MeetJson.Content,
                          private val pages: Pages,
                          private val document: MeetJson.Document
):Player.EventListener {

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // READY recurs, for example after buffering, so the bar and label are simply rewritten
        // with the current duration.
        if (playbackState == Player.STATE_READY){
            seekbar?.setDuration(fragment.player?.duration ?: 0)
            val builder = StringBuilder()
            val formatter = Formatter(builder, Locale.getDefault())
            durationView?.text = Util.getStringForTime(builder,formatter,fragment.player?.duration ?:0)


        }
    }
}
