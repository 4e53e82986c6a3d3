/*
 * Turns teacher input on the course play layout into room updates. Each pointer position or new
 * drawing updates the layout's page and is sent as a copy of the document carrying just that page,
 * but only when the view model reports the current user. When the layout passes no page, one is
 * built for the content's current page index from the matching entry in pages. The casts to
 * CoursePlayLayout are not nullable, so the fragment's view must exist whenever a callback fires.
 */
package com.zentanix.android.ui.mmcu

import com.sysato.mmculibrary.CoursePlayLayout
import com.sysato.mmculibrary.model.MeetJson
import com.sysato.mmculibrary.model.Pages
import com.zentanix.android.R

class PageDrawCallback(
    private val pages: Pages?,
    private val content: MeetJson.Content?,
    private val fragment: ClassDataFragment,
    private val document: MeetJson.Document
) :
    CoursePlayLayout.NewDrawCallBack {
    override fun teacherPoint(cpage: MeetJson.Page?, point: MeetJson.Point) {
        val viewModel = fragment.getViewModel(MmcuViewModel::class.java)
        // For any other user nothing happens at all, not even the layout update, even when cpage
        // is given.
        if (viewModel != null && viewModel.isCurrentUser()) {
            viewModel.classData.value?.let {
                val classData = MeetJson.ClassData()
                classData.total = it.total
                classData.meetid = it.meetid
                classData.currentdocId = document.id
                classData.iskey = false
                val newDocument = document.copyDocument()
                newDocument.iskey = false
                // Replaces any earlier pointer list with one holding only this point; nothing is
                // set when the copy has no content entry.
                newDocument.content?.firstOrNull()?.teacherpoint =
                    arrayListOf(MeetJson.Teacherpoint(point.x, point.y))
                var newPage: MeetJson.Page? = null
                if (cpage == null) {
                    // Picks the page whose current_number equals the content's current page index;
                    // with null content the test is false for every page, so no page is built and
                    // the document goes out without one.
                    pages?.page?.firstOrNull { x ->
                        content?.let {
                            x.current_number == it.currentpageIndex
                        } == true
                    }?.let { prevPage ->
                        newPage = MeetJson.Page(
                            (fragment.view?.findViewById<android.view.View>(R.id.coursePlayLayout) as CoursePlayLayout).backImage?.intrinsicHeight
                                ?: 0,
                            content?.currentpageIndex ?: 0,
                            content?.currentpageIndex ?: 0,
                            arrayListOf(),
                            prevPage.pageid,
                            1,
                            (fragment.view?.findViewById<android.view.View>(R.id.coursePlayLayout) as CoursePlayLayout).backImage?.intrinsicWidth
                                ?: 0
                        )
                        (fragment.view?.findViewById<android.view.View>(R.id.coursePlayLayout) as CoursePlayLayout).page = newPage
                    }
                } else {
                    // The layout keeps the given page itself, while the outgoing document gets the
                    // copy.
                    newPage = cpage.copyPage()
                    (fragment.view?.findViewById<android.view.View>(R.id.coursePlayLayout) as CoursePlayLayout).page = cpage
                }
                // Nothing is appended when no page was found or the copy's page list is null.
                newPage?.let { newDocument.pages?.add(it) }
                classData.documents = arrayListOf(newDocument)
                val request = MeetJson.SetMeetClassDataREQ()
                request.RoomId = viewModel.roomId.toLong()
                request.ClassData = classData
                // Sending is skipped when the view model has no presenter.
                viewModel.presenter?.sendData(request)
            }
        }
    }

    /**
     * Works like teacherPoint, but the page carries the new draw object and the content's pointer
     * list is left as it was.
     */
    override fun newDraw(cPage: MeetJson.Page?, mDrawObject: MeetJson.DrawObject) {
        val viewModel = fragment.getViewModel(MmcuViewModel::class.java)
        if (viewModel != null && viewModel.isCurrentUser()) {
            viewModel.classData.value?.let {
                val classData = MeetJson.ClassData()
                classData.total = it.total
                classData.meetid = it.meetid
                classData.currentdocId = document.id
                classData.iskey = false
                val newDocument = document.copyDocument()
                newDocument.iskey = false
                var newPage: MeetJson.Page? = null

                if (cPage == null) {
                    pages?.page?.firstOrNull { x ->
                        content?.let {
                            x.current_number == it.currentpageIndex
                        } == true
                    }?.let { prevPage ->
                        newPage = MeetJson.Page(
                            (fragment.view?.findViewById<android.view.View>(R.id.coursePlayLayout) as CoursePlayLayout).backImage?.intrinsicHeight
                                ?: 0,
                            content?.currentpageIndex ?: 0,
                            content?.currentpageIndex ?: 0,
                            arrayListOf(mDrawObject),
                            prevPage.pageid,
                            1,
                            (fragment.view?.findViewById<android.view.View>(R.id.coursePlayLayout) as CoursePlayLayout).backImage?.intrinsicWidth
                                ?: 0
                        )
                        (fragment.view?.findViewById<android.view.View>(R.id.coursePlayLayout) as CoursePlayLayout).page = newPage
                    }
                } else {
                    // The copy is taken before the object is added to cPage, and the object is
                    // then added to the copy as well.
                    newPage = cPage.copyPage()
                    // Numbers draw objects from the list length: a page with 3 objects gives the
                    // new one id 4, and a null list gives 1.
                    mDrawObject.id = (cPage.drawObjects?.size ?: 0) + 1
                    cPage.drawObjects?.add(mDrawObject)
                    (fragment.view?.findViewById<android.view.View>(R.id.coursePlayLayout) as CoursePlayLayout).page = cPage
                    newPage?.drawObjects?.add(mDrawObject)
                }
                newPage?.let { newDocument.pages?.add(it) }
                classData.documents = arrayListOf(newDocument)
                val request = MeetJson.SetMeetClassDataREQ()
                request.RoomId = viewModel.roomId.toLong()
                request.ClassData = classData
                viewModel.presenter?.sendData(request)
            }
        }
    }
}
