/*
 * Run as an Anko async block, it works out how far playback has got through the sentence being
 * spoken and passes the highlighted text to the UI thread. invoke reads the shared currentPosition
 * and walks the fragment's subtitle list in order. For the first sentence whose begin-to-end
 * window contains that position, it builds Chinese and English SpannableStrings with the
 * fragment's highlight span over the played fraction. It then posts a HighlightUpdateRunnable
 * through runOnUiThread and stops.
 */
package com.zentanix.android.ui.classsync

import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import kotlin.jvm.internal.Ref
import org.jetbrains.anko.AnkoAsyncContext

/**
 * 进度条高亮生成器，更新的数据是针对当前的 updater 流进ui中。
 */
class ProgressHighlighter(val updater: PlaybackProgressUpdater, private val currentPosition: Ref.LongRef) : Function1<AnkoAsyncContext<PlaybackProgressUpdater>, Unit> {

    /**
     * 按顺序遍历字幕列表，累加已播放完的句子长度；
     * 找到当前正在播放的句子后，按播放进度生成中英文高亮，并在主线程更新。
     */
    override fun invoke(p1: AnkoAsyncContext<PlaybackProgressUpdater>) {
        // Nothing is highlighted when the position is zero or negative.
        if (currentPosition.element>0) {
            val index = Ref.IntRef()
            index.element = 0

            getSrtList(updater.fragment).forEachIndexed { i, srt ->
                if (currentPosition.element > toSeekMillis(updater.fragment, srt.endtime)) {
                    // Each sentence already finished adds its plain-text English length, so index
                    // becomes a running character offset across the whole script.
                    index.element += Html.fromHtml(srt.englishtext).length
                }
                else {
                    // A position that falls in a gap after one sentence's end and before the next
                    // one's begin matches no sentence, so nothing is posted.
                    if (currentPosition.element>=toSeekMillis(updater.fragment, srt.begintime)
                            && currentPosition.element<=toSeekMillis(updater.fragment, srt.endtime)){
                        // 当前 字幕长度/当前时间区段 等于 当前时间减去开始时间 / 结束时间减开始时间
                        val numerator = currentPosition.element - toSeekMillis(updater.fragment, srt.begintime)
                        val denominator = toSeekMillis(updater.fragment, srt.endtime) - toSeekMillis(updater.fragment, srt.begintime)

                        /** 按已播放时间占比计算高亮比例，保留两位小数，+5 使高亮略微超前。 */
                        val ratio = Math.round(1f * numerator / denominator * 100 + 5) / 100f

                        // Math.min caps the lead from +5 at the full sentence: at the very end the
                        // ratio is 1.05, which becomes 1. A 40-character sentence at 0.55
                        // highlights 22 characters.
                        val textLength = (Html.fromHtml(srt.englishtext).length * Math.min(1f, ratio)).toInt()
                        index.element += textLength

                        // The Chinese length is scaled by the same ratio, so both languages show
                        // the same fraction highlighted.
                        val chineseSpan = SpannableString(Html.fromHtml(srt.chinesetext)).apply {
                            setSpan(
                                    updater.fragment.getHighlightSpan(), 0,
                                    (Html.fromHtml(srt.chinesetext).length * Math.min(
                                                    1f,
                                                    ratio
                                            )).toInt(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }

                        val englishSpan = SpannableString(Html.fromHtml(srt.englishtext)).apply {
                            setSpan(
                                    updater.fragment.getHighlightSpan(), 0,
                                    (Html.fromHtml(srt.englishtext).length * Math.min(
                                                    1f,
                                                    ratio
                                            )).toInt(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                        updater.fragment.requireActivity()
                                .runOnUiThread(HighlightUpdateRunnable(i, englishSpan, chineseSpan, this, index))
                        // Because forEachIndexed is inline, this return leaves invoke itself, so
                        // at most one sentence is posted per run.
                        return
                    }
                }

            }
        }

    }

}
