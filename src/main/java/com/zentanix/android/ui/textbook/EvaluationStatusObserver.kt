/*
 * Reacts to each state of a speech-evaluation request. Loading shows a loading message on the
 * fragment reached through the record listener. Success or error hides that message and hands the
 * resource to a background task, which either records practice history and starts playback or
 * sends a log entry.
 */
package com.zentanix.android.ui.textbook

import android.arch.lifecycle.Observer
import com.zentanix.android.R
import com.zentanix.android.data.api.model.FollowEvaluation
import com.zentanix.android.vo.Resource
import com.zentanix.android.vo.Status
import org.jetbrains.anko.doAsync
import java.io.File

class EvaluationStatusObserver(
    val uuid: String,
    val enabled: Boolean, val audioFile: File,
    val recordListener: TextbookUnitPatternFragment.RecordTouchListener
) : Observer<Resource<FollowEvaluation>> {
    override fun onChanged(resource: Resource<FollowEvaluation>?) {
        handleResource(resource)
    }

    /**
     * A null resource is ignored. The background actions keep this observer so they can reach the
     * fragment, the uuid and the sentence pattern.
     */
    fun handleResource(resource1: Resource<FollowEvaluation>?) {
        if (resource1 != null) {
            val fragment = recordListener.fragment
            when (resource1.status) {
                Status.SUCCESS -> {
                    fragment.hideLoading()
                    resource1.doAsync(task = SubmitPracticeHistoryAction(resource1, this))
                }
                Status.ERROR -> {
                    fragment.hideLoading()
                    resource1.doAsync(task = SubmitLogInfoAction(resource1, this))
                }
                Status.LOADING -> fragment.showState(R.string.loading)
            }
        }
    }
}
