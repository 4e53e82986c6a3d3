/*
 * Switches the content shown in video_layout when a media strip entry is tapped. A video entry
 * gets a new VideoPlayFragment for its url, and any other entry gets a banner fragment built from
 * its image list. The new child fragment is stored on the fragment, so other listeners can reach
 * the current player, and the adapter is redrawn to move the highlight.
 */
package com.zentanix.android.ui.smk_english_test

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.ui.entrance.VideoPlayFragment

internal class MediaItemChildClickListener(private val adapter: SMKSynchronousLearningV2Fragment.MediaAdapter, private val questionsCallback: QuestionsCallback) : BaseQuickAdapter.OnItemChildClickListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {

        // Uses the stored adapter instead of the parameter, and ignores taps on the entry that is
        // already selected, so the current player is not rebuilt.
        if (this.adapter.selectedPosition != position) {

            this.adapter.selectedPosition = position
            val item = (this.adapter.data[position] as SMKSynchronousLearningV2Fragment.MediaItem)
            if (item.isVideo) {
                questionsCallback.fragment.videoFragment = (VideoPlayFragment.newInstance(item.url,
                    true,
                    false
                ))
                // replace drops whatever child sits in video_layout, so only one player or banner
                // exists at a time.
                questionsCallback.fragment.childFragmentManager
                    .beginTransaction()
                    .replace(R.id.video_layout, questionsCallback.fragment.videoFragment!!)
                    .commit()

            } else {
                questionsCallback.fragment.bannerFragment = (
                    SMKSynchronousLearningBannerFragment.newInstance(
                        item.images as ArrayList<String>
                    )
                )
                questionsCallback.fragment.childFragmentManager
                    .beginTransaction()
                    .replace(R.id.video_layout, questionsCallback.fragment.bannerFragment!!)
                    .commit()
            }

            // Full redraw so both the old and new selected rows update their highlight.
            this.adapter.notifyDataSetChanged()

        }
    }


}
