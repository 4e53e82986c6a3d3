/*
 * Opens the video player for a tapped daily clip, after saving the unit as last viewed, logging a
 * view event and passing the VIP check. For level 1 clips, the check asks for the service whose id
 * is the material's type. Each tap pops any earlier entry named UnitDailyVideoPlayFragment before
 * adding a new player under that name.
 */
package com.zentanix.android.ui.textbook

import android.support.v4.app.FragmentManager
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.model.TextbookDirectory
import com.zentanix.android.data.api.model.UnitMaterial
import com.zentanix.android.vo.viewmodel.UserEventModel

internal class VideoClipClickListener(
    private val unitDailyAdapter: TextbookUnitFragment.UnitDailyAdapter,
    private val material: UnitMaterial,
    private val directory: TextbookDirectory,
    private val fragment: TextbookUnitFragment,
    private val unitInfo: TextbookDirectory
) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(baseQuickAdapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        fragment.preferencesHelper.lastViewUnit = directory.unitCode
        val item = unitDailyAdapter.getItem(position)
        item?.let {
            fragment.trackEvent(UserEventModel.EventType.TextBookViewClip, hashMapOf("id" to it.clipid))
            if (it.viplevel != 0) {
                // Level 1 clips are unlocked by the service matching the material type
                if (!(it.viplevel == 1 && fragment.checkService(material.materialtype.toIntOrNull() ?: 0, false))) {
                    val index = fragment.textbookDirectory.currentIndex
                    // A level 2 clip, or a level 1 clip without its service, opens only when
                    // currentIndex is 1 or 2. Any other index stops here.
                    if (index !in 1..2) {
                        fragment.showMessage("该资源仅限VIP付费用户")
                        return
                    }
                }
            }

            fragment.activity?.run {
                // Removes the earlier player entry and everything above it, so the new player is
                // added after them.
                supportFragmentManager.popBackStack("UnitDailyVideoPlayFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                supportFragmentManager.beginTransaction()
                    .add(R.id.main_content, UnitDailyVideoPlayFragment.newInstance(material, it))
                    .addToBackStack("UnitDailyVideoPlayFragment").commit()
            }
        }
    }

}
