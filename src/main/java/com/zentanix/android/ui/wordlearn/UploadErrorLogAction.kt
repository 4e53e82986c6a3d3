/*
 * Reports a failed scoring upload from a background task. It builds a LogInfo with a fixed type
 * and a message that joins the observer's uuid with the resource's error message, then sends it.
 */
package com.zentanix.android.ui.wordlearn

import com.zentanix.android.data.api.model.FollowEvaluation
import com.zentanix.android.data.api.model.LogInfo
import com.zentanix.android.vo.Resource
import org.jetbrains.anko.AnkoAsyncContext

class UploadErrorLogAction(private val resource: Resource<FollowEvaluation?>,
                              private val observer: UploadStatusObserver)
    :Function1<AnkoAsyncContext<Resource<FollowEvaluation?>>, Unit> {
    override fun invoke(p1: AnkoAsyncContext<Resource<FollowEvaluation?>>) {
        try{


            val logInfo = LogInfo()
            logInfo.type = "StepReadFragment.setAudioScoreLayout"
            logInfo.message = "uuid:${observer.uuid}-message:${resource.message}"

            // execute() is synchronous and blocks the calling thread, so this runs via doAsync.
            // The response is not inspected.
            observer.touchListener.stepFragment.apiHelper.submitLogInfo("https://api.app.example/internal/Logger/Info",logInfo.type,logInfo.message).execute()

        }
        catch(ex:Exception){
            ex.printStackTrace()
        }
    }
}
