/*
 * Forwards ExoPlayer events to the player fragment. Buffering shows the loading bar, every other
 * state except the end hides it, the end of playback calls onPlayComplete and an error calls
 * showPlayError.
 */
package com.zentanix.android.ui.common

import android.content.Context
import android.support.v4.widget.ContentLoadingProgressBar
import android.view.View
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.zentanix.android.R
import com.zentanix.android.util.Logger

internal class PlayerEventListener(
    private val context: Context,
    private val fragment: YoungPlayerFragment,
    private val url: String
) : Player.EventListener {
    override fun onPlayerStateChanged(
        playWhenReady: Boolean,
        playbackState: Int
    ) {
        super.onPlayerStateChanged(playWhenReady, playbackState)

        Logger.log("播放状态：$playbackState")
        when (playbackState) {
            // view is null when the fragment has no view, and then nothing changes.
            Player.STATE_BUFFERING -> fragment.view
                ?.run { findViewById<ContentLoadingProgressBar?>(R.id.loadingBar) }
                ?.visibility = View.VISIBLE
            // The loading bar is left as it is in this state.
            Player.STATE_ENDED -> {
                fragment.onPlayComplete()
            }
            else -> fragment.view
                ?.run { findViewById<ContentLoadingProgressBar?>(R.id.loadingBar) }
                ?.visibility = View.GONE
        }

    }

    /**
     * An error does not touch the loading bar; the fragment's showPlayError decides what to show.
     */
    override fun onPlayerError(error: ExoPlaybackException) {
        super.onPlayerError(error)
        fragment.showPlayError()
    }
}
