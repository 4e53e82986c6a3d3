/*
 * Observes the current member and, on every change, re-runs one setup pass over the class-data
 * fragment's floating buttons. The pass shows each button only when the view model reports the
 * current user, then attaches its click handler. The delete, rollback and paint-type handlers
 * share one flow. Each reads the view model's class data, edits the document whose id equals
 * currentdocId in place, and posts the same object back to the LiveData. It then hands the
 * presenter a request whose ClassData carries only that document. The add-page and paint-set
 * buttons build bottom-sheet dialogs once and store them on the fragment, and paint choices are
 * written into the CoursePlayLayout's cached fields.
 */
package com.zentanix.android.ui.mmcu

import android.arch.lifecycle.Observer
import android.graphics.Color
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.BottomSheetDialog
import android.support.v7.app.AlertDialog
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView

import com.melnykov.fab.FloatingActionButton
import com.sysato.mmculibrary.ApiResponse
import com.sysato.mmculibrary.CoursePlayLayout
import com.sysato.mmculibrary.model.MeetJson
import com.sysato.mmculibrary.model.Member
import com.zentanix.android.R
import com.zentanix.android.ui.common.WebFragment

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import top.defaults.colorpicker.ColorPickerView

/**
 * Keeps no state of its own. Every view is looked up again through fragment.view on each use, so
 * when the fragment has no view, each lookup yields null and its step is skipped.
 */
internal class ClassDataObserver(val model: MmcuViewModel, val fragment: ClassDataFragment): Observer<Member> {

    /**
     * Each emitted member triggers the full setup again. Because setOnClickListener replaces any
     * earlier listener, repeated changes do not stack handlers.
     */
    override fun onChanged(t: Member?) {
        updateButtonVisibility(t)
    }

