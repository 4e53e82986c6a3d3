/*
 * Watches the class state and, once it becomes ClassFinish, adds a WebFragment with the comment
 * page into classFrameLayout through the fragment's child fragment manager; any other state does
 * nothing.
 */
package com.zentanix.android.ui.mmcu

import android.arch.lifecycle.Observer
import com.zentanix.android.R
import com.zentanix.android.ui.common.WebFragment

internal class ClassFinishObserver(
    private val viewModel: MmcuViewModel,
    private val fragment: ClassDetailFragment
) : Observer<MmcuViewModel.ClassState> {
    override fun onChanged(classState: MmcuViewModel.ClassState?) {
        openCommentPage(classState)
    }

    private fun openCommentPage(classState: MmcuViewModel.ClassState?) {
        if (classState == MmcuViewModel.ClassState.ClassFinish) {
            val fragmentManager = fragment.childFragmentManager
            // The URL carries userId and roomId from the view model and chairmanid from the
            // fragment's meetContent, and addToBackStack lets back navigation remove the page.
            fragmentManager?.beginTransaction()?.add(
                R.id.classFrameLayout,
                WebFragment.newInstance(
                    "https://api.lessons.example/LessonApp/index.html#/pages/comment/add?userid=${viewModel.userId}&meet=${viewModel.roomId}&master=${fragment.meetContent?.chairmanid}&lang=zh", true
                )
            )
                ?.addToBackStack(null)
                ?.commit()
        }
    }

}
