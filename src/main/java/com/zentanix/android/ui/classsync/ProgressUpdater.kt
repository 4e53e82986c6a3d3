/*
 * Keeps the player's time label and progress bar in step with playback, and highlights the
 * subtitle line whose time range holds the current position. Each run reads the position on the
 * calling thread and updates the position text and time bar. It then scans the fragment's srtList
 * on a background thread to find the active line. For that line it builds English and Chinese
 * spans covering the played fraction, then posts them to the fragment's highlightSrtLine on the UI
 * thread. The runnable re-posts itself every 38 ms through the position view, so updates stop once
 * that view is gone.
 */
package com.zentanix.android.ui.classsync

import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.widget.TextView
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.util.Util
import com.zentanix.android.R
import org.jetbrains.anko.doAsync
import java.util.Formatter
import java.util.Locale

class ProgressUpdater(private val fragment: ListenDetailPlayFragment) : Runnable {
    override fun run() {
        val player = fragment.player
        // A null player counts as position 0, which also skips the subtitle scan below.
        val currentPosition = player?.currentPosition ?: 0L
        val sb = StringBuilder()

        // The formatter writes into sb, and Util.getStringForTime reuses both to turn milliseconds
        // into a time string.
        val formatter = Formatter(sb, Locale.getDefault())
        val currentTime = fragment.view?.findViewById<TextView?>(R.id.exo_position)
        currentTime?.text = Util.getStringForTime(sb, formatter, currentPosition)

        val progress = fragment.view?.findViewById<DefaultTimeBar?>(R.id.exo_progress)
        progress?.setPosition(fragment.player?.currentPosition ?: 0)
        doAsync {
            if (currentPosition > 0) {
                var preNextLength = 0
                var finishedLength = 0
                // Each line that ended before the position adds its full plain-text length to
                // preNextLength, and finishedLength mirrors that running total.
                fragment.srtList.forEachIndexed { index, textSrt ->
                    if (((currentPosition > fragment.parseBeginTime(textSrt.endtime)))) {
                        preNextLength += Html.fromHtml(textSrt.englishtext).length
                        finishedLength = preNextLength
                    } else if (currentPosition >= fragment.parseBeginTime(textSrt.begintime) && currentPosition <=
                        fragment.parseBeginTime(textSrt.endtime)
                    ) {
                        // rate is the fraction of the line already played; for example, begin
                        // 1000, end 3000 and position 2000 give 0.5.
                        val rate = (currentPosition - fragment.parseBeginTime(textSrt.begintime)).toFloat() /
                                (fragment.parseBeginTime(textSrt.endtime) - fragment.parseBeginTime(textSrt.begintime))
                        // Adds 0.05 and then rounds to two decimals, so the highlight runs
                        // slightly ahead: 0.5 becomes 0.55. minOf then caps the result at 1, so
                        // 0.98 becomes 1.03 and is capped to 1.
                        val ratescale = Math.round((rate * 100 + 5)) / 100f
                        preNextLength += (Html.fromHtml(textSrt.englishtext).length * minOf(1f, ratescale)).toInt()
                        //正在播放字幕,高亮
                        val chineseRangeStart = 0
                        // The highlight covers the first ratescale share of characters; for
                        // example, 20 characters at 0.55 give an end of 11.
                        val chineseRangeEnd = (Html.fromHtml(textSrt.chinesetext).length * minOf(1f, ratescale)).toInt()
                        val spannableStringChinese = SpannableString(Html.fromHtml(textSrt.chinesetext))
                        spannableStringChinese.setSpan(
                            fragment.highlightSpan,
                            chineseRangeStart,
                            chineseRangeEnd,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )

                        val englishRangeStart = 0
                        val englishRangeEnd =
                            (Html.fromHtml(textSrt.englishtext).length * minOf(1f, ratescale)).toInt()
                        val spannableStringEnglish = SpannableString(Html.fromHtml(textSrt.englishtext))
                        spannableStringEnglish.setSpan(
                            fragment.highlightSpan,
                            englishRangeStart,
                            englishRangeEnd,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        // The spans are built off the main thread, but views are only updated on
                        // the UI thread; any exception is printed and not rethrown.
                        fragment.requireActivity().runOnUiThread {
                            try {
                                fragment.highlightSrtLine(index, spannableStringEnglish, spannableStringChinese)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        // Only the first line that contains the position is highlighted, because
                        // this return ends the whole async block.
                        return@doAsync
                    }
                }
            }
        }
        // Re-posts this runnable after 38 ms; if the view or the position label is missing, no
        // further update is scheduled.
        fragment.view?.findViewById<TextView>(R.id.exo_position)?.postDelayed(this, 38L)
    }

}
