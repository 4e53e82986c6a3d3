/*
 * Handles a tap on a child view inside a micro-lesson row of TextbookUnitFragment. It records the
 * unit as last viewed and logs a micro-lesson view event with the clip id as a string. It gates
 * paid items and then opens the same UnitDailyVideoPlayFragment used for daily clips.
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

internal class UnitMicroLessonClickListener(
    private val adapter: TextbookUnitFragment.UnitMicroLessonAdapter,
    private val material: UnitMaterial,
    private val directory: TextbookDirectory,
    private val fragment: TextbookUnitFragment,
    private val directory1: TextbookDirectory
) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(quickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        fragment.preferencesHelper.lastViewUnit = directory.unitCode
        adapter.getItem(position)?.let {
            fragment.trackEvent(UserEventModel.EventType.TextBookViewMicroLesson, hashMapOf("id" to it.clipid.toString()))
            // This follows the daily-clip gate, but viplevel 1 checks the micro-lesson service
            // instead of the scene service. If that check fails, the item passes only when
            // currentIndex is 1 or 2.
            if (it.viplevel != 0 && (it.viplevel != 1 || !fragment.checkService(
                    InAppServiceMode.MICRO_LESSON.inapp_service_id, false))) {
                val i = fragment.textbookDirectory.currentIndex
                if (i < 1 || i > 2) {
                    fragment.showMessage("该资源仅限VIP付费用户")
                    return
                }
            }

            fragment.activity?.let { activity ->
                activity.run {
                    // The pop uses the daily-player back stack name, so any open player is removed
                    // before this one is added. Afterwards at most one named player entry comes
                    // from these taps.
                    supportFragmentManager.popBackStack("UnitDailyVideoPlayFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    supportFragmentManager.beginTransaction()
                        .add(R.id.main_content, UnitDailyVideoPlayFragment.newInstance(material, it))
                        .addToBackStack("UnitDailyVideoPlayFragment")
                        .commit()
                }
            }
        }
    }
}
