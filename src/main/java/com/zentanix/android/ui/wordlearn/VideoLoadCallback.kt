/*
 * Play callback for the word thumbnail that plays the entry's front video inside the step
 * fragment's videoFrameLayout.
 */
package com.zentanix.android.ui.wordlearn

import android.widget.FrameLayout

import com.zentanix.android.R
import com.zentanix.android.data.api.model.BookVocabularyDetail
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.ui.book.BookUnitWordThumbnailFragment

class VideoLoadCallback(
    private val entry: UnitWordEntry,
    private val detail: BookVocabularyDetail,
    private val observer: VocabularyDetailObserver
) : BookUnitWordThumbnailFragment.OnPlayListener {
    override fun onPlay() {
        val fragment = observer.stepReadFragment
        // requireView throws if the step fragment has no view, so onPlay must fire only while that
        // view exists.
        val videoFrameLayout = fragment.requireView().findViewById<FrameLayout>(R.id.videoFrameLayout)
        fragment.playVideo(videoFrameLayout, entry.FrontVideoUrl)

    }
}
