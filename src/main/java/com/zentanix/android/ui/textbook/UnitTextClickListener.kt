/*
 * Handles a tap on a child view inside a text row of TextbookUnitFragment. It records the unit,
 * logs a text view event, and gates paid items the same way the clip listeners do. It then builds
 * a BookUnit from the directory and opens a BookUnitTextFragment for the tapped item in
 * main_content.
 */
package com.zentanix.android.ui.textbook

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zentanix.android.R
import com.zentanix.android.data.api.model.BookUnit
import com.zentanix.android.data.api.model.InAppServiceMode
import com.zentanix.android.data.api.model.TextbookDirectory
import com.zentanix.android.ui.book.BookUnitTextFragment
import com.zentanix.android.vo.viewmodel.UserEventModel

internal class UnitTextClickListener(
    private val adapter: TextbookUnitFragment.UnitTextAdapter,
    private val directory: TextbookDirectory,
    private val fragment: TextbookUnitFragment,
    private val directory1: TextbookDirectory
) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(quickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        fragment.preferencesHelper.lastViewUnit = directory.unitCode
        adapter.getItem(position)?.let {
            fragment.trackEvent(UserEventModel.EventType.TextBookViewText, hashMapOf("id" to it.clipid))
            // Items with viplevel 0 pass. Viplevel 1 passes when the scene service check succeeds.
            // Any other item needs currentIndex 1 or 2, or it gets the VIP-only message.
            if (it.viplevel != 0 && (it.viplevel != 1 || !fragment.checkService(InAppServiceMode.SCENE.inapp_service_id, false))) {
                val i = fragment.textbookDirectory.currentIndex
                if (i < 1 || i > 2) {
                    fragment.showMessage("该资源仅限VIP付费用户")
                    return
                }
            }

            fragment.activity?.let { activity ->
                activity.supportFragmentManager.beginTransaction().run {

                    // The BookUnit is built only from the directory's unit fields plus fixed
                    // literals. It needs no data beyond what the listener was given.
                    val bookUnit = BookUnit(
                        directory.unitId,
                        directory.unitName,
                        directory.unitTitle,
                        0,
                        0,
                        directory.unitCode,
                        directory.unitIcon,
                        0,
                        true
                    )
                    val mFragment = BookUnitTextFragment.newInstance(bookUnit,
                        it)
                    // The flag is written into the bundle that newInstance created. If that bundle
                    // is null, the flag is silently not set.
                    mFragment.arguments?.run {
                        putBoolean("hidesrt", true)
                    }

                    // This entry goes on the back stack without a name. The named pops in the clip
                    // listeners therefore do not remove it, and it does not replace an earlier
                    // text fragment.
                    add(R.id.main_content, mFragment)
                        .addToBackStack(null)
                        .commit()
                }
            }
        }
    }
}
