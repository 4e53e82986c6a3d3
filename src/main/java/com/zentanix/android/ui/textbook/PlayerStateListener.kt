/*
 * Shows the score feedback on the fragment, scaled by ten, once the playback started by the
 * runnable finishes.
 */
package com.zentanix.android.ui.textbook

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player

class PlayerStateListener(private val runnable: PlayerStartRunnable) :
    Player.EventListener {
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // Buffering, ready and idle states are ignored; only the end of playback triggers
        // feedback.
        if (playbackState == Player.STATE_ENDED) {
            val fragment = this.runnable.submitAction.observer.recordListener.fragment
            fragment.showScoreFeedback(
                true,
                (this.runnable.submitAction.resource.data?.getScore() ?: 0) * 10
            )
        }
    }

    /**
     * A playback error gives the same feedback as a normal end, so the learner still sees the
     * result.
     */
    override fun onPlayerError(error: ExoPlaybackException) {
        val fragment = this.runnable.submitAction.observer.recordListener.fragment
        fragment.showScoreFeedback(
            true,
            (this.runnable.submitAction.resource.data?.getScore() ?: 0) * 10
        )
    }
}
