package com.zentanix.android.ui.question

import android.content.Context
import android.support.v7.app.AlertDialog
import android.util.DisplayMetrics
import android.view.View
import android.widget.RadioGroup
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.PlayerView
import com.zentanix.android.R
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.databinding.FragmentBaseQuestionBinding
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.FileUtil
import com.zentanix.android.widget.ShowImagesDialog
import okhttp3.ResponseBody
import org.sufficientlysecure.htmltextview.ClickableTableSpan
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File

open class BaseQuestionFragment : BaseFragment() {

    inner class ResourceDownloadCallback(private val url: String) : Callback<ResponseBody> {

        private inner class CleanupPartialFileRunnable : Runnable {
            override fun run() {
                resourceFile()!!.delete()
            }
        }

        // Writes the downloaded body to the resource file, then plays it on the main thread.
        private inner class SaveResponseRunnable(private val response: Response<ResponseBody>) : Runnable {
            override fun run() {

                val file = resourceFile()!!

                FileUtil.writeBodyToFile(file, response.body()!!, DownloadProgressCallback())
                // This is posted only after writeBodyToFile has returned, so the player opens the
                // finished file. The download call is cleared afterwards, on the worker thread.
                appExecutors().mainThread().execute(PlayDownloadedMediaRunnable())
                setDownloadCall(null)
            }

            private inner class PlayDownloadedMediaRunnable: Runnable {
                override fun run() {
                    showContent()
                    playMediaFile(resourceFile())
                }
            }

            // Receives (bytes read, content length) while the body is being written.
            private inner class DownloadProgressCallback : (Long, Long) -> Unit {
                override fun invoke(bytesRead: Long, contentLength: Long) {
                    appExecutors().mainThread().execute(DownloadProgressUpdateRunnable(bytesRead, contentLength))
                }

                private inner class DownloadProgressUpdateRunnable(
                        private val bytesRead: Long,
                        private val contentLength: Long) : Runnable {

                    override fun run() {
                        context?.let {
                            // Percent uses float division: 512 of 2048 bytes shows "25.00%". A
                            // contentLength of 0 gives Infinity or NaN rather than an exception.
                            // When the fragment is detached, context is null and the update is
                            // skipped.
                            showTitle(it.getString(R.string.loading)
                                    + " " + String.format("%.2f", bytesRead * 100f / contentLength) + "%")
                        }
                    }
                }
            }
        }

        private inner class CleanupFailedDownloadRunnable : Runnable {
            override fun run() {
                resourceFile()!!.delete()
            }
        }

        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {

            // A cancelled call returns here without touching the UI, the download call or any
            // partial file. Those are left to the code that cancelled it.
            if (call.isCanceled) {
                return
            }

            if (response.isSuccessful) {
                // The body is streamed to disk on the network executor rather than on the callback
                // thread. Playback is then posted back to the main thread once the write returns.
                appExecutors().networkIO().execute(SaveResponseRunnable(response))
            } else {
                // On an HTTP error there is nothing to play, so the player and the speed controls
                // are hidden along with the server's message.
                showContent()
                findViewCached<PlayerView>(R.id.simpleExoPlayerView)?.visibility = View.GONE
                findViewCached<RadioGroup>(R.id.speedGroup)?.visibility = View.GONE
                setDownloadCall(null)
                showMessage(response.message())
                // A file left from this request or an earlier one is removed off the main thread,
                // so a truncated file is not treated as a cached resource.
                if (resourceFile()!!.exists()) {
                    appExecutors().diskIO().execute(CleanupPartialFileRunnable())
                }
            }
        }

        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            setDownloadCall(null)
            showContent()
            findViewCached<PlayerView>(R.id.simpleExoPlayerView)?.visibility = View.GONE
            findViewCached<RadioGroup>(R.id.speedGroup)?.visibility = View.GONE
            showPosition(R.string.load_resource_failed)
            if (resourceFile()!!.exists()) {
                appExecutors().diskIO().execute(CleanupFailedDownloadRunnable())
            }
        }
    }

    inner class FeedbackResponseRunnable(
            private val feedbackDialog: AlertDialog?,
            private val result: Response<*>) : Runnable {

        override fun run() {
            hideProgress()
            (result.body() as ApiResponse?)?.let {
                showMessage(it.message)
                if (it.isSucceed) {
                    feedbackDialog?.dismiss()
                }
            }
        }
    }

    inner class FeedbackErrorRunnable : Runnable {
        override fun run() {
            hideProgress()
            showPosition(R.string.error_network)
        }
    }

    class PlayerEventListener(
            private val context: Context,
            private val fragment: BaseQuestionFragment,
            private val file: File): Player.EventListener {

        /**
         * This is the only callback that reacts. The player and speed controls are hidden and the
         * others are no-ops.
         */
        override fun onPlayerError(error: ExoPlaybackException?) {
            fragment.showPosition(R.string.load_resource_failed)
            fragment.findViewCached<PlayerView>(R.id.simpleExoPlayerView)?.visibility = View.GONE
            fragment.findViewCached<RadioGroup>(R.id.speedGroup)?.visibility = View.GONE
        }

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        }

        override fun onLoadingChanged(isLoading: Boolean) {
        }

        override fun onPositionDiscontinuity(reason: Int) {
        }

        override fun onRepeatModeChanged(repeatMode: Int) {
        }

        override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
        }

        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters?) {
        }

        override fun onSeekProcessed() {
        }

        override fun onTracksChanged(trackGroups: TrackGroupArray?, trackSelections: TrackSelectionArray?) {
        }

        override fun onTimelineChanged(timeline: Timeline?, manifest: Any?, reason: Int) {
        }
    }

    private class SpeedChangeListener(private val binding: FragmentBaseQuestionBinding)
        : RadioGroup.OnCheckedChangeListener {

        override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
            // The labels differ from the rates: fastSpeed is 1.0x, normalSpeed 0.8x and slowSpeed
            // 0.6x. Any other id leaves the rate unchanged.
            when (checkedId) {
                R.id.fastSpeed ->
                    binding.simpleExoPlayerView.player?.playbackParameters = PlaybackParameters(1.0f)
                R.id.normalSpeed ->
                    binding.simpleExoPlayerView.player?.playbackParameters = PlaybackParameters(0.8f)
                R.id.slowSpeed ->
                    binding.simpleExoPlayerView.player?.playbackParameters = PlaybackParameters(0.6f)
                else -> {}
            }
        }
    }

    class ScrollDownClickableSpan internal constructor(private val binding: FragmentBaseQuestionBinding)
        : ClickableTableSpan() {

        /**
         * This returns the same instance instead of a copy, so every table span shares this
         * binding.
         */
        override fun newInstance(): ClickableTableSpan {
            return this
        }

        override fun onClick(widget: View) {
            // Posting defers the scroll until the click has been handled and any pending layout
            // has run.
            binding.noSplitScrollView.post(object: Runnable {
                override fun run() {
                    binding.noSplitScrollView.fullScroll(View.FOCUS_DOWN)
                }
            })
        }
    }

    private fun playQuestionMedia(question: Question) {
        playVideo(question.questionfile)
    }

    private fun showQuestionImages() {

        val displayMetrics = DisplayMetrics()
        // Without an activity the metrics stay at zero and the dialog gets a 0x0 size.
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)

        ShowImagesDialog(
                context!!,
                listOf(this.question().questionfile),
                displayMetrics.widthPixels, displayMetrics.heightPixels)
                .show()
    }

    // Shows the question text and pauses the other question pages of the parent cloze fragment.
    private fun setClozeTitleAndPauseSiblings(binding: FragmentBaseQuestionBinding) {
        setQuestionText(binding.questionText, question().questionfile)

        ((parentFragment as? ClozeQuestionFragment)?.childFragmentManager?.fragments
                ?.filter {
                    // This fragment is excluded so only its siblings pause, and its own playback
                    // continues.
                    it != this
                })?.forEach {
            (it as? BaseQuestionFragment)?.pausePlayer()
        }
    }
}
