/*
 * Shows the score feedback, scaled by ten, once the retry playback reaches its end or reports an
 * error.
 */
package com.zentanix.android.ui.textbook

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player

class RetryPlayerStateListener(private val runnable: RetryPlayerStartRunnable) :
    Player.EventListener {
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // Every other playback state leaves the screen as it is.
        if (playbackState == Player.STATE_ENDED) {
            val fragment = this.runnable.scoreSubmit.observer.recordListener.fragment
            fragment.showScoreFeedback(
                true,
                (this.runnable.scoreSubmit.resource.data?.getScore() ?: 0) * 10
            )
        }
    }

    /**
     * An error gives the same feedback as a normal end, so the learner is not left waiting.
     */
    override fun onPlayerError(error: ExoPlaybackException) {
        val fragment = this.runnable.scoreSubmit.observer.recordListener.fragment
        fragment.showScoreFeedback(
            true,
            (this.runnable.scoreSubmit.resource.data?.getScore() ?: 0) * 10
        )
    }
}
