/*
 * Handles a tap on the fast option in the speed dialog. It stores the choice on the fragment,
 * highlights the tapped view within the dialog's speed row, applies the new rate to the player and
 * then closes the dialog.
 */
package com.zentanix.android.ui.common

import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.LinearLayout

import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.ui.PlayerView
import com.zentanix.android.R

internal class SpeedFastClickListener(private val dialogView: View, private val fragment:  YoungPlayerTeachingModeFragment, private val dialog: AlertDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        fragment.playerSpeed = YoungPlayerFragment.PlayerSpeed.FAST
        val view = dialogView.findViewById<LinearLayout>(R.id.speedLayout)
        fragment.highlightSelection(view, v)
        // This reads the speed stored just above, so that assignment must come first; if the
        // fragment has no view or player, only the stored choice changes.
        fragment.view?.findViewById<PlayerView>(R.id.simpleExoPlayerView)?.player?.playbackParameters = PlaybackParameters(fragment.playerSpeed.speed)
        fragment.restartHideTimer()
        dialog.dismiss()
    }
}
