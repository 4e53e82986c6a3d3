/*
 * Handles a click that opens the follow-evaluation step for one clip. It pauses the fragment's
 * player, then hands the entry to the fragment's clipActionListener if one is set. Otherwise it
 * replaces the activity's main_content container with a new FollowTheEvaluationFragment built from
 * the clip's title, id and text JSON.
 */
package com.zentanix.android.ui.textbook

import com.google.android.exoplayer2.ui.PlayerView
import com.zentanix.android.R
import com.zentanix.android.data.api.model.ClipFileEntry
import android.view.View

class FollowEvaluationClickListener(private val entry: ClipFileEntry, private val fragment: UnitDailyVideoPlayFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        // Pausing first keeps the video from playing on behind the evaluation screen.
        fragment.view?.findViewById<PlayerView>(R.id.simpleExoPlayerView)?.player?.playWhenReady = false

        if (fragment.clipActionListener != null) {
            fragment.clipActionListener?.followEvaluationClick(entry)
        } else {
            fragment.activity?.apply {
                val transaction = supportFragmentManager?.beginTransaction()
                if (transaction != null) {
                    val f = FollowTheEvaluationFragment.newInstance(
                        entry.clipTitle ?: "",
                        entry.clipid.toString(),
                        entry.textjson ?: ""
                    )
                    // This branch runs only when clipActionListener was found null, so the new
                    // fragment starts without a listener.
                    f.listener = fragment.clipActionListener
                    // Adding to the back stack lets Back return to the video screen.
                    transaction.replace(R.id.main_content, f)?.addToBackStack(null)?.commit()
                }
            }
        }

    }
}
