/*
 * Maps each state of a scoring upload onto the step fragment. Loading shows a submitting message,
 * and success hides progress and shows the score. An error hides progress and sends a log entry on
 * a background thread.
 */
package com.zentanix.android.ui.wordlearn

import android.arch.lifecycle.Observer
import com.zentanix.android.R
import com.zentanix.android.data.api.model.FollowEvaluation
import com.zentanix.android.vo.Resource
import com.zentanix.android.vo.Status
import org.jetbrains.anko.doAsync
import java.io.File

/**
 * uuid and touchListener are internal so the error-log action can read them.
 */
class UploadStatusObserver(internal val uuid: String,
                                                private val exists: Boolean,
                                                private val destFile: File,
                                                internal val touchListener: RecordTouchListener): Observer<Resource<FollowEvaluation?>> {


    override fun onChanged(resource: Resource<FollowEvaluation?>? ) {
        handleResource(resource)


    }
    private fun handleResource(resource:Resource<FollowEvaluation?>? ):Unit{
        // Null updates are ignored.
        if (resource == null) return

        when (resource.status) {
            Status.SUCCESS -> {
                //success
                touchListener.stepFragment.hideProgress()
                // Scores are scaled by 10, so a score of 7 shows as 70. A null result or null
                // score shows 0.
                touchListener.stepFragment.showScore((resource.data?.score?:0)*10)

            }
            Status.LOADING -> touchListener.stepFragment.showState(R.string.submiting)
            Status.ERROR -> {
                touchListener.stepFragment.hideProgress()
                // The receiver only gives doAsync its context; the action does the logging.
                resource.doAsync(task = UploadErrorLogAction(resource, this)) // runs in other thread
            }
        }
    }


}
