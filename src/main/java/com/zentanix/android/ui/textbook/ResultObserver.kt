/*
 * Reacts to each state of a speech evaluation result for one recording. On success it hides
 * loading and, on a background thread, lowers the user's pattern count, may add the score to local
 * points and saves both through dbHelper. It then posts playback of the pattern's answer audio to
 * the UI thread and uploads the practice record, while ScoreFeedbackPlayerListener shows the score
 * once that audio ends or fails. On error it logs the uuid and message remotely; while loading it
 * shows the loading state. All fragment and pattern access goes through the RecordTouchListener
 * passed in.
 */
package com.zentanix.android.ui.textbook

import android.arch.lifecycle.Observer
import android.net.Uri
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.zentanix.android.R
import com.zentanix.android.data.api.model.FollowEvaluation
import com.zentanix.android.data.api.model.LogInfo
import com.zentanix.android.vo.Resource
import com.zentanix.android.vo.Status
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.jetbrains.anko.doAsync
import java.io.File

//结果观察者
class ResultObserver<T>(
    val uuid: String,
    val exists: Boolean,
    val file: File,
    val listener: RecordTouchListener
) : Observer<Resource<FollowEvaluation>> {
    /**
     * LiveData calls this on the main thread; a null resource is ignored.
     */
    override fun onChanged(result: Resource<FollowEvaluation>?) = handleResult(result)
    fun handleResult(result: Resource<FollowEvaluation>?) {
        if (result != null) {
            when (result.status) {
                Status.SUCCESS -> {
                    listener.textbookFragment.hideLoading()
                    // Everything in this block runs off the main thread, so the database writes
                    // and the blocking upload stay off the UI thread; only the player setup is
                    // posted back.
                    result.doAsync {
                        //扣评测次数，加本地积分
                        val user = listener.textbookFragment.user
                        if (user != null) {
                            // The count drops on every success, even below zero: a user at 0 who
                            // passed the service check ends at -1.
                            user.pattern_count--
                            if (user.isVip || user.pattern_count >= 0 || user.usertypeid == "55")
                                // Points are added when the user is VIP, still had count (1 drops
                                // to 0, which is still >= 0) or has usertypeid "55". The amount
                                // added equals the score, e.g. 8 * 10 / 10 = 8.
                                user.localpoint = user.localpoint + (result.data?.score ?: 0) * 10 / 10
                            // Both changed fields are written for the user's id, so the count and
                            // the points persist.
                            listener.textbookFragment.dbHelper.updateUserPatternCount(
                                user.pattern_count,
                                user.userid
                            )
                            listener.textbookFragment.dbHelper.updateUserLocalpoint(
                                user.localpoint,
                                user.userid
                            )
                        }
                        // Player work is posted to the UI thread; the upload below goes ahead
                        // without waiting for it.
                        listener.textbookFragment.requireActivity().runOnUiThread {
                            //播放标准答案音频，播放结束后显示评分反馈
                            val mediaSource = ExtractorMediaSource.Factory(
                                DefaultDataSourceFactory(
                                    listener.textbookFragment.context,
                                    "exoplayer",
                                    DefaultBandwidthMeter()
                                )
                            )
                                .createMediaSource(Uri.parse(listener.textbookFragment.getString(R.string.oss_root_url) + listener.pattern.AnswerAudioUrl))
                            // The clip URL is the oss_root_url string plus the pattern's
                            // AnswerAudioUrl. Any earlier player is released before a new one
                            // replaces fragment.player.
                            listener.textbookFragment.releasePlayer()
                            listener.textbookFragment.player = ExoPlayerFactory.newSimpleInstance(listener.textbookFragment.context,
                                DefaultRenderersFactory(listener.textbookFragment.context), DefaultTrackSelector(), DefaultLoadControl())
                            // The listener keeps this result so the score can be shown after
                            // playback.
                            listener.textbookFragment.player?.addListener(
                                ScoreFeedbackPlayerListener(
                                    fragment = listener.textbookFragment,
                                    result = result
                                )
                            )
                            listener.textbookFragment.player?.prepare(mediaSource)
                            listener.textbookFragment.player?.playWhenReady = true
                        }
                        //提交人机评测文件,100%满分也要提交
                        val filePart = RequestBody.create(
                            MediaType.parse("multipart/form-data"),
                            listener.textbookFragment.tempAudioFile
                        )
                        // The form sends the fragment's tempAudioFile, unitCode, practicetypeid 2,
                        // DialoguePartId (empty when null) and the score times ten, so a score of
                        // 8 becomes "80".
                        val multipartBody = MultipartBody.Builder()
                            .addFormDataPart(
                                "useranswerfile",
                                listener.textbookFragment.tempAudioFile.name,
                                filePart
                            )
                            .addFormDataPart(
                                "unitCode",
                                listener.textbookFragment.unitCode
                            )
                            .addFormDataPart("practicetypeid", "2")
                            .addFormDataPart(
                                "materialid",
                                listener.pattern.DialoguePartId ?: ""
                            )
                            .addFormDataPart(
                                "userscore",
                                ((result.data?.score ?: 0) * 10).toString()
                            )
                            .build()
                        // The call runs synchronously on this background thread; any exception is
                        // caught with no action, and the response is not read.
                        try {
                            val fileCall =
                                listener.textbookFragment.apiHelper.submitBookPracticeHistory(
                                    multipartBody.parts()
                                ).execute()
                        }  catch (e:java.lang.Exception){

                        }
                    }

                }
                Status.ERROR -> {
                    listener.textbookFragment.hideLoading()
                    // The error log goes out on a background thread with the request uuid and the
                    // error message; a failure here is only printed.
                    result.doAsync {
                        try {
                            val loginfo = LogInfo()
                            loginfo.type = "TextbookUnitPatternFragment.setSpeech"
                            loginfo.message = "uuid:${uuid}-message:${result.message}"
                            listener.textbookFragment.apiHelper.submitLogInfo(
                                "https://api.app.example/internal/Logger/Info",
                                loginfo.type,
                                loginfo.message
                            ).execute()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                }
                Status.LOADING -> {
                    // Loading only shows this state; hideLoading is called on success or error.
                    listener.textbookFragment.showState(R.string.loading)
                }
            }
        }

    }
}
