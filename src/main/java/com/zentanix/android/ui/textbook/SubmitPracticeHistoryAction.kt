/*
 * Runs on a background thread after a successful evaluation. It charges one pattern attempt to the
 * user, may add points and saves both values to the local database. It then starts playback on the
 * UI thread and uploads the recording with its score as practice history.
 */
package com.zentanix.android.ui.textbook

import com.zentanix.android.data.api.model.FollowEvaluation
import com.zentanix.android.vo.Resource
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.jetbrains.anko.AnkoAsyncContext

class SubmitPracticeHistoryAction(
    val resource: Resource<FollowEvaluation>,
    val observer: EvaluationStatusObserver
) : (AnkoAsyncContext<Resource<FollowEvaluation>>) -> Unit {

    override fun invoke(ankoContext: AnkoAsyncContext<Resource<FollowEvaluation>>) {
        val fragment = observer.recordListener.fragment
        val user = fragment.user
        if (user != null) {
            // The count drops before the check. A count of 1 becomes 0 and still earns points,
            // while 0 becomes -1 and earns none unless the user is VIP or has usertype 55.
            user.setPattern_count(user.getPattern_count() - 1)
            if (user.isVip() || user.getPattern_count() >= 0 || user.getUsertypeid() == "55") {
                // Multiplying by ten and then dividing by ten leaves an integer score unchanged,
                // so a score of 8 adds 8 points.
                user.setLocalpoint(user.getLocalpoint() + ((resource.data?.getScore() ?: 0) * 10) / 10)
            }
            fragment.getDbHelper().updateUserPatternCount(user.getPattern_count(), user.getUserid())
            fragment.getDbHelper().updateUserLocalpoint(user.getLocalpoint(), user.getUserid())
        }


        // Playback is posted before the upload, so the blocking request below does not delay it.
        fragment.requireActivity().runOnUiThread(
            PlayerStartRunnable(this)
        )
        // The same temp audio file that is played back is sent as the answer file.
        val body = RequestBody.create(MediaType.parse("multipart/form-data"), fragment.tempAudioFile)
        val requestBody = MultipartBody.Builder()
            .addFormDataPart("useranswerfile", fragment.tempAudioFile.name, body)
            .addFormDataPart("unitCode", fragment.unitCode)
            .addFormDataPart("practicetypeid", "2")
            .addFormDataPart(
                "materialid",
                observer.recordListener.sentencePattern.dialoguePartId ?: ""
            )
            .addFormDataPart(
                "userscore",
                ((resource.data?.getScore() ?: 0) * 10).toString()
            )
            .build()
        // Any exception from the upload is ignored.
        try {
            fragment.getApiHelper().submitBookPracticeHistory(requestBody.parts()).execute()
        } catch (parseTime: Exception) {
        }
    }
}
