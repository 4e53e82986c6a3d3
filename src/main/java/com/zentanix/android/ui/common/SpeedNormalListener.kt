/*
 * Click handler for the normal playback speed option. It stores the choice on the fragment,
 * highlights the tapped view, applies the new speed to the player, restarts the controller hide
 * timer and closes the dialog.
 */
package com.zentanix.android.ui.common

import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.LinearLayout

import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.ui.PlayerView
import com.zentanix.android.R

class SpeedNormalListener(private val dialogView: View, private val fragment:YoungPlayerFragment, private val dialog:AlertDialog): View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.playerSpeed= YoungPlayerFragment.PlayerSpeed.NORMAL
        fragment.selectOption(dialogView.findViewById<LinearLayout>(R.id.speedLayout),v!!)
        // The speed is read back from fragment.playerSpeed. If the fragment has no view or no
        // player, nothing is applied.
        fragment.view?.findViewById<PlayerView>(R.id.simpleExoPlayerView)?.player?.playbackParameters = PlaybackParameters(fragment.playerSpeed.speed)
        fragment.startControllerHideTimer()
        dialog.dismiss()
    }
}
