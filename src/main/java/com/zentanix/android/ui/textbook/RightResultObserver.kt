/*
 * Handles each Resource emitted for a spoken-pattern evaluation started from a
 * RightRecordTouchListener, reaching the fragment, database and API through
 * submitContext.textbookFragment. ERROR hides loading and logs the failure in the background.
 * SUCCESS updates the user's counters on a background thread, posts playback of the temp recording
 * to the UI thread, and then uploads the recording and score as history without waiting for
 * playback. The score appears as score times ten both on screen and in the upload, and LOADING
 * only shows a loading state.
 */
package com.zentanix.android.ui.textbook

import android.arch.lifecycle.Observer
import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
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

/**
 * uuid appears in the error log text; playback and upload use textbookFragment.tempAudioFile, not
 * the audioFile argument.
 */
class RightResultObserver<T>(val uuid: String, val fileExists: Boolean, val audioFile: File, val submitContext: RightRecordTouchListener) :
    Observer<Resource<FollowEvaluation>> {
    /**
     * A null emission is ignored, and statuses outside ERROR, SUCCESS and LOADING reach the empty
     * else branch.
     */
    override fun onChanged(result: Resource<FollowEvaluation>?) {
        result?.let {
            when (result.status) {
                Status.ERROR -> {
                    // Loading is hidden on the observer's thread first, so it closes even if the
                    // background log call fails.
                    submitContext.textbookFragment.hideLoading()
                    // The blocking execute() runs off the calling thread; any exception from
                    // building or sending the log is caught and printed, never rethrown.
                    result.doAsync {
                        try {
                            val logInfo = LogInfo()
                            logInfo.type = "TextbookUnitPatternFragment.setSpeech"
                            // For uuid abc and message timeout the text is
                            // uuid:abc-message:timeout; a null message becomes the text null.
                            logInfo.message = "uuid:" + uuid +
                                    '-' + "message:" + result.message
                            submitContext.textbookFragment.apiHelper.submitLogInfo(
                                "https://api.service.example/internal/Logger/Info",
                                logInfo.type,
                                logInfo.message
                            )
                                .execute()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                Status.SUCCESS -> {
                    submitContext.textbookFragment.hideLoading()

                    // This background block runs in order: counter updates, posting playback to
                    // the UI thread, then the blocking upload, which proceeds without waiting for
                    // playback.
                    result.doAsync {

                        //更新本地积分
                        val userData = submitContext.textbookFragment.user
                        // If the fragment has no user, counters are not touched but playback and
                        // upload still happen.
                        userData?.let { user ->
                            user.pattern_count = user.pattern_count - 1
                            // Decrementing first means a user with 1 left passes at 0, while one
                            // with 0 drops to -1 and earns points only when VIP or usertypeid is
                            // "55"; the new count is stored regardless.
                            if (user.isVip || user.pattern_count >= 0 || user.usertypeid == "55") {
                                // Multiplying by 10 and dividing by 10 in integers leaves the
                                // score unchanged, so a score of 7 adds 7 points and a null score
                                // adds 0.
                                user.localpoint = user.localpoint + (result.data?.score ?: 0) * 10 / 10
                            }
                            // Pattern count and then points are written to the local database from
                            // this background thread, both keyed by userid.
                            submitContext.textbookFragment.dbHelper.updateUserPatternCount(
                                user.pattern_count,
                                user.userid
                            )
                            submitContext.textbookFragment.dbHelper.updateUserLocalpoint(
                                user.localpoint,
                                user.userid
                            )
                        }

                        // Player creation is posted to the main thread; the background thread
                        // continues straight on to building the upload.
                        submitContext.textbookFragment.requireActivity()
                            .runOnUiThread {
                                // The fragment's media player is released before a new ExoPlayer
                                // is built here.
                                submitContext.textbookFragment.releaseMediaPlayer()

                                try {
                                    val bandwidthMeter = DefaultBandwidthMeter()
                                    val videoTrackSelectionFactory =
                                        AdaptiveTrackSelection.Factory()
                                    val trackSelector =
                                        DefaultTrackSelector(videoTrackSelectionFactory)
                                    val loadControl = DefaultLoadControl()
                                    val renderersFactory =
                                        DefaultRenderersFactory(submitContext.textbookFragment.context)
                                    // This player is held only by this block and its listener; it
                                    // is never stored on the fragment and is released from the
                                    // listener.
                                    val player =
                                        ExoPlayerFactory.newSimpleInstance(
                                            submitContext.textbookFragment.context,
                                            renderersFactory,
                                            trackSelector,
                                            loadControl
                                        )
                                    // Repeat off ensures STATE_ENDED is reached once, which is
                                    // when the score is displayed.
                                    player.repeatMode =
                                        Player.REPEAT_MODE_OFF
                                    player.videoScalingMode =
                                        C.VIDEO_SCALING_MODE_SCALE_TO_FIT
                                    // Playback uses the fragment's tempAudioFile, the same file
                                    // sent below as useranswerfile.
                                    val videoSource =
                                        submitContext.textbookFragment.buildMediaSource(
                                            Uri.fromFile(submitContext.textbookFragment.tempAudioFile)
                                        )
                                    player.prepare(videoSource)
                                    // Adding the listener before setting playWhenReady ensures the
                                    // end and error callbacks exist before playback starts.
                                    player.addListener(object :
                                        Player.EventListener {
                                        override fun onPlayerStateChanged(
                                            playWhenReady: Boolean,
                                            playbackState: Int
                                        ) {
                                            when (playbackState) {
                                                Player.STATE_ENDED -> {
                                                    // The score is shown once the recording finishes;
                                                    // score 7 displays as 70 and a missing score as 0.
                                                    submitContext.textbookFragment.showScoreFeedback(
                                                        false,
                                                        (result.data?.score ?: 0) * 10
                                                    )
                                                    player.release()
                                                }
                                            }
                                        }

                                        // A playback error still shows the score and frees the
                                        // player, so feedback does not depend on playback
                                        // succeeding.
                                        override fun onPlayerError(error: ExoPlaybackException?) {
                                            submitContext.textbookFragment.showScoreFeedback(
                                                false,
                                                (result.data?.score ?: 0) * 10
                                            )
                                            player.release()
                                        }
                                    })
                                    player.playWhenReady = true
                                } catch (e: Exception) {
                                    // If player setup throws, the score is displayed immediately
                                    // instead of after playback.
                                    submitContext.textbookFragment.showScoreFeedback(
                                        false,
                                        (result.data?.score ?: 0) * 10
                                    )
                                    e.printStackTrace()
                                }

                            }

                        //评分结果保存到服务端记录历史。
                        val fileBody = RequestBody.create(
                            MediaType.parse("multipart/form-data"),
                            submitContext.textbookFragment.tempAudioFile
                        )
                        // The form holds the recording, unitCode, practicetypeid "2", materialid
                        // (empty when DialoguePartId is null) and the displayed score, so score 7
                        // is sent as "70".
                        val requestMap = MultipartBody.Builder()
                            .addFormDataPart(
                                "useranswerfile",
                                submitContext.textbookFragment.tempAudioFile.name,
                                fileBody
                            )
                            .addFormDataPart(
                                "unitCode",
                                submitContext.textbookFragment.unitCode
                            )
                            .addFormDataPart(
                                "practicetypeid",
                                "2"
                            )
                            .addFormDataPart("materialid", submitContext.pattern.DialoguePartId ?: "")
                            .addFormDataPart("userscore", ((result.data?.score ?: 0) * 10).toString())
                            .build()

                        // The history request executes synchronously on the background thread; any
                        // exception is caught and discarded without logging.
                        try {
                            submitContext.textbookFragment.apiHelper.submitBookPracticeHistory(requestMap.parts())
                                .execute()
                        } catch (e: Exception) {

                        }
                    }
                }
                // Only the state text changes here; hideLoading is called from the ERROR and
                // SUCCESS branches.
                Status.LOADING -> {
                    //updateLoadingUI
                    submitContext.textbookFragment.showState(R.string.loading)
                }
                else -> {

                }
            }
        }
    }
}
