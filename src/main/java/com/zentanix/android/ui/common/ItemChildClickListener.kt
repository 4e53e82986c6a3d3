/*
 * Handles a tap on a child view of a clip row. It records the row as the selected clip in both the
 * adapter and the fragment, saves the clip id under lastSelectClipId, redraws the list and plays
 * the clip's file.
 */
package com.zentanix.android.ui.common

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zentanix.android.data.api.model.Clip

internal class ItemChildClickListener(
    private val videoAdapter: YoungPlayerFragment.VideoAdapter,
    private val fragment: YoungPlayerFragment
) : BaseQuickAdapter.OnItemChildClickListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val data = videoAdapter.data[position] as Clip
        videoAdapter.clipIndex = position
        fragment.clipIndex = position
        // A failed preference write is only printed, so the list still refreshes and playback
        // still starts.
        try {
            fragment.sharedPreferences.edit().putString("lastSelectClipId", data.clipid).apply()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        videoAdapter.notifyDataSetChanged()
        fragment.playClip(data.clipfilename)
    }
}
