/*
 * Runs as a self-reposting tick that reads the player position, rotates the unit image, and
 * updates the play button, position text and time bar. It also keeps playback inside the checkable
 * subtitle ranges. The position is held in a Ref.LongRef shared with StartTimeComparator and
 * SubtitleSyncAction, so any seek made here is the position the background subtitle step sees.
 * Each run reposts itself after 38 ms while the position TextView exists.
 */
package com.zentanix.android.ui.book

import android.support.design.widget.FloatingActionButton
import android.view.View
import android.widget.TextView
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.util.Util
import com.zentanix.android.R
import com.zentanix.android.widget.CircleImageView
import kotlin.jvm.internal.Ref
import org.jetbrains.anko.doAsync

class PlaybackProgressTask(internal val fragment: BookUnitTextFragment) : Runnable {

    override fun run() {

        val currentPosition = Ref.LongRef()
        currentPosition.element = fragment.player?.currentPosition?:0L


        (fragment.view?.findViewById<View>(R.id.unitCircleImage) as CircleImageView?)?.apply {
            // One turn per 25.2 s: at 25,200 ms, 25200 / 70 = 360, and mod 360 gives 0 degrees.
            rotation  = ((currentPosition.element / 70) % 360).toFloat()
        }
        (fragment.view?.findViewById<View>(R.id.exo_play) as FloatingActionButton?)?.apply {
            this.isSelected = fragment.player?.playWhenReady?:false
        }
        (fragment.view?.findViewById<View>(R.id.exo_position) as TextView?)?.let { it ->
            it.text = Util.getStringForTime(fragment.formatBuilder, fragment.formatter, currentPosition.element)
        }

        (fragment.view?.findViewById<View>(R.id.exo_progress) as DefaultTimeBar?)?.let { it ->
            it.setPosition(fragment.player?.currentPosition ?: 0L)

        }
        if (fragment.checkableSrts.isNotEmpty()){

            val list = fragment.checkableSrts

            if (list.size > 1) {
                // Sorts fragment.checkableSrts itself by begin time, so the last element below is
                // the latest range.
                list.sortWith(StartTimeComparator(this,currentPosition))
            }
            // Keep playback inside the subtitle time ranges
            for ((index,ts) in list.withIndex()) {
                val starttime = fragment.parseTime(ts.begintime)
                val endtime = fragment.parseTime(ts.endtime)
                if (currentPosition.element in starttime..endtime) {
                    break
                } else {
                    // Example with ranges 1000–2000 and 5000–6000: at 3000 the first range is
                    // skipped and playback seeks to 5000; at 7000, past the last end, it loops
                    // back to 5000.
                    if (currentPosition.element >= endtime && index == list.size-1) {
                        currentPosition.element = fragment.parseTime(list.last().begintime)
                        fragment.player?.seekTo(currentPosition.element)

                        break
                    }else if (currentPosition.element <= endtime)
                    {

                        currentPosition.element = starttime
                        fragment.player?.seekTo(currentPosition.element)
                        break
                    }

                }
            }

        }



        doAsync(task = SubtitleSyncAction(this, currentPosition))
        (fragment.view?.findViewById<View>(R.id.exo_position) as TextView?)?.postDelayed(this,38)

    }


}
