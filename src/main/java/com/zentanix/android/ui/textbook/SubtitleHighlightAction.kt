/*
 * Works out, off the UI thread, how much of the current sentence has played and highlights that
 * share of its Chinese and English text. It walks the subtitle list in order and sends the active
 * sentence's English span to the list on the UI thread. It then posts SubtitleViewUpdater to
 * refresh the overlay, with empty spans when no sentence is active.
 */
package com.zentanix.android.ui.textbook

import android.support.v7.widget.AppCompatTextView
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.widget.FrameLayout
import com.zentanix.android.R
import kotlin.jvm.internal.Ref
import org.jetbrains.anko.AnkoAsyncContext

@Suppress("MemberVisibilityCanBePrivate")
class SubtitleHighlightAction(val runnable: PlaybackProgressRunnable, val currentPosition: Ref.LongRef) : Function1<AnkoAsyncContext<PlaybackProgressRunnable>, Unit> {
    override fun invoke(context: AnkoAsyncContext<PlaybackProgressRunnable>) {
        val fragment = runnable.fragment
        val previousLength = Ref.IntRef().apply { element = 0 }
        val selfLength = Ref.IntRef().apply { element = 0 }
        // A position of zero leaves the overlay untouched.
        if (currentPosition.element > 0) {
            val chineseSpan = Ref.ObjectRef<SpannableString>().apply {
                element = SpannableString("")
            }
            val englishSpan = Ref.ObjectRef<SpannableString>().apply {
                element = SpannableString("")
            }
            // A null list highlights nothing, but the overlay still receives the empty spans.
            fragment.getSrtList()?.let {
                for (i in 0..(it.size - 1)) {
                    val begin = fragment.parseSecondsOf(it[i].begintime)
                    val end = fragment.parseSecondsOf(it[i].endtime)
                    // A finished sentence adds its English text length to both counters.
                    if (currentPosition.element > end) {
                        previousLength.element += it[i].englishtext.length
                        selfLength.element = previousLength.element
                        continue
                    } else if (currentPosition.element >= begin && currentPosition.element < end) {
                        // This is the fraction played, raised by 0.05 and rounded to hundredths.
                        // With begin 1000, end 3000 and position 2000 it is 0.5, and round(55)/100
                        // gives 0.55, so 5 of a 10-character line are highlighted.
                        val scale = (currentPosition.element - begin) / (end - begin).toFloat()
                        val realScale = Math.round(scale * 100 + 5) / 100f
                        // The cap at 1 keeps a nearly finished sentence from going past its text
                        // length.
                        val subSelfLength = Math.min(1f, realScale * 1f) * it[i].englishtext.length
                        previousLength.element += subSelfLength.toInt()
                        chineseSpan.element = SpannableString(it[i].chinesetext.trim()).apply {
                            setSpan(
                                fragment.getHighlightSpan(),
                                0,
                                (Math.min(1f, realScale * 1f) * length).toInt(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                        // The English text is rendered from HTML first, so the highlight length
                        // counts displayed characters, not markup.
                        englishSpan.element = SpannableString(Html.fromHtml(it[i].englishtext.trim())).apply {
                            setSpan(
                                fragment.getHighlightSpan(),
                                0,
                                (Math.min(1f, realScale * 1f) * length).toInt(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                        fragment.requireActivity().runOnUiThread(
                            SubtitleHighlightRunnable(
                                i, englishSpan.element!!, this,
                                previousLength, selfLength, chineseSpan, englishSpan
                            )
                        )
                        // Only the first sentence that contains the position is highlighted.
                        break
                    }
                }
            }
            fragment.view?.findViewById<FrameLayout>(R.id.videoLayout)?.findViewById<AppCompatTextView>(R.id.subTitleText)
                ?.post(SubtitleViewUpdater(this, chineseSpan, englishSpan))
        }
    }
}
