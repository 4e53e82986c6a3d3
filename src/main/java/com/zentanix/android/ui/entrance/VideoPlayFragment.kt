/*
 * Plays a video from a URL, either by streaming it straight into ExoPlayer or by first downloading
 * it to a cache file and then looping the local copy. The factory methods store the url and flags
 * in arguments, and onCreate reads them back. onViewCreated wires tap-to-toggle, the full-screen
 * button and the retry layout, then calls loadSourceWithUrl. That method probes the remote length
 * off the main thread and reuses a cached file of matching size. Otherwise it streams or
 * downloads, updating progress, error and content views from the callbacks. Full screen moves
 * videoLayout between baseLinearLayout and a dialog, and the playback position saved in
 * onDestroyView is sought to by the next player built.
 */
package com.zentanix.android.ui.entrance

import android.app.Dialog
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.drawable.AnimationDrawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.FileUtil

import kotlinx.android.synthetic.main.fragment_video_play.*

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.textSizeDimen

import java.io.ByteArrayOutputStream
import java.io.File

import javax.inject.Inject

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VideoPlayFragment : BaseFragment() {
    companion object {

        /**
         * Selects download-then-play mode; isNeedResume is not stored, so onCreate reads it as
         * true.
         */
        fun newInstance(url: String): VideoPlayFragment = newInstance(url, false)

        /**
         * Writes url and playWithBuffer under the keys onCreate reads; leaving isNeedResume out
         * makes onResume restart playback.
         */
        fun newInstance(url: String, playWithBuffer: Boolean): VideoPlayFragment {
            val fragment = VideoPlayFragment()
            val bundle = Bundle().apply{
                putString("url",url)
                putBoolean("playWithBuffer",playWithBuffer)
            }
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Passing isNeedResume as false stops onResume from resuming a paused player.
         */
        fun newInstance(url: String, playWithBuffer: Boolean,isNeedResume:Boolean): VideoPlayFragment {
            val fragment = VideoPlayFragment()
            val bundle = Bundle().apply{
                putString("url",url)
                putBoolean("playWithBuffer",playWithBuffer)
                putBoolean("isNeedResume",isNeedResume)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var appExecutors: AppExecutors

    private var mediaPlayer: MediaPlayer? = null

    /**
     * Path comes from FileUtil.getVideoFile for the url; it is deleted whenever the length probe,
     * download or write fails, or a download is cancelled.
     */
    var cacheFile: File? = null

    /**
     * Set while a download is in flight and cleared on every outcome, so onDestroyView can tell
     * whether a partial file needs cancelling and removal.
     */
    var downloadCall: Call<ResponseBody>? = null

    /**
     * Milliseconds captured in onDestroyView; each newly built player seeks here when it is above
     * zero, so a recreated view continues where it stopped.
     */
    var playbackPosition: Long = 0

    /**
     * True streams the URL with a buffering spinner; false downloads the whole file before
     * playing.
     */
    var playWithBuffer = false

    var url:String? = null

    var needResume = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments fall back to download mode with resume enabled.
        playWithBuffer = arguments?.getBoolean("playWithBuffer",false)?:false
        needResume = arguments?.getBoolean("isNeedResume",true)?:true
        url = arguments?.getString("url")
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
       return inflater.inflate(R.layout.fragment_video_play,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back in full screen first leaves full screen before closing the dialog
        fullScreenDialog = object : Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            override fun onBackPressed() {
                if (fullScreenButton.isSelected) {
                    exitFullScreen()
                    fullScreenButton.isSelected = false
                }
                super.onBackPressed()
            }
        }

        // Tapping toggles playWhenReady on the attached player and shows the new state; before a
        // player exists the tap does nothing.
        videoLayout.onClick {
            simpleExoPlayerView?.let {
                it.player?.let {
                    it.playWhenReady = !it.playWhenReady
                    showMessage(if(it.playWhenReady){"播放"}else{"暂停"})
                }
            }
        }

        fullScreenButton.onClick {
            if(!fullScreenButton.isSelected)
            {
                enterFullScreen()
            }
            else
            {
                exitFullScreen()
            }
            // Flipped after the switch so isSelected names the mode now shown; the dialog's back
            // handler resets it the same way.
            fullScreenButton?.isSelected = !(fullScreenButton?.isSelected?:false)
        }

        loadSourceWithUrl(url)

        // Retry reruns the whole load, including a fresh length probe.
        layout_error.onClick { loadSourceWithUrl(url) }

    }

    private var fullScreenDialog: Dialog? = null

    /**
     * The view must be removed from its current parent before addContentView, since a view may
     * have only one parent; the dialog then covers the screen in sensor landscape.
     */
    private fun enterFullScreen() {

        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE

        fullScreenButton.imageResource = R.drawable.ic_fullscreen_exit
        subTitleText.textSizeDimen = R.dimen.font_larger

        (videoLayout.parent as ViewGroup).removeView(
            videoLayout
        )

        fullScreenDialog?.addContentView(
            videoLayout,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )

        fullScreenDialog?.show()
    }

    private fun exitFullScreen() {

        // Reverses enterFullScreen, reinserting videoLayout at index 0 of baseLinearLayout so it
        // sits before that layout's other children.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT


        fullScreenButton.imageResource = R.drawable.ic_fullscreen_expand
        subTitleText.textSizeDimen = R.dimen.font_normal

        (videoLayout.parent as ViewGroup).removeView(
            videoLayout
        )

        baseLinearLayout.addView(
            videoLayout,0, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )

        fullScreenDialog?.dismiss()
    }

    /**
     * The length probe runs on a background thread, and the decision is made on the UI thread. For
     * example, a cached file of 5,000,000 bytes with a probe of 5,000,000 plays locally; a probe
     * of 4,999,000 deletes the file and fetches again.
     */
    private fun loadSourceWithUrl(url: String?) {

        doAsync {

            // A null url is probed as an empty string.
            val contentLength = FileUtil.getContentLength(url?:"")

            requireActivity().runOnUiThread {

                // A length of zero or less is treated as a failed probe: a network error is shown
                // and any cache file is queued for deletion.
                if(contentLength<=0){

                    downloadCall = null

                    showCount(R.string.error_network)

                    cacheFile?.let {
                        if(it.exists()) {
                            appExecutors.diskIO().execute {
                                it.delete()
                            }
                        }
                    }
                }

                if (url != null) {

                    cacheFile = context?.let { FileUtil.getVideoFile(it, url) }

                    // Creating the parent directories lets writeBodyToFile create the cache file.
                    cacheFile?.apply { parentFile?.mkdirs() }

                    // The cache is reused only when its byte count equals the probed length, so a
                    // file left by an interrupted download is discarded.
                    if (cacheFile?.exists() == true && cacheFile?.length() == contentLength) {

                        playLocalFile(cacheFile)

                    } else {
                        if (cacheFile?.exists() == true) cacheFile?.delete()

                        if (playWithBuffer) {
                            playRemoteUrl(url)
                        } else {
                            showProgress(R.string.loading)

                            // Retrofit delivers these callbacks on the main thread, so the body is
                            // written on the networkIO executor and UI updates are posted back to
                            // mainThread.
                            downloadCall = apiHelper.downloadFileWithDynamicUrlSync(url)
                            downloadCall?.enqueue(object : Callback<ResponseBody> {
                                override fun onResponse(
                                    call: Call<ResponseBody>,
                                    response: Response<ResponseBody>
                                ) {
                                    if (response.isSuccessful) {
                                        appExecutors.networkIO().execute {

                                            val body = response.body()
                                            val bodyContentLength = body?.contentLength() ?: -1L

                                            // The progress text is progress * 100 / i, so progress
                                            // 25 with i 100 shows "25.00%". The update is skipped
                                            // if the fragment has lost its context.
                                            FileUtil.writeBodyToFile(cacheFile!!, body!!) { progress, i ->
                                                appExecutors.mainThread().execute{

                                                    context?.let{ctx->

                                                        val textNum = (progress * 100f)/i
                                                        if(!playWithBuffer) {
                                                            showProgress(ctx.getString(R.string.loading) + " ${"%.2f".format(textNum)}%")
                                                        }
                                                    }
                                                }
                                            }

                                            // Success requires the written length to equal the
                                            // body's Content-Length; an unknown length of -1
                                            // counts as failure.
                                            if (cacheFile?.exists() == true && bodyContentLength > 0 && cacheFile?.length() == bodyContentLength) {

                                                appExecutors.mainThread().execute {

                                                    downloadCall = null
                                                    showContent()
                                                    playLocalFile(cacheFile)
                                                }

                                            } else {

                                                // This branch runs on the networkIO thread, so only
                                                // the error message is posted to the main thread.
                                                downloadCall = null

                                                cacheFile?.let {
                                                    if(it.exists()) {
                                                        appExecutors.diskIO().execute {
                                                            it.delete()
                                                        }
                                                    }
                                                }

                                                appExecutors.mainThread().execute {
                                                    showCount(R.string.error_network)
                                                }
                                            }
                                        }
                                    } else {

                                        // A non-2xx response shows the HTTP status message and
                                        // removes any partial file.
                                        downloadCall = null

                                        showError(response.message())
                                        cacheFile?.let {
                                            if(it.exists()) {
                                                appExecutors.diskIO().execute {
                                                    it.delete()
                                                }
                                            }
                                        }
                                    }

                                }

                                // Network or cancellation failures end the same way as a failed
                                // probe: error shown, cache removed.
                                override fun onFailure(call: Call<ResponseBody>, t: Throwable?) {

                                    downloadCall = null

                                    showCount(R.string.error_network)
                                    cacheFile?.let {
                                        if(it.exists()) {
                                            appExecutors.diskIO().execute {
                                                it.delete()
                                            }
                                        }
                                    }
                                }
                            })

                        }
                    }
                }


            }

        }


    }

    private fun playLocalFile(cacheFile: File?) {

        if (simpleExoPlayerView?.player != null) {
            simpleExoPlayerView?.player?.stop()
            simpleExoPlayerView?.player?.release()
        }

        // The view can be null once the fragment's view is gone, and then no player is built.
        if (simpleExoPlayerView == null) return

        context?.let { nonNullContext ->

            cacheFile?.let { file ->

                val videoUri = Uri.fromFile(file)

                val videoTrackSelectorFactory = AdaptiveTrackSelection.Factory()
                val trackSelector = DefaultTrackSelector(videoTrackSelectorFactory)
                val it = ExoPlayerFactory.newSimpleInstance(nonNullContext, DefaultRenderersFactory(nonNullContext), trackSelector, DefaultLoadControl())


                // REPEAT_MODE_ALL restarts the single item at its end, so the video loops until
                // paused or released.
                it.repeatMode = Player.REPEAT_MODE_ALL

                simpleExoPlayerView?.player = it
                simpleExoPlayerView?.keepScreenOn = true
                (simpleExoPlayerView?.player as? SimpleExoPlayer)?.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT
                it.prepare(buildMediaSource(videoUri))

                if (playbackPosition > 0) {
                    it.seekTo(playbackPosition)
                }

                it.playWhenReady = true
            }

        }
    }

    /**
     * Same setup as playLocalFile but reads the network URI directly; the old player is also
     * detached from the view before a new one is made.
     */
    private fun playRemoteUrl(url:String?) {

        if (simpleExoPlayerView?.player != null) {
            simpleExoPlayerView?.player?.stop()
            simpleExoPlayerView?.player?.release()
            simpleExoPlayerView?.player = null
        }

        if (simpleExoPlayerView == null) return

        context?.let { nonNullContext ->

            url?.let { strUrl ->

                val videoUri = Uri.parse(strUrl)

                val videoTrackSelectorFactory = AdaptiveTrackSelection.Factory()
                val trackSelector = DefaultTrackSelector(videoTrackSelectorFactory)
                val it = ExoPlayerFactory.newSimpleInstance(nonNullContext, DefaultRenderersFactory(nonNullContext), trackSelector, DefaultLoadControl())


                it.repeatMode = Player.REPEAT_MODE_ALL

                simpleExoPlayerView?.player = it
                simpleExoPlayerView?.keepScreenOn = true
                (simpleExoPlayerView?.player as? SimpleExoPlayer)?.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT
                it.prepare(buildMediaSource(videoUri))

                if (playbackPosition > 0) {
                    it.seekTo(playbackPosition)
                }

                // In streaming mode the loadingBar is visible only while the player reports
                // STATE_BUFFERING.
                if(playWithBuffer) {
                    it.addListener(object : Player.EventListener {
                        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                            super.onPlayerStateChanged(playWhenReady, playbackState)
                            if (playbackState == Player.STATE_BUFFERING) {
                                loadingBar?.visibility = View.VISIBLE
                            } else {
                                loadingBar?.visibility = View.GONE
                            }
                        }
                    })
                }
                it.playWhenReady = true
            }

        }

    }


    /**
     * Encodes the bitmap as PNG bytes; PNG is lossless, so the quality value 100 has no effect.
     */
    fun compressBitmapToPng(bmp: Bitmap): ByteArray {
        val baos = ByteArrayOutputStream()
        bmp.compress(Bitmap.CompressFormat.PNG, 100, baos)
        val result = baos.toByteArray()
        try {
            baos.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return result
    }


    private fun buildMediaSource(uri: Uri): MediaSource {
        val extractorsFactory = DefaultExtractorsFactory()
        extractorsFactory.setMp4ExtractorFlags(Mp4Extractor.FLAG_WORKAROUND_IGNORE_EDIT_LISTS)

        // Throws if the fragment is detached; both callers run this only inside a non-null context
        // block.
        val dataSourceFactory = DefaultDataSourceFactory(context!!, "exoplayer")

        return ExtractorMediaSource.Factory(dataSourceFactory)
            .setExtractorsFactory(extractorsFactory)
            .createMediaSource(uri)
    }

    override fun onResume() {
        super.onResume()
        // Playback restarts on resume only when the isNeedResume argument was true or absent.
        if (needResume) {
            simpleExoPlayerView?.player?.playWhenReady = true
        }
    }

    override fun onPause() {

        super.onPause()
            // Pausing is unconditional, so needResume decides only whether playback comes back.
            simpleExoPlayerView?.player?.playWhenReady = false
    }

    override fun onDestroyView() {

        // A call still held here means the download had not finished, so the partial cache file is
        // removed along with the cancel.
        downloadCall?.let {
            it.cancel()
            cacheFile?.let {
                if(it.exists()) {
                    appExecutors.diskIO().execute {
                        it.delete()
                    }
                }
            }
        }

        simpleExoPlayerView?.let{
            // The position is read before release so the next player can seek to it.
            playbackPosition = it.player?.currentPosition?:0
            it.player?.stop()
            it.player?.release()
        }
        // Dismissing the dialog keeps it from outliving the view while in full screen.
        fullScreenDialog?.dismiss()
        super.onDestroyView()
    }


    /**
     * Stops any earlier clip, then plays the sound URI while running the AnimationDrawable set as
     * the TextView's right compound drawable.
     */
    private fun playAudioWithAnimation(v: TextView?, auditionSound: String) {

        stopAudioPlayback(v)

        // MediaPlayer.create returns null when the source cannot be prepared, and the safe calls
        // below then do nothing.
        mediaPlayer = MediaPlayer.create(context, Uri.parse(auditionSound))
        mediaPlayer?.start()

        (v?.compoundDrawables?.get(2) as? AnimationDrawable)?.start()

        // When playback completes, the animation stops and returns to its first frame.
        mediaPlayer?.setOnCompletionListener { stopDrawableAnimation(v) }

    }

    private fun stopAudioPlayback(v: TextView?) {

        stopDrawableAnimation(v)

        mediaPlayer?.let {
            try {
                it.stop()
                it.reset()
                it.release()
                // Cleared so a later stop does not touch a released player.
                mediaPlayer = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun stopDrawableAnimation(v: TextView?) {
        (v?.compoundDrawables?.get(2) as? AnimationDrawable)?.let {
            it.stop()
            // Resets to the first frame so the icon rests in its idle look.
            it.selectDrawable(0)
        }
    }

    /**
     * Converts a seconds string to milliseconds, so "1.5" becomes 1500; text that does not parse
     * yields Long.MAX_VALUE.
     */
    private fun parseSecondsToMillis(text: String): Long {
        val result = try {
            val seconds = text.toFloat()
            (seconds * 1000).toLong()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            Long.MAX_VALUE
        }

        return result
    }
}
