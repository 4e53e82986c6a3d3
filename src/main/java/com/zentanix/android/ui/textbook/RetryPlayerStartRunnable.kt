/*
 * Plays the recorded temp audio for a score submission held as scoreSubmit, whose observer gives
 * the fragment and whose resource gives the score. It releases the fragment's earlier player, then
 * builds and prepares a new one. It attaches a retry state listener and starts playback; the
 * listener shows the score at the end.
 */
package com.zentanix.android.ui.textbook

import android.net.Uri
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter

class RetryPlayerStartRunnable(val scoreSubmit: ScoreSubmitLambda) : java.lang.Runnable {
    override fun run() {
        val fragment = scoreSubmit.observer.recordListener.fragment
        // Called before the fragment's player field is replaced below.
        TextbookUnitPatternFragment.stopAndReleasePlayer(fragment)
        try {
            val player = ExoPlayerFactory.newSimpleInstance(
                fragment.context,
                DefaultRenderersFactory(fragment.context),
                DefaultTrackSelector(AdaptiveTrackSelection.Factory()),
                DefaultLoadControl()
            )
            // Kept on the fragment, where its release reaches the player.
            fragment.player = player
            player.repeatMode = 0
            player.videoScalingMode = 1
            val videoSource =
                TextbookUnitPatternFragment.buildMediaSourceFor(fragment, Uri.fromFile(fragment.getTempAudioFile()))
            player.prepare(videoSource)
            // Added before playWhenReady is set, so the listener receives the state changes that
            // follow.
            player.addListener(RetryPlayerStateListener(this))
            player.playWhenReady = true
        } catch (e: Exception) {
            // On any exception the score appears at once; for example, a score of 9 is shown as
            // 90.
            fragment.showScoreFeedback(
                true, (scoreSubmit.resource.data?.getScore() ?: 0) * 10
            )
            e.printStackTrace()
        }
    }
}
