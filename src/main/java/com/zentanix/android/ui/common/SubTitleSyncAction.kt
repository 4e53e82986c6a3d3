/*
 * Runs in the background for one sampled play position. On the UI thread it either loops the
 * current subtitle or selects the subtitle that covers the position. It then builds Chinese and
 * English spans whose highlighted prefix grows with the time elapsed in the active subtitle, and
 * posts them to the two subtitle views. It shares the counter and span refs with
 * SubTitleUiUpdater.
 */
package com.zentanix.android.ui.common

import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import com.google.android.exoplayer2.ui.PlayerView
import com.zentanix.android.R
import com.zentanix.android.util.smoothToCenterPosition
import kotlin.jvm.internal.Ref
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

class SubTitleSyncAction(internal val outer: PlaybackProgressUpdater, private val currentPosition: Long) :
        Function1<AnkoAsyncContext<PlaybackProgressUpdater>, Unit> {

    override fun invoke(asyncContext: AnkoAsyncContext<PlaybackProgressUpdater>) {
        var charCount = Ref.IntRef()
        charCount.element = 0
        var prevCharCount = Ref.IntRef()
        prevCharCount.element = 0
        // A position of zero or less, for example when there is no player, does nothing.
        if (currentPosition > 0) {
            asyncContext.uiThread {
                // In loop mode, once playback passes the current subtitle's end, it seeks back to
                // that subtitle's start; an end of "3.5" means 3500 ms.
                if (outer.fragment.playStyle == YoungPlayerTeachingModeFragment.PlayStyle.LOOP) {
                    outer.fragment.subTitles?.get(outer.fragment.currentIndex)?.endtime?.let { endtime ->
                        if (currentPosition > (endtime.toFloat() * 1000).toLong()) {
                            outer.fragment.subTitles?.get(outer.fragment.currentIndex)?.begintime?.let { begintime ->
                                val position = (begintime.toFloat() * 1000).toLong()
                                outer.fragment.view?.findViewById<PlayerView>(R.id.simpleExoPlayerView)?.player?.seekTo(position)
                            }
                        }
                    }
                } else {
                    // Otherwise every subtitle whose range contains the position becomes current.
                    // The list is refreshed and scrolled only when the selection changes.
                    outer.fragment.subTitles?.forEachIndexed { index, srt ->
                        if (currentPosition >= outer.fragment.parseSecondsToMillis(srt.begintime) && currentPosition < outer.fragment.parseSecondsToMillis(srt.endtime)) {
                            outer.fragment.currentIndex = index
                            if (outer.fragment.subTitleAdapter?.selectedIndex != outer.fragment.currentIndex) {
                                outer.fragment.subTitleAdapter?.selectedIndex = outer.fragment.currentIndex
                                outer.fragment.subTitleAdapter?.notifyDataSetChanged()
                                outer.fragment.view?.findViewById<RecyclerView>(R.id.subTitleRecyclerView)?.smoothToCenterPosition(outer.fragment.currentIndex)
                            }
                        }
                    }
                }
            }
            // Both spans start empty, so if no subtitle covers the position the updaters get blank
            // text and hide both views.
            val chineseSpan = Ref.ObjectRef<SpannableString>()
            chineseSpan.element = SpannableString("")
            val englishSpan = Ref.ObjectRef<SpannableString>()
            englishSpan.element = SpannableString("")
            outer.fragment.subTitles?.let {
                for (index in 0..it.lastIndex) {
                    val srt = it[index]
                    // Each finished subtitle adds its English length to the running count, which
                    // then holds the total for all earlier subtitles.
                    if (currentPosition > outer.fragment.parseSecondsToMillis(srt.endtime)) {
                        charCount.element = charCount.element + srt.englishtext.length
                        prevCharCount.element = charCount.element
                        continue
                    }
                    if (currentPosition >= outer.fragment.parseSecondsToMillis(srt.begintime) && currentPosition < outer.fragment.parseSecondsToMillis(srt.endtime)) {
                        // This is the fraction of the subtitle already played: 1000 ms into a 2000
                        // ms subtitle gives 0.5.
                        val oneCharTime = ((currentPosition - outer.fragment.parseSecondsToMillis(srt.begintime)).toFloat()) / (outer.fragment.parseSecondsToMillis(srt.endtime) - outer.fragment.parseSecondsToMillis(srt.begintime))
                        // It adds 0.05 and rounds to two decimals, so the highlight runs slightly
                        // ahead: 0.5 becomes 0.55.
                        val roundTime = Math.round(100F * oneCharTime + 5) / 100F
                        // The fraction is capped at 1, so a 20-character English line at 0.55 adds
                        // 11 characters.
                        val currentCharCount = (srt.englishtext.length * Math.min(1f, roundTime)).toInt()
                        charCount.element += currentCharCount
                        val chineseWord = SpannableString(srt.chinesetext.trim())
                        chineseWord.setSpan(
                                outer.fragment.highlightSpan,
                                0,
                                (chineseWord.length * Math.min(1f, roundTime)).toInt(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        chineseSpan.element = chineseWord
                        // The English text is parsed as HTML, so the highlight length counts
                        // rendered characters, not raw markup.
                        val englishWord = SpannableString(Html.fromHtml(srt.englishtext.trim()))
                        englishWord.setSpan(
                                outer.fragment.highlightSpan,
                                0,
                                (englishWord.length * Math.min(1f, roundTime)).toInt(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        englishSpan.element = englishWord
                        // The list scroll runs on the UI thread. The loop breaks here, so only the
                        // first subtitle that covers the position is used.
                        outer.fragment.requireActivity().runOnUiThread(SubTitleUiUpdater(index, englishWord, this, charCount, prevCharCount, chineseSpan, englishSpan))
                        break
                    }
                }
            }
            // Both updaters are posted even when nothing matched, so a gap between subtitles
            // clears the text.
            outer.fragment.view?.findViewById<AppCompatTextView>(R.id.subTitleChineseText)?.post(ChineseSubTitleUpdater(this, chineseSpan))
            outer.fragment.view?.findViewById<AppCompatTextView>(R.id.subTitleEnglishText)?.post(EnglishSubTitleUpdater(this, englishSpan))
        }

    }
}