    /**
     * All decisions are read from model.isCurrentUser() at call time, not from the member
     * argument, so a role change takes effect only when the observer fires again.
     */
    fun updateButtonVisibility(member: Member?) {
        // The generic type passed to findViewById must match the class declared in the layout,
        // because the lookup casts to it. The first two buttons use a different
        // FloatingActionButton class from the rest.
        fragment.view?.findViewById<FloatingActionButton>(R.id.addPageButton)?.visibility =
            if (model.isCurrentUser()) {
                View.VISIBLE
            } else {
                View.GONE
            }

        fragment.view?.findViewById<FloatingActionButton>(R.id.paintSetButton)?.visibility =
            if (model.isCurrentUser()) {
                View.VISIBLE
            } else {
                View.GONE
            }

        fragment.view?.findViewById<android.support.design.widget.FloatingActionButton>(R.id.videoButton)?.visibility =
            if (model.isCurrentUser()) {
                View.VISIBLE
            } else {
                View.GONE
            }

        fragment.view?.findViewById<android.support.design.widget.FloatingActionButton>(R.id.rollbackButton)?.visibility =
            if (model.isCurrentUser()) {
                View.VISIBLE
            } else {
                View.GONE
            }

        fragment.view?.findViewById<android.support.design.widget.FloatingActionButton>(R.id.deleteButton)?.visibility =
            if (model.isCurrentUser()) {
                View.VISIBLE
            } else {
                View.GONE
            }



        // Uses the button's isSelected flag as the publishing state. When selected, it shows the
        // off icon and asks the parent to stop publishing; otherwise it shows the on icon and
        // starts publishing with false.
        fragment.view?.findViewById<android.support.design.widget.FloatingActionButton>(R.id.videoButton)?.let { v ->
            v.setOnClickListener {
                if (it.isSelected) {
                    fragment.view?.findViewById<android.support.design.widget.FloatingActionButton>(R.id.videoButton)?.let { v ->
                        v.setImageResource(R.drawable.ic_baseline_videocam_off_24)
                    }
                    (fragment.parentFragment as? ClassDetailFragment)?.stopRtcPublish()
                } else {
                    fragment.view?.findViewById<android.support.design.widget.FloatingActionButton>(R.id.videoButton)?.let { v ->
                        v.setImageResource(R.drawable.ic_baseline_videocam_24)
                    }
                    (fragment.parentFragment as? ClassDetailFragment)?.startRtcPublish(false)
                }
                // The flip happens after the branch, so the branch acts on the old state. A first
                // click on an unselected button therefore starts publishing and leaves the button
                // selected.
                it.isSelected = it.isSelected.not()
            }
        }


        fragment.view?.findViewById<android.support.design.widget.FloatingActionButton>(R.id.deleteButton)?.let { v ->
            v.setOnClickListener {
                // The confirmation title is a fixed string in the code, while the button labels
                // come from resources. Choosing cancel does nothing.
                AlertDialog.Builder(fragment.context!!)
                    .setTitle("是否清空当前页内容")
                    .setPositiveButton(R.string.delete) { di, i ->
                        val viewModel = fragment.getViewModel(MmcuViewModel::class.java)
                        viewModel?.let {
                            if (viewModel.isCurrentUser()) {
                                val classData = it.classData.value
                                classData?.let { d ->
                                    val clearData = MeetJson.ClassData().apply {
                                        this.total = d.total
                                        this.meetid = d.meetid
                                        this.currentdocId = d.currentdocId
                                        this.iskey = false
                                    }
                                    // filter plus firstOrNull takes the first document whose id
                                    // matches. Any later document with the same id is left
                                    // untouched.
                                    val docs = d.documents?.filter { doc ->
                                        doc.id == d.currentdocId
                                    }?.firstOrNull()
                                    docs?.apply {
                                        // The flag is set on the shared document object, so the
                                        // LiveData value also keeps iskey true afterwards.
                                        docs.iskey = true
                                        clearData.documents =  arrayListOf(docs)
                                        // The last content entry decides which page is current.
                                        // For example, with currentpageIndex 2 and drawn pages 1,
                                        // 2 and 3, only page 2 is cleared, and pages with null or
                                        // empty drawObjects are never selected.
                                        val currentContent = docs.content?.lastOrNull()
                                        currentContent?.let{
                                            val currentPages = docs.pages?.filter { page ->
                                                page.drawObjects?.isNotEmpty() ?: false && currentContent.currentpageIndex == page.index
                                            }
                                            currentPages?.forEach { page ->
                                                page.drawObjects?.clear()
                                            }
                                        }
                                    }

                                    // Posts the same mutated instance rather than a copy.
                                    // Observers receive it later on the main thread, even though
                                    // the edits are already visible to anyone holding the object.
                                    it.classData.postValue(classData)
                                    val clearDataREQ = MeetJson.SetMeetClassDataREQ().apply {
                                        this.RoomId = viewModel.roomId.toLong()
                                        this.ClassData = clearData
                                    }
                                    // If the presenter is null, nothing is sent, but the local
                                    // clear has already been posted.
                                    viewModel.presenter?.sendData(clearDataREQ)
                                }
                            }
                        }
                    }
                    .setNegativeButton(R.string.cancel, NoOpDialogClickListener)
                    .show()
            }
        }


        // Runs the delete flow without a confirmation dialog, removing only the most recent draw
        // object from the current page.
        fragment.view?.findViewById<android.support.design.widget.FloatingActionButton>(R.id.rollbackButton)?.let { v ->
            v.setOnClickListener {
                val viewModel = fragment.getViewModel(MmcuViewModel::class.java)
                viewModel?.let {
                    if (viewModel.isCurrentUser()) {
                        val classData = it.classData.value
                        classData?.let { d ->
                            val clearData = MeetJson.ClassData().apply {
                                this.total = d.total
                                this.meetid = d.meetid
                                this.currentdocId = d.currentdocId
                                this.iskey = false
                            }
                            val docs = d.documents?.filter { doc ->
                                doc.id == d.currentdocId
                            }?.firstOrNull()
                            docs?.apply {
                                docs.iskey = true
                                clearData.documents =  arrayListOf(docs)
                                val currentContent = docs.content?.lastOrNull()
                                currentContent?.let{
                                    val currentPages = docs.pages?.filter { page ->
                                        page.drawObjects?.isNotEmpty() ?: false && currentContent.currentpageIndex == page.index
                                    }
                                    currentPages?.forEach { page ->
                                        page.drawObjects?.removeLast()
                                    }
                                }
                            }

                            it.classData.postValue(classData)
                            val clearDataREQ = MeetJson.SetMeetClassDataREQ().apply {
                                this.RoomId = viewModel.roomId.toLong()
                                this.ClassData = clearData
                            }
                            viewModel.presenter?.sendData(clearDataREQ)
                        }
                    }
                }
            }
        }

        // When the user is not the current user, an open add-page sheet is dismissed so it cannot
        // be used after the role is lost.
        if (!model.isCurrentUser()) {
            fragment.courseSheetDialog?.dismiss()
        }

        fragment.view?.findViewById<FloatingActionButton>(R.id.addPageButton)?.let { v ->
            v.setOnClickListener {
                // The dialog, its view and the three item listeners are created only on the first
                // click. Later clicks reuse them, so the listeners keep the model captured at
                // creation.
                if (fragment.courseSheetDialog == null) {
                    fragment.courseSheetView = LayoutInflater.from(fragment.context).inflate(R.layout.dialog_add_page, null)
                    fragment.courseSheetDialog = BottomSheetDialog(fragment.context!!, R.style.transparentBgDialog)
                    fragment.courseSheetDialog?.setContentView(fragment.courseSheetView!!)
                    fragment.courseSheetView?.findViewById<TextView>(R.id.addBlankPage)?.let {
                        it.setOnClickListener {
                            fragment.courseSheetDialog?.dismiss()
                            // The sheet is dismissed before the request starts. Only a successful
                            // response with a non-null url reaches fragment.fetchContentInfo;
                            // other responses and failures leave the page unchanged.
                            model.presenter?.meetApi?.getBlankPageUrl()?.enqueue(object: Callback<ApiResponse.MeetApiResponse<ApiResponse.Data>>{
                                override fun onResponse(call: Call<ApiResponse.MeetApiResponse<ApiResponse.Data>>, response: Response<ApiResponse.MeetApiResponse<ApiResponse.Data>>) {
                                    if (response.isSuccessful) {
                                        response.body()?.data?.url?.let {
                                            fragment.fetchContentInfo(it)
                                        }
                                    }
                                }

                                override fun onFailure(call: Call<ApiResponse.MeetApiResponse<ApiResponse.Data>>, t: Throwable) {
                                }
                            })
                        }
                    }
                    fragment.courseSheetView?.findViewById<TextView>(R.id.addSelfSource)?.let {
                        it.setOnClickListener {
                            // Adds a web page that includes the room id over classDataFrameLayout,
                            // using the child fragment manager. Because the transaction is on the
                            // back stack, Back removes the page again.
                            fragment.childFragmentManager.beginTransaction().
                                add(R.id.classDataFrameLayout,
                                    WebFragment.newInstance("https://www.classroom.example/meet/lessonfile/${model.roomId}", false)).addToBackStack(null).commit()
                            fragment.courseSheetDialog?.dismiss()
                        }
                    }
                    fragment.courseSheetView?.findViewById<TextView>(R.id.addChineseBookPage)?.let {
                        it.setOnClickListener {
                            fragment.childFragmentManager.beginTransaction().
                                add(R.id.classDataFrameLayout,
                                    WebFragment.newInstance("http://www.classroom.example/meet/questionsV2?meet=${model.roomId}", false)).addToBackStack(null).commit()
                            fragment.courseSheetDialog?.dismiss()
                        }
                    }

                }
                // With the design library, setContentView places the content view inside the sheet
                // container, so the behaviour is taken from its parent. The sheet is set to
                // expanded before show so it opens at full height.
                val parent = fragment.courseSheetView?.parent as View
                val bottomSheetBehavior = BottomSheetBehavior.from(parent)
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                fragment.courseSheetDialog?.show()
            }
        }

        fragment.view?.findViewById<FloatingActionButton>(R.id.paintSetButton)?.let { v ->
            v.setOnClickListener {
                // Only the dialog and its view are created once. The label, listeners, colour and
                // seek position below are reapplied on every open, so each open reflects the
                // layout's current cached values.
                if (fragment.paintSetDialog == null) {
                    fragment.paintSetView = LayoutInflater.from(fragment.context).inflate(R.layout.dialog_paint_set, null)
                    fragment.paintSetDialog = BottomSheetDialog(fragment.context!!, R.style.transparentBgDialog)
                    fragment.paintSetDialog?.setContentView(fragment.paintSetView!!)
                }
                fragment.paintSetView?.findViewById<TextView>(R.id.paintSizeTextView)?.let {
                    // Falls back to 1 when the layout is missing or reports no size. This matches
                    // the seek bar's zero-based offset below.
                    it.text = "画笔粗细: ${fragment.view?.findViewById<CoursePlayLayout>(R.id.coursePlayLayout)?.cachePaintSize ?: 1}"
                }
                fragment.paintSetView?.findViewById<RadioGroup>(R.id.paintTypeGroup)?.let {
                    // Every type change first turns off teacher-point mode. The jiaoBian case then
                    // turns it back on, so that choice is the only one that leaves the mode
                    // enabled.
                    it.setOnCheckedChangeListener { radioGroup, position ->
                        fragment.view?.findViewById<CoursePlayLayout>(R.id.coursePlayLayout)?.let { c ->
                            c.isTeacherPointMode = false
                        }
                        // Changing the paint type clears the teacher points of the current content
                        val viewModel = fragment.getViewModel(MmcuViewModel::class.java)
                        viewModel?.let { vm ->
                            if (vm.isCurrentUser()) {
                                val classData = vm.classData.value
                                classData?.let { d ->
                                    val clearData = MeetJson.ClassData().apply {
                                        this.total = d.total
                                        this.meetid = d.meetid
                                        this.currentdocId = d.currentdocId
                                        this.iskey = false
                                    }
                                    val docs = d.documents?.filter { doc ->
                                        doc.id == d.currentdocId
                                    }?.firstOrNull()
                                    docs?.apply {
                                        docs.iskey = true
                                        clearData.documents =  arrayListOf(docs)
                                        // Only the last content entry of the current document is
                                        // touched. Its draw objects stay as they are.
                                        val currentContent = docs.content?.lastOrNull()
                                        currentContent?.let{
                                            currentContent.teacherpoint?.clear()
                                        }
                                    }

                                    vm.classData.postValue(classData)
                                    val clearDataREQ = MeetJson.SetMeetClassDataREQ().apply {
                                        this.RoomId = vm.roomId.toLong()
                                        this.ClassData = clearData
                                    }
                                    vm.presenter?.sendData(clearDataREQ)
                                }
                            }
                        }

                        // The jiaoBian case leaves cachePaintType unchanged, so the previously
                        // chosen type stays cached while teacher-point mode is active. Unlisted
                        // ids change nothing.
                        when (position) {
                            R.id.line -> {
                                fragment.view?.findViewById<CoursePlayLayout>(R.id.coursePlayLayout)?.cachePaintType = 3
                            }
                            R.id.handDraw -> {
                                fragment.view?.findViewById<CoursePlayLayout>(R.id.coursePlayLayout)?.cachePaintType = 1
                            }
                            R.id.circle -> {
                                fragment.view?.findViewById<CoursePlayLayout>(R.id.coursePlayLayout)?.cachePaintType = 6
                            }
                            R.id.rect -> {
                                fragment.view?.findViewById<CoursePlayLayout>(R.id.coursePlayLayout)?.cachePaintType = 5
                            }
                            R.id.dashLine -> {
                                fragment.view?.findViewById<CoursePlayLayout>(R.id.coursePlayLayout)?.cachePaintType = 4
                            }
                            R.id.mengBan -> {
                                fragment.view?.findViewById<CoursePlayLayout>(R.id.coursePlayLayout)?.cachePaintType = 9
                            }
                            R.id.jiaoBian -> {
                                fragment.view?.findViewById<CoursePlayLayout>(R.id.coursePlayLayout)?.isTeacherPointMode = true
                            }
                        }
                    }
                }
                fragment.paintSetView?.findViewById<ColorPickerView>(R.id.colorPicker)?.let {
                    try {
                        // Any exception from the lookup or from parsing the cached colour string
                        // sets the picker to red.
                        it.setInitialColor(Color.parseColor(fragment.view?.findViewById<CoursePlayLayout>(R.id.coursePlayLayout)?.cachePaintColor))
                    } catch (e: Exception) {
                        it.setInitialColor(Color.RED)
                    }
                    // The colour observer is attached once per picker view and kept across opens.
                    if (it.getTag(R.id.colorPicker) == null) {
                    it.setTag(R.id.colorPicker, true)
                    it.subscribe(object : top.defaults.colorpicker.ColorObserver {
                        override fun onColor(color: Int, fromUser: Boolean, propagate: Boolean) {
                            // toHexString of an opaque ARGB value gives eight digits, and
                            // substring(2) drops the alpha pair. For example, 0xFFFF0000 becomes
                            // "ffff0000", which is stored as "#ff0000".
                            fragment.view?.findViewById<CoursePlayLayout>(R.id.coursePlayLayout)?.cachePaintColor = "#${Integer.toHexString(color).substring(2)}"
                            Log.e("======", "#${Integer.toHexString(color).substring(2)}")
                        }
                    })
                    }
                }
                fragment.paintSetView?.findViewById<SeekBar>(R.id.paintSizeSeekBar)?.let {
                    // The seek bar is zero-based while the size is one-based, so a cached size of
                    // 5 shows as progress 4.
                    it.progress = (fragment.view?.findViewById<CoursePlayLayout>(R.id.coursePlayLayout)?.cachePaintSize ?: 1) - 1
                    it.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                            // Setting the progress programmatically on open reports fromUser as
                            // false. That call is ignored here, so opening the sheet never
                            // rewrites the size.
                            if (!fromUser) return
                            fragment.paintSetView?.findViewById<TextView>(R.id.paintSizeTextView)?.let {
                                it.text = "画笔粗细: ${progress + 1}"
                            }
                            // Writes the same one-based value shown in the label, keeping the
                            // label and the cached size in step while dragging.
                            fragment.view?.findViewById<CoursePlayLayout>(R.id.coursePlayLayout)?.cachePaintSize = progress + 1
                        }

                        override fun onStartTrackingTouch(seekBar: SeekBar?) {

                        }

                        override fun onStopTrackingTouch(seekBar: SeekBar?) {

                        }

                    })
                }
                // As with the add-page sheet, the behaviour is found on the content view's parent
                // and expanded before the dialog is shown.
                val parent = fragment.paintSetView?.parent as View
                val bottomSheetBehavior = BottomSheetBehavior.from(parent)
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                fragment.paintSetDialog?.show()
            }
        }
    }
}
