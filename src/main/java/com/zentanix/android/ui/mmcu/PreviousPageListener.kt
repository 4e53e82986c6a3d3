/*
 * Moves the document to its previous page on click, wrapping from first to last, and refreshes the
 * fragment; only for the current user, it also sends the whole document to the room with iskey set
 * on it.
 */
package com.zentanix.android.ui.mmcu

import android.view.View
import com.sysato.mmculibrary.model.MeetJson

class PreviousPageListener(
    private val content: MeetJson.Content?,
    private val pagesSize: Int,
    private val currentPage: Int,
    private val fragment: ClassDataFragment,
    private val document: MeetJson.Document
) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        // Pages run 1 to pagesSize, which must be positive: with 5 pages, page 1 gives 5 % 5 = 0,
        // which the check below maps to 5, and page 3 gives 2.
        content?.currentpageIndex = ((currentPage + pagesSize) - 1) % pagesSize

        if (content?.currentpageIndex == 0) {
            content.currentpageIndex = pagesSize
        }
        fragment.updateDocumentData(document)
        val viewModel = fragment.getViewModel(MmcuViewModel::class.java)
        if (viewModel != null && viewModel.isCurrentUser()) {
            viewModel.classData.value?.let {
                val classData = MeetJson.ClassData()
                classData.total = it.total
                classData.meetid = it.meetid
                classData.currentdocId = document.id
                classData.iskey = false
                document.iskey = true
                classData.documents = arrayListOf(document)
                val request = MeetJson.SetMeetClassDataREQ()
                request.RoomId = viewModel.roomId.toLong()
                request.ClassData = classData
                viewModel.presenter?.sendData(request)
            }
        }
    }
}
