/*
 * Settles one scored recording. It takes one from the user's word count, adds points when allowed,
 * and saves both values. It then posts PlaybackRunnable to the UI thread, and that runnable reads
 * this object's resource and observer. Last, it uploads the recording with its practice data and
 * waits on execute, which blocks the calling thread.
 */
package com.zentanix.android.ui.textbook

import com.zentanix.android.data.api.model.FollowEvaluation
import com.zentanix.android.vo.Resource
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.jetbrains.anko.AnkoAsyncContext

class UserPointsUpdater(val resource: Resource<FollowEvaluation>, val observer: ScoreStatusObserver) : (AnkoAsyncContext<Resource<FollowEvaluation>>) -> Unit {

    override fun invoke(ctx: AnkoAsyncContext<Resource<FollowEvaluation>>) {
        val fragment = observer.listener.fragment
        // With no signed-in user, the count and points are left alone, but playback and upload
        // still run.
        fragment.user?.let {
            //更新用户信息
            it.word_count--
            if (it.isVip || it.word_count>=0 || it.usertypeid=="55") {
                val points = ((resource.data?.score?:0) * 10) / 10
                it.localpoint += points
            }
            //更新本地单词
            fragment.dbHelper.updateUserWordCount(it.word_count, it.userid)
            //更新用户分数
            fragment.dbHelper.updateUserLocalpoint(it.localpoint, it.userid)
        }
        //播放录音
        fragment.requireActivity().runOnUiThread (PlaybackRunnable(this))
        //上传录音
        val body = RequestBody.create(MediaType.parse("multipart/form-data"), fragment.tempAudioFile)
        // userscore is the score times ten, so a score of 7 is uploaded as "70", the same value
        // the replay shows.
        val multipartBuilder = MultipartBody.Builder()
            .addFormDataPart("useranswerfile", fragment.tempAudioFile.name, body)
            .addFormDataPart("unitCode", observer.listener.entry.idInChapter ?: "0")
            .addFormDataPart("idInChapter", observer.listener.entry.idInChapter ?: "0")
            .addFormDataPart("practicetypeid", "1")
            .addFormDataPart("materialid", observer.listener.entry.wordId)
            .addFormDataPart("userscore", ((resource.data?.score ?: 0) * 10).toString()).build()
        val entries = multipartBuilder.parts()
        try {
            // The upload happens after local points are saved, so its outcome does not change the
            // local count or points.
            fragment.apiHelper.submitBookPracticeHistory(entries).execute()
        } catch (e: Exception) {
        }
    }
}
