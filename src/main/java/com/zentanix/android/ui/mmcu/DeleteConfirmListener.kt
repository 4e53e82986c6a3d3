/*
 * Handles the delete button of the reselect dialog built in TabSelectionListener, and acts only
 * for the current user. It removes the document whose id equals the tab's Int tag from the view
 * model's class data and renumbers the rest. It then relabels every tab, posts the data locally
 * and sends the full document list through the presenter.
 */
package com.zentanix.android.ui.mmcu

import android.content.DialogInterface
import android.support.design.widget.TabLayout
import com.sysato.mmculibrary.model.MeetJson
import com.zentanix.android.R
import kotlin.math.max

class DeleteConfirmListener (
    private val model: MmcuViewModel,
    private val tabSelection: TabSelectionListener,
    val tab: TabLayout.Tab
):DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (model.isCurrentUser()){
            val data = model.classData.value
            if (data != null) {
                data?.documents?.removeAll { it.id == tab.tag as Int }
                // Ids are reset to list positions so they stay contiguous: deleting id 1 from ids
                // 0, 1, 2 turns the old id 2 into 1.
                data.documents?.forEachIndexed { index, it ->
                    it.id = index
                }
                // Moves the selection to the preceding document, clamped so that deleting id 0
                // selects 0.
                data?.currentdocId = max(0, tab.tag as Int - 1)
                for (i in 0 until tabSelection.fragment.requireView().findViewById<TabLayout>(R.id.courseTabLayout).tabCount) {
                    val tab =
                        tabSelection.fragment.requireView()
                            .findViewById<TabLayout>(R.id.courseTabLayout)
                            .getTabAt(i)
                    tab?.text = "第${i + 1}页"
                }
                data.total = data.documents?.size  ?:0
                val tabData = MeetJson.ClassData()
                tabData.total = data.total
                tabData.meetid =data.meetid
                tabData.currentdocId = data.currentdocId
                tabData.iskey = true
                data.documents?.forEach {
                    it.iskey =true
                }
                tabData.documents = data.documents ?:ArrayList<MeetJson.Document>()
                val req = MeetJson.SetMeetClassDataREQ()
                req.RoomId =model.roomId.toLong()
                req.ClassData = tabData
                model.classData.postValue(data)
                model.presenter?.sendData(req)
            }
        }
    }
}
