/*
 * Turns a scoring upload's Resource updates into step-fragment UI. Loading shows a submitting
 * state, and success shows the score. Error hides progress and hands logging to a background
 * action.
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
 * The error-log action reads uuid and touchListener, which is why they are internal.
 */
class UploadStatusObserverAlt(internal val uuid: String,
                           private val exists: Boolean,
                           private val destFile: File,
                           internal val touchListener: RecordTouchListener): Observer<Resource<FollowEvaluation?>> {

    override fun onChanged(resource: Resource<FollowEvaluation?>? ) {
        handleResource(resource)


    }
    private fun handleResource(resource:Resource<FollowEvaluation?>? ):Unit{
        // A null update changes nothing.
        if (resource == null) return

        when (resource.status) {
            Status.SUCCESS -> {
                //success
                touchListener.stepFragment.hideProgress()
                // The displayed value is score times 10, e.g. 9 becomes 90. Missing data or a
                // missing score gives 0.
                touchListener.stepFragment.showScore((resource.data?.score?:0)*10)

            }
            Status.LOADING -> touchListener.stepFragment.showState(R.string.submiting)
            Status.ERROR -> {
                touchListener.stepFragment.hideProgress()
                // The logging call blocks, so it is passed to doAsync instead of running on this
                // observer's thread.
                resource.doAsync(task = UploadErrorLogActionAlt(resource, this)) // runs in other thread
            }
        }
    }


}
