/*
 * Polls the playback position and keeps the player inside sentence ranges, then updates questions
 * and starts subtitle highlighting on a background thread. The sentence list is sorted by begin
 * time before the scan. Each run reposts itself on the video layout, so polling stops once the
 * fragment has no view.
 */
package com.zentanix.android.ui.textbook

import android.widget.FrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.zentanix.android.R
import kotlin.jvm.internal.Ref
import org.jetbrains.anko.doAsync

class PlaybackProgressRunnable(val fragment: UnitDailyVideoPlayFragment) : Runnable {
    override fun run() {
        val currentPosition = Ref.LongRef()
        // The position is zero when the view, the player view or the player is missing.
        val playTime = fragment.view?.findViewById<PlayerView>(R.id.simpleExoPlayerView)?.player?.currentPosition
            ?: 0L
        currentPosition.element = playTime
        if (fragment.getCheckableTexts().isNotEmpty()) {
            val list = fragment.getCheckableTexts()
            if (list.size > 1) {
                list.sortWith(BeginTimeComparator(this, currentPosition))
            }

            // The scan walks the sorted sentences, and a sentence that ends before the position is
            // skipped unless it is the last one. With ranges 2..4 and 6..8, position 5 skips the
            // first range and seeks to 6.
            for ((index, srt) in fragment.getCheckableTexts().withIndex()) {
                val begin = fragment.parseSecondsOf(srt.begintime)
                val end = fragment.parseSecondsOf(srt.endtime)
                //在句子范围内
                if (currentPosition.element in begin..end) {
                    break
                }
                //在最后一个句子之后，跳回最后一个句子
                if (currentPosition.element >= end && index == fragment.getCheckableTexts().size - 1) {
                    currentPosition.element = fragment.parseSecondsOf(fragment.getCheckableTexts().last().begintime)
                    fragment.view?.findViewById<PlayerView>(R.id.simpleExoPlayerView)?.player?.seekTo(currentPosition.element)
                    break
                }
                //介于两个句子之间，更新为下一个句子
                if (currentPosition.element <= end) {
                    currentPosition.element = begin
                    fragment.view?.findViewById<PlayerView>(R.id.simpleExoPlayerView)?.player?.seekTo(currentPosition.element)
                    break
                }
            }
        }

        //Update Questions
        fragment.checkQuestionAtOf(currentPosition.element)
        //Update Srt
        doAsync {
            // The highlight work runs off the UI thread and reads the final currentPosition,
            // including any seek made above.
            SubtitleHighlightAction(this@PlaybackProgressRunnable, currentPosition).invoke(this)
        }

        // The next run comes about 38 ms later, and nothing is posted once the view is gone.
        fragment.view?.findViewById<FrameLayout>(R.id.videoLayout)?.postDelayed(this, 38)
    }
}
