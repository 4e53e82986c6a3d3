/*
 * Handles a tap on a child view inside a daily-clip row of TextbookUnitFragment. It stores the
 * unit as last viewed, logs a view event with the clip id, and applies the VIP gate. It then opens
 * a UnitDailyVideoPlayFragment for the tapped item. All state is read and written through the
 * fragment.
 */
package com.zentanix.android.ui.textbook

import android.support.v4.app.FragmentManager
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zentanix.android.R
import com.zentanix.android.data.api.model.InAppServiceMode
import com.zentanix.android.data.api.model.TextbookDirectory
import com.zentanix.android.data.api.model.UnitMaterial
import com.zentanix.android.vo.viewmodel.UserEventModel

internal class UnitDailyClipClickListener(
    private val adapter: TextbookUnitFragment.UnitDailyAdapter,
    private val material: UnitMaterial,
    private val directory: TextbookDirectory,
    private val fragment: TextbookUnitFragment,
    private val directory1: TextbookDirectory
) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(quickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // This is saved before the item lookup and the VIP gate, so a denied or empty tap still
        // updates it.
        fragment.preferencesHelper.lastViewUnit = directory.unitCode
        adapter.getItem(position)?.let {
            fragment.trackEvent(UserEventModel.EventType.TextBookViewClip, hashMapOf("id" to it.clipid))
            // Items with viplevel 0 pass. Items with viplevel 1 pass when the scene service check
            // succeeds. Any other item passes only if currentIndex is 1 or 2. For example,
            // viplevel 2 with currentIndex 0 shows the VIP-only message and returns.
            if (it.viplevel != 0 && (it.viplevel != 1 || !fragment.checkService(InAppServiceMode.SCENE.inapp_service_id, false))) {
                val i = fragment.textbookDirectory.currentIndex
                if (i < 1 || i > 2) {
                    fragment.showMessage("该资源仅限VIP付费用户")
                    return
                }
            }

            if (fragment.activity != null) {
                // An inclusive pop by name first removes any earlier player entry and everything
                // above it. The new player then takes its place instead of stacking on an old one.
                fragment.activity?.let { activity ->
                    activity.supportFragmentManager.popBackStack("UnitDailyVideoPlayFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)

                    activity.run {
                        supportFragmentManager.beginTransaction()
                            .add(R.id.main_content, UnitDailyVideoPlayFragment.newInstance(material, it))
                            .addToBackStack("UnitDailyVideoPlayFragment")
                            .commit()
                    }

                }
            }
        }
    }
}
