/*
 * Reacts to tab changes in a tab layout whose Int tags are document ids. Selecting a tab makes
 * that document current in the view model's class data for any user. For the current user only, it
 * also sends that document with iskey set. Unselecting clears currentclip_id on that document's
 * contents, and reselecting opens a delete dialog; both act only for the current user.
 */
package com.zentanix.android.ui.mmcu

import android.support.design.widget.TabLayout
import android.support.v7.app.AlertDialog
import com.sysato.mmculibrary.model.MeetJson
import com.zentanix.android.R

class TabSelectionListener(val fragment: ClassDataFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab) {
        val model = fragment.getViewModel(MmcuViewModel::class.java)
        if (model?.isCurrentUser() == true) {
            // context!! throws if the fragment is detached when the tab is reselected.
            AlertDialog.Builder(fragment.context!!)
                .setTitle("是否删除当前页文档")
                .setPositiveButton(R.string.delete, DeleteConfirmListener(model,this@TabSelectionListener,tab))
                .setNegativeButton(R.string.cancel, DismissListener)
                .show()
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        val model = fragment.getViewModel(MmcuViewModel::class.java)
        if (model?.isCurrentUser() == true) {
            val data = model.classData.value
            if (data != null) {
               // A tag that matches no document leaves the contents untouched, yet the data is
               // still posted.
               data.documents?.find {
                   it.id == tab.tag  as Int
               }?.content?.forEach {
                   it.currentclip_id=""
               }
                model.classData.postValue(data)
            }
        }
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        val model = fragment.getViewModel(MmcuViewModel::class.java)

        if (model != null){
            val data = model.classData.value
            if (data != null) {
                data.currentdocId =  tab.tag as Int
                model.classData.postValue(data)
            }
            if (model.isCurrentUser()){
                // postValue is asynchronous, so classData may not hold the value set above yet. For
                // that reason currentdocId is taken from the tag directly.
                val classData = model.classData.value
                if (classData != null){
                    val tabData = MeetJson.ClassData()
                    tabData.total = classData.total
                    tabData.meetid =classData.meetid
                    tabData.currentdocId = tab.tag as Int
                    // The request's iskey stays false while the one document sent gets iskey true;
                    // if no document matches the tag, documents keeps the new ClassData's default.
                    tabData.iskey = false
                    classData.documents?.find { it.id == tab.tag as Int }?.let {
                        it.iskey = true
                        tabData.documents = arrayListOf(it)
                    }

                    val req = MeetJson.SetMeetClassDataREQ()
                    req.RoomId =model.roomId.toLong()
                    req.ClassData = tabData

                    model.presenter?.sendData(req)

                }
            }
        }
    }

}
