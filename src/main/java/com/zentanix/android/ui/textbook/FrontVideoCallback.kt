/*
 * Plays the entry's FrontVideoUrl in the fragment's video dialog on a thumbnail play event; the
 * title is the pronunciation view's text at that moment, so the fragment's view must exist.
 */
package com.zentanix.android.ui.textbook

import android.support.v7.widget.AppCompatTextView
import com.zentanix.android.R
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.ui.book.BookUnitWordThumbnailFragment

class FrontVideoCallback(private val entry: UnitWordEntry, private val fragment: UnitWordFragment) : BookUnitWordThumbnailFragment.OnPlayListener {

    override fun onPlay() {
        val videoUrl = entry.FrontVideoUrl
        val title = fragment.requireView().findViewById<AppCompatTextView>(R.id.pronunciation).text
        fragment.showVideoDialog(videoUrl, title)
    }
}
