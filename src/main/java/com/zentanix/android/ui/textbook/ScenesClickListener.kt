/*
 * Handles a tap on a scene item of a textbook unit. It saves the unit as last viewed, logs a view
 * event and runs a VIP check. If the check passes, it opens a video player fragment for the scene.
 * The check passes level 0 scenes at once. It passes level 1 when the fragment reports the scene
 * service as held. In every other case it passes only when the directory's current index is 1 or
 * 2.
 */
package com.zentanix.android.ui.textbook

import android.support.v4.app.FragmentManager
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.model.InAppServiceMode
import com.zentanix.android.data.api.model.TextbookDirectory
import com.zentanix.android.data.api.model.UnitMaterial
import com.zentanix.android.vo.viewmodel.UserEventModel

internal class ScenesClickListener(private val unitScenesAdapter: TextbookUnitFragment.UnitScenesAdapter, private val material: UnitMaterial, private val directory: TextbookDirectory, private val fragment: TextbookUnitFragment, private val unitInfo: TextbookDirectory) :
    BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(baseQuickAdapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        // This is saved before the item lookup, so a tap on a position with no item still updates
        // the last viewed unit.
        fragment.preferencesHelper.lastViewUnit = directory.unitCode
        val item = unitScenesAdapter.getItem(position)
        item?.let {
            fragment.trackEvent(UserEventModel.EventType.TextBookViewScenes, hashMapOf("id" to it.clipid))
            if (it.viplevel != 0) {
                if (!(it.viplevel == 1 && fragment.checkService(InAppServiceMode.SCENE.inapp_service_id, false))) {
                    val index = fragment.textbookDirectory.currentIndex
                    // For example, a level 2 scene with currentIndex 3 shows the VIP-only message
                    // and returns before anything opens. With currentIndex 1, the same scene
                    // opens.
                    if (index !in 1..2) {
                        fragment.showMessage("该资源仅限VIP付费用户")
                        return
                    }
                }
            }

            fragment.activity?.run {
                // POP_BACK_STACK_INCLUSIVE removes the entry with this name and every entry above
                // it before the new player is added under the same name.
                supportFragmentManager.popBackStack("UnitDailyVideoPlayFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                supportFragmentManager.beginTransaction()
                    .add(R.id.main_content, UnitDailyVideoPlayFragment.newInstance(material,it))
                    .addToBackStack("UnitDailyVideoPlayFragment").commit()

            }

        }

    }
}
