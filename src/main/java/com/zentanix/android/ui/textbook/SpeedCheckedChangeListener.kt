/*
 * Maps the three speed radio buttons to ExoPlayer playback speeds. Fast is 1.0 (the normal rate),
 * normal is 0.8 and slow is 0.5.
 */
package com.zentanix.android.ui.textbook

import android.widget.RadioGroup
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.ui.PlayerView
import com.zentanix.android.R

/**
 * Sets the playback speed of the player in [playerView] from the checked speed button.
 */
internal class SpeedCheckedChangeListener(private val playerView: PlayerView?) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Any other id, such as -1 after the group is cleared, changes nothing, and a null view or
        // player is skipped.
        when (checkedId) {
            R.id.fastSpeed -> playerView?.player?.playbackParameters = PlaybackParameters(1f)
            R.id.slowSpeed -> playerView?.player?.playbackParameters = PlaybackParameters(0.5f)
            R.id.normalSpeed -> playerView?.player?.playbackParameters = PlaybackParameters(0.8f)
        }
    }

}
