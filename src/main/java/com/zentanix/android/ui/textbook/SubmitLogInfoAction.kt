/*
 * Runs on a background thread after an evaluation error and reports the error to a logging
 * endpoint. The report's message is tagged with the observer's uuid and the resource's error
 * message.
 */
package com.zentanix.android.ui.textbook

import com.zentanix.android.data.api.model.FollowEvaluation
import com.zentanix.android.data.api.model.LogInfo
import com.zentanix.android.vo.Resource
import org.jetbrains.anko.AnkoAsyncContext

class SubmitLogInfoAction(
    val resource: Resource<FollowEvaluation>,
    val observer: EvaluationStatusObserver
) : (AnkoAsyncContext<Resource<FollowEvaluation>>) -> Unit {
    override fun invoke(ankoContext: AnkoAsyncContext<Resource<FollowEvaluation>>) {
        try {
            var logInfo = LogInfo().apply {
                this.type = "TextbookUnitPatternFragment.setSpeech"
                // A null message from the resource appears in the text as null.
                this.message = "uuid:${observer.uuid}-message:${resource.message}"
            }
            val apiHelper = observer.recordListener.fragment.apiHelper
            // execute() blocks this background thread until the reply arrives; any failure is
            // printed and dropped.
            apiHelper.submitLogInfo(
                "https://api.learning-app.example/internal/Logger/Info",
                logInfo.type,
                logInfo.message
            ).execute()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
