/*
 * Reads the player position, hands it to a background subtitle sync, then reposts itself about
 * every 38 ms on the card view. Once the fragment has no view, nothing is reposted and the loop
 * stops.
 */
package com.zentanix.android.ui.common

import android.support.v7.widget.CardView
import com.google.android.exoplayer2.ui.PlayerView
import com.zentanix.android.R
import org.jetbrains.anko.doAsync

class PlaybackProgressUpdater(internal val fragment: YoungPlayerTeachingModeFragment) : Runnable {

    override fun run() {
        val playTime = fragment.view?.findViewById<PlayerView>(R.id.simpleExoPlayerView)?.player?.currentPosition ?: 0L
        doAsync(task = SubTitleSyncAction(this, playTime))
        // Schedule the next subtitle sync
        fragment.view?.findViewById<CardView>(R.id.cardView)?.postDelayed(this, 38L)
    }
}
