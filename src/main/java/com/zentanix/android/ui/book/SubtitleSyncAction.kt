/*
 * Works out, off the UI thread, which subtitle covers the playback position and how much of it to
 * highlight. It walks the fragment's srtList in order, adding each finished entry's English length
 * after Html.fromHtml to a running offset. For the covering entry it builds English and Chinese
 * spans sized by the elapsed fraction. Those spans reach the UI thread through
 * SubtitleSpanUpdater, at most once per call.
 */
package com.zentanix.android.ui.book

import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import kotlin.jvm.internal.Ref
import org.jetbrains.anko.AnkoAsyncContext

class SubtitleSyncAction(
    internal val task: PlaybackProgressTask,
    private val currentPosition: Ref.LongRef
) : Function1<AnkoAsyncContext<PlaybackProgressTask>, Unit> {
    override fun invoke(receiver: AnkoAsyncContext<PlaybackProgressTask>) {
        // No highlighting is computed at a position of zero or less.
        if (currentPosition.element <= 0) {
            return
        }

        val startRef = Ref.IntRef()
        startRef.element = 0
        val endRef = Ref.IntRef()
        endRef.element = 0

        task.fragment.srtList?.let { textSrts ->
            for ((index, textSrt) in textSrts.withIndex()) {
                if (currentPosition.element > task.fragment.parseTime(textSrt.endtime)) {
                    startRef.element += Html.fromHtml(textSrt.englishtext).length
                    endRef.element = startRef.element
                } else if (currentPosition.element >= task.fragment.parseTime(textSrt.begintime) &&
                    currentPosition.element <= task.fragment.parseTime(textSrt.endtime)
                ) {
                    val percentage = (currentPosition.element - task.fragment.parseTime(textSrt.begintime)).toFloat() / (task.fragment.parseTime(textSrt.endtime) - task.fragment.parseTime(textSrt.begintime))
                    // Adds five percentage points and rounds to hundredths: begin 1000, end 3000
                    // and position 2000 give 0.5, then 55 / 100 = 0.55, so 11 of 20 characters
                    // light up; min caps it at 1.0.
                    val roundedValue = Math.round((percentage * 100 + 5)) / 100f
                    val increment = (Html.fromHtml(textSrt.englishtext).length * Math.min(1.0f, roundedValue)).toInt()
                    startRef.element += increment
                    val chineseSpannable = SpannableString(Html.fromHtml(textSrt.chinesetext))
                    chineseSpannable.setSpan(task.fragment.highlightSpan, 0,
                        (Html.fromHtml(textSrt.chinesetext).length * Math.min(1.0f, roundedValue)).toInt(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    val englishSpannable = SpannableString(Html.fromHtml(textSrt.englishtext))
                    englishSpannable.setSpan(task.fragment.highlightSpan, 0,
                        (Html.fromHtml(textSrt.englishtext).length * Math.min(1.0f, roundedValue)).toInt(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    task.fragment.requireActivity().runOnUiThread(SubtitleSpanUpdater(index, englishSpannable, chineseSpannable, this, startRef, endRef))
                    break
                }
            }
        }
    }
}
