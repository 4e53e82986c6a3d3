/*
 * Runs as a repeating tick that keeps the fragment's player inside the chosen subtitle ranges,
 * writes the position to the exo_position label and time bar, and hands it to ProgressHighlighter
 * on a background thread. selectedSrts belongs to the fragment and is sorted in place here by
 * start time. Each run reposts itself 38 ms later, as long as the fragment's view still has an
 * exo_position TextView.
 */
package com.zentanix.android.ui.classsync

import android.widget.TextView
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.util.Util
import com.zentanix.android.R
import org.jetbrains.anko.doAsync
import java.util.Formatter
import java.util.Locale

class PlaybackProgressUpdater(
    private val fragment: EconomistDetailFragment
) : Runnable {

    override fun run() {
        var position = fragment.player?.currentPosition ?: 0L
        if (fragment.selectedSrts.isNotEmpty()) {
            if (fragment.selectedSrts.size > 1) {
                fragment.selectedSrts.sortWith(
                    Comparator { a, b ->
                        val aStart = fragment.toSeekMillis(a.begintime)
                        val bStart = fragment.toSeekMillis(b.begintime)
                        compareValues(aStart, bStart)
                    }
                )
            }
            // Keep playback within the selected subtitle ranges
            for ((index, item) in fragment.selectedSrts.withIndex()) {
                val start = fragment.toSeekMillis(item.begintime)
                val end = fragment.toSeekMillis(item.endtime)
                // Because the ranges are sorted, the first inclusive range that contains the
                // position means no seek is needed.
                if (position in start..end) {
                    break
                }
                when {
                    // Past the end of the last range, playback loops to the first range's start;
                    // with ranges 1000–2000 and 5000–6000, position 6500 seeks to 1000.
                    position >= end && index == fragment.selectedSrts.size - 1 -> {
                        position = fragment.toSeekMillis(fragment.selectedSrts.first().begintime)
                        fragment.player?.seekTo(position)
                        break
                    }
                    // Reached only when the position lies in no earlier range, so it falls before
                    // this one; with the same ranges, 3000 seeks to 5000 and 500 seeks to 1000.
                    position <= end -> {
                        position = start
                        fragment.player?.seekTo(position)
                        break
                    }
                }
            }
        }

        val timebuilder = StringBuilder()
        val exoplayerPlaytime =
            Util.getStringForTime(timebuilder, Formatter(timebuilder, Locale.getDefault()), position)

        fragment.view?.findViewById<TextView>(R.id.exo_position)?.text = exoplayerPlaytime
        fragment.view?.findViewById<DefaultTimeBar>(R.id.exo_progress)?.setPosition(
            fragment.player?.currentPosition ?: 0L
        )

        doAsync(null, ProgressHighlighter(this, position))

        fragment.view?.findViewById<TextView>(R.id.exo_position)?.postDelayed(this, 38)
    }
}
