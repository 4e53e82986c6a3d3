/*
 * Shows the evaluation score, times ten or 0 when there is no data, once the replayed recording
 * ends or fails. It reads both the fragment and the score through the runnable's updater.
 */
package com.zentanix.android.ui.textbook

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player

class PlaybackScoreListener(private val runnable: PlaybackRunnable) : Player.EventListener {

    override fun onPlayerError(error: ExoPlaybackException) {
        val fragment = runnable.updater.observer.listener.fragment
        val score = runnable.updater.resource.data?.score?:0
        fragment.showScore(score*10)
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // Other states, such as buffering or ready, show nothing.
        if (playbackState == Player.STATE_ENDED) {
            val fragment = runnable.updater.observer.listener.fragment
            val score = runnable.updater.resource.data?.score?:0
            fragment.showScore(score*10)
        }
    }
}
