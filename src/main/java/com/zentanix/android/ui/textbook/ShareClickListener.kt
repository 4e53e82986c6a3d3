/*
 * Opens the fragment's share dialog for the clip when clicked; a null entry makes the click do
 * nothing.
 */
package com.zentanix.android.ui.textbook

import android.view.View
import com.zentanix.android.data.api.model.ClipFileEntry

class ShareClickListener(private val entry: ClipFileEntry?, private val fragment: UnitDailyVideoPlayFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        entry?.apply {
            val icon = this.clipPic ?: ""
            // A fixed name parameter is appended; a null shareUrl becomes the literal text null.
            val url = "${this.shareUrl}&name=视频"

            // The English title wins; with both titles null an empty title is passed.
            val clipTitle: String? = this.clipTitleEnglish ?: this.clipTitle
            fragment.showShareDialog(icon, url, clipTitle ?: "", this.introduction)

        }
    }
}
