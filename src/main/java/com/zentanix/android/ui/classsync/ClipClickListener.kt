/*
 * Handles taps on clip rows in the phonics detail list. It looks up the tapped clip and stops at a
 * message when the clip has viplevel "1" and the fragment's service check fails. Otherwise it
 * records a clip-view event and pushes a video player fragment, built from the clip's fields, onto
 * the host activity's back stack. The host PhonicsDetailFragment supplies the service check,
 * messages, view model lookup and activity.
 */
package com.zentanix.android.ui.classsync

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.zentanix.android.R
import com.zentanix.android.data.api.model.ClipFileEntry
import com.zentanix.android.data.api.model.InAppServiceMode
import com.zentanix.android.data.api.model.UnitMaterial
import com.zentanix.android.ui.textbook.UnitDailyVideoPlayFragment
import com.zentanix.android.vo.viewmodel.UserEventModel

internal class ClipClickListener(
    private val clipAdapter: PhonicsDetailFragment.SubPackageClipAdapter,
    private val fragment: PhonicsDetailFragment
) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // The position is resolved against clipAdapter, not the adapter parameter, and a null item
        // means the tap does nothing.
        val clip = clipAdapter.getItem(position)
        clip?.let {
            val isFree = clip.viplevel
            // Only the exact string "1" is gated; any other value, including empty or non-numeric,
            // plays without a check.
            if (isFree == "1") {
                // vip
                if (!fragment.checkService(InAppServiceMode.PHONICS.inapp_service_id, false)) {
                    // not VIP user
                    fragment.showMessage("该资源仅限VIP付费用户")
                    // Returning here also skips the event, so denied taps are never recorded.
                    return
                }
            }

            // If no view model is returned, the event is dropped but playback still goes ahead.
            fragment.getViewModel(UserEventModel::class.java)?.recordEvent(
                UserEventModel.EventType.TextBookViewClip,
                hashMapOf<String,Any>("id" to clip.clipid)
            )

            // With no activity (fragment detached) nothing is shown.
            fragment.activity?.let {
                // add keeps the current fragment underneath, and addToBackStack lets Back remove
                // the player and return to the list.
                it.supportFragmentManager.beginTransaction().add(
                    R.id.main_content,
                    UnitDailyVideoPlayFragment.newInstance(
                        UnitMaterial(
                            0,
                            "5",
                            fragment.getString(R.string.title_phonics),
                            ""
                        ),
                        ClipFileEntry().apply {
                            // Numeric fields arrive as strings; anything toIntOrNull rejects
                            // becomes 0, e.g. "12a" gives clipid 0.
                            this.clipid = clip.clipid.toIntOrNull() ?: 0
                            this.textjson = clip.textjson
                            this.clipSequence = clip.clip_sequence.toIntOrNull() ?: 0
                            this.clipTitleEnglish = clip.clip_title
                            // Both the English title and the display title come from clip_title.
                            this.clipTitle = clip.clip_title
                            this.filename = clip.clipfilename
                            this.clipPic = clip.clipcoverfile
                            this.viplevel = clip.viplevel.toIntOrNull() ?: 0
                        }
                    )
                ).addToBackStack(null).commit()
            }
        }


    }

}
