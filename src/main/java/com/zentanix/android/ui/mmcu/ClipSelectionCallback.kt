/*
 * On a clip click, hands this entry plus the slide parent's document and content to the parent
 * fragment's saveClipPlayback; the clicked clipId itself is not read.
 */
package com.zentanix.android.ui.mmcu

import com.zentanix.android.data.api.model.ClipFileEntry

class ClipSelectionCallback(private val entry: ClipFileEntry,private val slide: ExplainSlideContext) :
    ClipPreviewFragment.OnClipClickListener {
    override fun onClipClicked(clipId: String) {
        val fragment = slide.parent.fragment
        val document = slide.parent.document
        val content = slide.parent.content
        fragment.saveClipPlayback(document, content, entry, false, 1, 0L)
    }
}
