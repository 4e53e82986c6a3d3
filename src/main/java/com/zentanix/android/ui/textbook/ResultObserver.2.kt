/*
 * Reacts to each Resource emitted for a spoken-pattern evaluation, with all screen, database and
 * API work routed through submitContext.textbookFragment. On ERROR it hides loading and posts a
 * log entry from a background thread. On SUCCESS a background thread updates the user's local
 * counters, then posts playback of the fragment's temp recording to the UI thread and, without
 * waiting, uploads that recording with the score as practice history. The score appears as score
 * times ten, both on screen once playback ends and in the upload. LOADING only shows a loading
 * state.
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
 * uuid tags the error log entry; onChanged reads the recording from textbookFragment.tempAudioFile
 * rather than from the audioFile argument.
 */
class ResultObserver<T>(val uuid: String, val flag: Boolean, val audioFile: File, val submitContext: SubmitContext) :
    Observer<Resource<FollowEvaluation>> {
    /**
     * A null emission does nothing; any status other than ERROR, SUCCESS or LOADING falls into the
     * empty else branch.
     */
    override fun onChanged(result: Resource<FollowEvaluation>?) {
        result?.let {
            when (result.status) {
                Status.ERROR -> {
                    // hideLoading runs on the observer's thread before the background log call, so
                    // loading is dismissed whether or not logging succeeds.
                    submitContext.textbookFragment.hideLoading()
                    // doAsync keeps the blocking execute() off the calling thread; any exception
                    // while building or sending the log is caught and printed, so it never reaches
                    // the observer.
                    result.doAsync {
                        try {
                            val logInfo = LogInfo()
                            logInfo.type = "TextbookUnitPatternFragment.setSpeech"
                            // For uuid abc and message timeout the logged text is
                            // uuid:abc-message:timeout; a null message appears as the text null.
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

                    // Everything in this block runs on one background thread in order: counter
                    // updates, posting playback to the UI thread, then the blocking history
                    // upload, which does not wait for playback to end.
                    result.doAsync {

                        //更新本地积分
                        val userData = submitContext.textbookFragment.user
                        // With no user on the fragment, the counter updates are skipped but
                        // playback and upload still run.
                        userData?.let { user ->
                            user.pattern_count = user.pattern_count - 1
                            // The count is decremented before the test, so a user with 1 left
                            // passes (0 >= 0), while one with 0 drops to -1 and earns points only
                            // if VIP or usertypeid is "55"; the decremented count is saved either
                            // way.
                            if (user.isVip || user.pattern_count >= 0 || user.usertypeid == "55") {
                                // Integer math multiplies by 10 and divides by 10, so a score of 7
                                // adds 7 points; a null data or score adds 0.
                                user.localpoint = user.localpoint + (result.data?.score ?: 0) * 10 / 10
                            }
                            // Both values are written to the local database on this background
                            // thread, pattern count first and points second, each keyed by userid.
                            submitContext.textbookFragment.dbHelper.updateUserPatternCount(
                                user.pattern_count,
                                user.userid
                            )
                            submitContext.textbookFragment.dbHelper.updateUserLocalpoint(
                                user.localpoint,
                                user.userid
                            )
                        }

                        // ExoPlayer is built on the main thread here; the background thread only
                        // posts this block and moves on to the upload.
                        submitContext.textbookFragment.requireActivity()
                            .runOnUiThread {
                                // The fragment's current player is handed to stopAndReleasePlayer
                                // before a new instance is created below.
                                TextbookUnitPatternFragment.stopAndReleasePlayer(submitContext.textbookFragment)
                                //let player play audio

                                try {
                                    val bandwidthMeter = DefaultBandwidthMeter()
                                    val videoTrackSelectionFactory =
                                        AdaptiveTrackSelection.Factory()
                                    val trackSelector =
                                        DefaultTrackSelector(videoTrackSelectionFactory)
                                    val loadControl = DefaultLoadControl()
                                    val renderersFactory =
                                        DefaultRenderersFactory(submitContext.textbookFragment.context)
                                    // The new player lives only in this block and is not kept on
                                    // the fragment; the listener below is what releases it.
                                    val player =
                                        ExoPlayerFactory.newSimpleInstance(
                                            submitContext.textbookFragment.context,
                                            renderersFactory,
                                            trackSelector,
                                            loadControl
                                        )
                                    // With repeat off, playback reaches STATE_ENDED once, and that
                                    // transition triggers the score display.
                                    player.repeatMode =
                                        Player.REPEAT_MODE_OFF
                                    player.videoScalingMode =
                                        C.VIDEO_SCALING_MODE_SCALE_TO_FIT
                                    // The source is the fragment's tempAudioFile, the same file
                                    // later sent as useranswerfile.
                                    val videoSource =
                                        TextbookUnitPatternFragment.buildMediaSourceFor(
                                            submitContext.textbookFragment,
                                            Uri.fromFile(submitContext.textbookFragment.tempAudioFile)
                                        )
                                    player.prepare(videoSource)
                                    // The listener is attached before playWhenReady is set, so the
                                    // end and error callbacks exist before playback can start.
                                    player.addListener(object :
                                        Player.EventListener {
                                        override fun onPlayerStateChanged(
                                            playWhenReady: Boolean,
                                            playbackState: Int
                                        ) {
                                            when (playbackState) {
                                                Player.STATE_ENDED -> {
                                                    // The score appears only after the recording
                                                    // finishes playing; a score of 7 is shown as 70, a
                                                    // missing score as 0.
                                                    submitContext.textbookFragment.showScoreFeedback(
                                                        false,
                                                        (result.data?.score ?: 0) * 10
                                                    )
                                                    player.release()
                                                }
                                            }
                                        }

                                        // A playback error still shows the score and releases the
                                        // player, so the user gets a result either way.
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
                                    // If building or preparing the player throws, the score is
                                    // shown at once instead of after playback.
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
                        // The form carries the recording, unitCode, practicetypeid "2", materialid
                        // (empty when dialoguePartId is null) and the displayed score, so a score
                        // of 7 is sent as "70".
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
                            .addFormDataPart("materialid", submitContext.pattern.dialoguePartId ?: "")
                            .addFormDataPart("userscore", ((result.data?.score ?: 0) * 10).toString())
                            .build()

                        // The upload runs synchronously on the background thread, and any
                        // exception from it is caught and dropped without logging.
                        try {
                            submitContext.textbookFragment.apiHelper.submitBookPracticeHistory(requestMap.parts())
                                .execute()
                        } catch (e: Exception) {

                        }
                    }
                }
                // Only this status updates the state text; ERROR and SUCCESS are the branches that
                // call hideLoading.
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
