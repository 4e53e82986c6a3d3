/*
 * Replays the user's recording from the fragment's tempAudioFile on a new ExoPlayer, and then
 * shows the evaluation score. It stops current audio and releases the previous player before
 * building the new one. PlaybackScoreListener shows the score when playback ends or fails. If
 * player setup throws, the score is shown at once instead.
 */
package com.zentanix.android.ui.textbook

import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter

class PlaybackRunnable(val updater: UserPointsUpdater) : Runnable {

    override fun run() {
        val fragment = updater.observer.listener.fragment
        fragment.stopAudio()
        // So is the last replay's player, kept on the fragment.
        fragment.releasePlayer()
        try {
            val bandwidthMeter = DefaultBandwidthMeter()
            val factory = AdaptiveTrackSelection.Factory()
            val trackSelector = DefaultTrackSelector(factory)
            val exoPlayer = ExoPlayerFactory.newSimpleInstance(fragment.context, DefaultRenderersFactory(fragment.context), trackSelector, DefaultLoadControl())
            // Kept on the fragment, where its release reaches the player.
            fragment.player = exoPlayer
            // With repeat off, playback reaches STATE_ENDED once, which is when the listener shows
            // the score.
            exoPlayer.repeatMode = Player.REPEAT_MODE_OFF
            exoPlayer.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT
            val audioUri = Uri.fromFile(fragment.tempAudioFile)
            val mediaSource = fragment.buildMediaSource(audioUri)
            exoPlayer.prepare(mediaSource)
            // The listener is attached before playWhenReady starts playback, so it receives this
            // playback's end and error events.
            exoPlayer.addListener(PlaybackScoreListener(this))
            exoPlayer.playWhenReady = true
        } catch (e: Exception) {
            // A score of 7 is shown as 70, and missing data shows 0.
            val score = updater.resource.data?.score?:0
            fragment.showScore(score*10)
            e.printStackTrace()
        }
    }
}
