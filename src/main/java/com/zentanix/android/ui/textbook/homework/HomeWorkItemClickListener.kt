/*
 * Handles taps on a homework row's child views by opening the homework detail page with a tab
 * index chosen by the view id. It first checks the deadline and, once the deadline has passed,
 * shows a message instead of opening anything. The rows register these child views in
 * HomeWorkSectionAdapter.convertItem, so header rows never reach this listener.
 */
package com.zentanix.android.ui.textbook.homework

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zentanix.android.R
import com.zentanix.android.ui.unit_homework.StudentUnitHmwkDetailFragment
import com.zentanix.android.util.Logger
import java.text.SimpleDateFormat
import java.util.Date

class HomeWorkItemClickListener(
    val adapter: UnitHomeWorkFragment.HomeWorkSectionAdapter,
    val view: View,
    val fragment: UnitHomeWorkFragment
) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // The row is read from the held section adapter rather than the adapter argument. A
        // position without an item throws here.
        val simpleItem = this.adapter.getItem(position)!!
        val homework = simpleItem.t
        // If endTime is earlier than the current clock, the expired message is shown and the
        // method returns, so no page opens. An end time that fails to parse, such as the empty
        // string stored for a missing one, is only logged, and the click goes ahead.
        try {
            val format = "yyyy-MM-dd'T'HH:mm:ss"
            val dateFormat = SimpleDateFormat(format)
            val date = dateFormat.parse(homework.endTime)
            val now = Date()
            Logger.e(homework.endTime)
            if (date.before(now)) {
                fragment.showMessage("已过作业截止日期！")
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The four count views pass index 0 to 3 to newInstance, in the order word, audio clip,
        // video clip and question lists. Each one opens only when its list is non-empty. A tap on
        // itemLayout always opens with index 0.
        when (view.id) {
            R.id.wordCountText -> if (!homework.wordobjs.isNullOrEmpty()) {
                fragment.addFragment(
                    StudentUnitHmwkDetailFragment.newInstance(
                        homework,
                        0
                    )
                )
            }
            R.id.textCountText -> if (!homework.audioclipobjs.isNullOrEmpty()) {
                fragment.addFragment(
                    StudentUnitHmwkDetailFragment.newInstance(
                        homework,
                        1
                    )
                )
            }
            R.id.clipCountText -> if (!homework.videoclipobjs.isNullOrEmpty()) {
                fragment.addFragment(
                    StudentUnitHmwkDetailFragment.newInstance(
                        homework,
                        2
                    )
                )
            }
            R.id.questionCountText -> if (!homework.questionobjs.isNullOrEmpty()) {
                fragment.addFragment(
                    StudentUnitHmwkDetailFragment.newInstance(
                        homework,
                        3
                    )
                )
            }
            R.id.itemLayout -> fragment.addFragment(
                StudentUnitHmwkDetailFragment.newInstance(
                    homework,
                    0
                )
            )
        }
    }
}
