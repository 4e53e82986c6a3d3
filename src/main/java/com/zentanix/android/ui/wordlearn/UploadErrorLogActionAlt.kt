/*
 * Background action run when a scoring upload ends in error. It posts one log entry whose message
 * combines the upload's uuid with the error text from the Resource.
 */
package com.zentanix.android.ui.wordlearn

import com.zentanix.android.data.api.model.FollowEvaluation
import com.zentanix.android.data.api.model.LogInfo
import com.zentanix.android.vo.Resource
import org.jetbrains.anko.AnkoAsyncContext

class UploadErrorLogActionAlt(private val resource: Resource<FollowEvaluation?>,
                           private val observer: UploadStatusObserverAlt)
    :Function1<AnkoAsyncContext<Resource<FollowEvaluation?>>, Unit> {
    override fun invoke(p1: AnkoAsyncContext<Resource<FollowEvaluation?>>) {
        try{


            val logInfo = LogInfo()
            logInfo.type = "StepReadFragment.setAudioScoreLayout"
            logInfo.message = "uuid:${observer.uuid}-message:${resource.message}"

            // The blocking execute() call is acceptable only because doAsync runs this off the
            // main thread. Any exception, including network failure, is printed and swallowed.
            observer.touchListener.stepFragment.apiHelper.submitLogInfo("https://api.app.example/internal/Logger/Info",logInfo.type,logInfo.message).execute()

        }
        catch(ex:Exception){
            ex.printStackTrace()
        }
    }
}
