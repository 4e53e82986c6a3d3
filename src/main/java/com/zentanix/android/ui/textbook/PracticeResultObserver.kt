/*
 * Reacts to each state of a speech-evaluation result for a word-practice recording. On success it
 * hides the progress state and then, on a background thread, charges one word from the user's
 * count, credits points when the user qualifies and saves both values. It then posts playback of
 * the recording to the UI thread, where the score times ten is shown once playback ends or fails,
 * and uploads the recording with that score. On error it shows a toast and sends a log entry, and
 * while loading it shows a submitting state. All UI, database and network access goes through
 * listener.fragment, and the word data comes from listener.wordEntry.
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
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.zentanix.android.R
import com.zentanix.android.data.api.model.FollowEvaluation
import com.zentanix.android.data.api.model.LogInfo
import com.zentanix.android.vo.Resource
import com.zentanix.android.vo.Status
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.toast

class PracticeResultObserver<T> constructor(
    private val flag: Boolean,
    private val audioFile: File,
    private val unitCode: String,
    private val listener: WordRecordTouchListener
) : Observer<Resource<FollowEvaluation?>> {
    override fun onChanged(evaluationResource: Resource<FollowEvaluation?>?) {
        handleResult(evaluationResource)
    }

    /**
     * A null resource is ignored, and each non-null status maps to exactly one branch below;
     * onChanged forwards here, but the method can also be called directly.
     */
    fun handleResult(evaluationResource: Resource<FollowEvaluation?>?) {
        if (evaluationResource != null) {
            when (evaluationResource.status) {
                Status.SUCCESS -> {
                    // This runs on the observer's thread before the background block starts, so
                    // the submitting indicator clears at once.
                    listener.fragment.hideState()
                    // Everything in this block runs off the main thread, which the database writes
                    // and the blocking execute() call below depend on; UI work is posted back with
                    // runOnUiThread.
                    evaluationResource.doAsync {
                        listener.fragment.user?.let {
                            // One word is used up on every success, even when no points are added.
                            // Points are added only for a VIP user, for a count still zero or
                            // above after the decrement, or for usertypeid "55". For example, a
                            // count of 0 becomes -1, so a non-VIP user of any other type gets no
                            // points.
                            it.word_count--
                            if(it.isVip||it.word_count>=0||it.usertypeid == "55") {
                                it.localpoint +=
                                    (evaluationResource.data?.score ?: 0) * 10 / 10  //本地积分*10/10 就是评分 1:1
                            }
                            // Both values are saved even when the points check above failed, so
                            // the stored count always matches the in-memory user.
                            listener.fragment.dbHelper.updateUserWordCount(it.word_count, it.userid)
                            listener.fragment.dbHelper.updateUserLocalpoint(it.localpoint, it.userid)

                        }

                        // Player setup is only posted to the UI thread here; the upload further
                        // down goes on at the same time on this background thread and does not
                        // wait for playback.
                        listener.fragment.requireActivity().runOnUiThread {
                            listener.fragment.stopAudio()
                            try {
                                val bandwidthMeter = DefaultBandwidthMeter()
                                val videoTrackSelectionFactory = AdaptiveTrackSelection.Factory()
                                val trackSelector = DefaultTrackSelector(videoTrackSelectionFactory)
                                val loadControl = com.google.android.exoplayer2.DefaultLoadControl()
                                // A new player is built for every result, and both listener
                                // callbacks release it, so each player serves one playback only.
                                val exoplayer = ExoPlayerFactory.newSimpleInstance(
                                    listener.fragment.context,
                                    DefaultRenderersFactory(listener.fragment.context),
                                    trackSelector,
                                    loadControl
                                )
                                exoplayer.repeatMode = Player.REPEAT_MODE_OFF
                                exoplayer.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT
                                // Prepare the player with the source.

                                val mediaSource: MediaSource = listener.fragment.buildMediaSource(
                                    Uri.fromFile(listener.fragment.tempAudioFile)
                                )
                                exoplayer.prepare(mediaSource)
                                exoplayer.addListener(object : Player.EventListener {
                                    override fun onPlayerError(error: ExoPlaybackException?) {

                                        // A playback error still shows the score scaled by ten;
                                        // for example, a score of 7 shows 70.
                                        listener.fragment.showScore((evaluationResource.data?.score ?: 0) * 10)
                                        exoplayer.release()
                                    }

                                    // show the score once the recording has finished playing
                                    override fun onPlayerStateChanged(
                                        playWhenReady: Boolean,
                                        playbackState: Int
                                    ) {

                                        // Only the ended state shows the score and frees the
                                        // player; buffering and ready states change nothing.
                                        if (playbackState == Player.STATE_ENDED) {
                                            listener.fragment.showScore((evaluationResource.data?.score ?: 0) * 10)
                                            exoplayer.release()
                                        }
                                    }
                                })
                                // start playing as soon as the player is ready
                                exoplayer.playWhenReady = true

                            } catch (ex: Exception) {
                                // If building or preparing the player throws, the score is shown
                                // straight away instead of after playback.
                                listener.fragment.showScore((evaluationResource.data?.score ?: 0) * 10)

                                ex.printStackTrace()
                            }
                        }

                        // The uploaded audio is the fragment's tempAudioFile, the same file that
                        // was just queued for playback.
                        val messageBody = RequestBody.create(
                            MediaType.parse("multipart/form-data"),
                            listener.fragment.tempAudioFile
                        )
                        val parts = MultipartBody.Builder().apply {

                            addFormDataPart(
                                "useranswerfile", listener.fragment.tempAudioFile.name,
                                messageBody
                            )
                            // Both the unitCode part and the idInChapter part take the entry's
                            // idInChapter, and either one is sent as "0" when it is null.
                            addFormDataPart(
                                "unitCode",
                                listener.wordEntry.idInChapter ?: "0"
                            )
                            addFormDataPart(
                                "idInChapter",
                                listener.wordEntry.idInChapter ?: "0"
                            )
                            addFormDataPart(
                                "practicetypeid",
                                "1"
                            )
                            addFormDataPart(
                                "materialid",
                                listener.wordEntry.wordId
                            )
                            // The score is sent with the same scaling as the displayed score; for
                            // example, 7 becomes "70", and a missing score becomes "0".
                            addFormDataPart(
                                "userscore",
                                ((evaluationResource.data?.score ?: 0) * 10).toString()
                            )
                        }.build().parts()

                        try {

                            // The call runs synchronously on the background thread, and any
                            // exception is caught with no report to the user.
                            listener.fragment.apiHelper.submitBookPracticeHistory(parts).execute()
                        } catch (ex: Exception) {
                        }

                    }
                }
                Status.ERROR -> {
                    // The toast and hideState run on the observer's thread; only the log
                    // submission moves to the background.
                    listener.fragment.requireActivity().toast("语音评测异常")
                    listener.fragment.hideState()
                    evaluationResource.doAsync {
                        try {
                            val log = LogInfo()
                            log.type = "UnitWordFragment.onViewCreated"
                            // The log entry pairs this observer's unitCode with the resource's
                            // message.
                            log.message = "uuid:${unitCode}-message:${evaluationResource.message}"
                            listener.fragment.apiHelper.submitLogInfo(
                                "https://api.service.example/internal/Logger/Info",
                                log.type,
                                log.message
                            )
                                .execute()
                        } catch (ex: Exception) {
                            ex.printStackTrace()

                        }
                    }

                }
                Status.LOADING -> {
                    // The submitting indicator shown here is cleared by hideState in either the
                    // success branch or the error branch.
                    listener.fragment.showState(R.string.submiting)
                }
            }
        }
    }
}
