/*
 * Routes toolbar menu taps. The menu item opens the episode dialog, the share item builds the same
 * share dialog arguments as ShareClickListener, and any other item returns false so it stays
 * unhandled.
 */
package com.zentanix.android.ui.textbook

import android.support.v7.widget.Toolbar
import android.view.MenuItem
import com.zentanix.android.R
import com.zentanix.android.data.api.model.ClipFileEntry

class ToolbarMenuClickListener(private val entry: ClipFileEntry?, private val fragment: UnitDailyVideoPlayFragment) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_menu -> {
                // context!! throws if the fragment is detached when the item is tapped.
                fragment.showEpisodeDialog(fragment.context!!)
                true
            }
            R.id.action_share -> {
                entry?.apply {
                    val icon = this.clipPic ?: ""
                    val url = "${this.shareUrl}&name=视频"

                    val clipTitle: String? = this.clipTitleEnglish ?: this.clipTitle
                    fragment.showShareDialog(icon, url, clipTitle ?: "", this.introduction)

                }
                // True is returned even when entry is null and no dialog appears, so the tap
                // counts as consumed.
                true
            }
            else -> false
        }
    }
}
