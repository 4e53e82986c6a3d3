/*
 * Relays player state to the teaching-mode fragment. The loading bar shows while buffering and
 * hides in every other state except ended. The end of playback and player errors are forwarded to
 * the fragment.
 */
package com.zentanix.android.ui.common

import android.content.Context
import android.view.View
import com.zentanix.android.R
import com.zentanix.android.util.Logger

class PlayerStateListener(private val context: Context, private val fragment: YoungPlayerTeachingModeFragment, private val text: String) : com.google.android.exoplayer2.Player.EventListener {

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        super.onPlayerStateChanged(playWhenReady, playbackState)
        Logger.debug("播放状态：" + playbackState)
        when (playbackState) {
            com.google.android.exoplayer2.Player.STATE_BUFFERING -> {
                fragment.view?.findViewById<android.support.v4.widget.ContentLoadingProgressBar>(R.id.loadingBar)?.visibility = View.VISIBLE
            }
            // On ended the loading bar keeps its current visibility, and the fragment takes over.
            com.google.android.exoplayer2.Player.STATE_ENDED -> {
                fragment.onPlaybackEnded()
            }
            else -> {
                fragment.view?.findViewById<android.support.v4.widget.ContentLoadingProgressBar>(R.id.loadingBar)?.visibility = View.GONE
            }
        }
    }

    /**
     * After the default handling, the fragment shows the error to the user.
     */
    override fun onPlayerError(error: com.google.android.exoplayer2.ExoPlaybackException) {
        super.onPlayerError(error)
        fragment.showPlayError()
    }
}
