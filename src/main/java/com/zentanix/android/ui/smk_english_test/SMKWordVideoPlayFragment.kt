/*
 * Plays a word-explanation video in an ExoPlayer view, either from one URL or from a list of
 * WordExplainTag clips joined into one timeline. For a single URL, loadSourceWithUrl first fetches
 * the remote content length on a background thread. It then plays a cached file whose size
 * matches, streams the URL when playWithBuffer is set, or downloads the body into the cache file
 * through apiHelper and plays it once its length matches. Each play method stops and releases the
 * player held by simpleExoPlayerView before building a new one, and playbackPosition carries the
 * position saved in onDestroyView into the next player. Full-screen mode moves videoLayout between
 * baseLinearLayout and a full-screen Dialog.
 */
package com.zentanix.android.ui.smk_english_test

import android.app.Dialog
import android.content.Context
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
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ClippingMediaSource
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.model.WordExplainTag
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.FileUtil
import java.io.ByteArrayOutputStream
import java.io.File
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_base.*
import kotlinx.android.synthetic.main.fragment_smk_word_video_play.*
import okhttp3.ResponseBody
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.textSizeDimen
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Reads its settings from the arguments written by the newInstance factories in onCreate, then
 * chooses playlist or single-URL playback in onViewCreated.
 */
class SMKWordVideoPlayFragment : BaseFragment() {

    @Inject
    lateinit var apiHelper: ApiHelper
    @Inject
    lateinit var appExecutors: AppExecutors

    /**
     * Position in milliseconds, saved from the player's currentPosition in onDestroyView; each
     * play method seeks to it when it is above zero, so a recreated view resumes where the old one
     * stopped.
     */
    var playbackPosition: Long = 0
    /**
     * Download in flight, or null; set to null when a download fails or finishes, and
     * onDestroyView cancels it and deletes the partial cache file only while it is non-null.
     */
    var call: Call<ResponseBody>? = null
    /**
     * Single source URL, used only when urlList is empty.
     */
    var url: String? = null
    private var fullScreenDialog: Dialog? = null
    /**
     * Local copy of url from FileUtil.getVideoFile; reused on later loads only when its length
     * equals the remote content length.
     */
    var cacheFile: File? = null

    /**
     * When true the URL is streamed instead of downloaded first, and a listener shows loadingBar
     * while buffering and errorLayout on a playback error.
     */
    var playWithBuffer: Boolean = false
    var position: Int = 0
    /**
     * Holds the clip started by playAnimatedAudio; stopAudio releases it and sets it back to null.
     */
    private var mediaPlayer: MediaPlayer? = null

    /**
     * When false, onResume leaves playback paused, while onPause pauses either way.
     */
    var isNeedResume: Boolean = true

    /**
     * Takes precedence over url in onViewCreated whenever it holds at least one item.
     */
    var urlList: ArrayList<WordExplainTag> = arrayListOf()

    companion object {
        // Download-then-play form, with isNeedResume left to onCreate's default of true.
        fun newInstance(url: String): SMKWordVideoPlayFragment {
            return newInstance(url, false)
        }

        // Omits the isNeedResume key, so onCreate falls back to true.
        fun newInstance(
            url: String,
            playWithBuffer: Boolean
        ): SMKWordVideoPlayFragment {
            val fragment = SMKWordVideoPlayFragment()
            val args = Bundle()
            args.putString("url", url)
            args.putBoolean("playWithBuffer", playWithBuffer)
            fragment.arguments = args
            return fragment
        }

        fun newInstance(
            url: String,
            playWithBuffer: Boolean,
            isNeedResume: Boolean
        ): SMKWordVideoPlayFragment {
            val fragment = SMKWordVideoPlayFragment()
            val args = Bundle()
            args.putString("url", url)
            args.putBoolean("playWithBuffer", playWithBuffer)
            args.putBoolean("isNeedResume", isNeedResume)
            fragment.arguments = args
            return fragment
        }

        // Playlist form; url is not put, so it stays null and playback depends on this list being
        // non-empty.
        fun newInstance(
            urlList: ArrayList<WordExplainTag>,
            playWithBuffer: Boolean,
            isNeedResume: Boolean
        ): SMKWordVideoPlayFragment {
            val fragment = SMKWordVideoPlayFragment()
            val args = Bundle()
            args.putSerializable("urlList", urlList)
            args.putBoolean("playWithBuffer", playWithBuffer)
            args.putBoolean("isNeedResume", isNeedResume)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        playWithBuffer = arguments?.getBoolean("playWithBuffer") ?: false
        // The default of true matters because the one- and two-argument factories never write this
        // key.
        isNeedResume = arguments?.getBoolean("isNeedResume", true) ?: true
        url = arguments?.getString("url")
        // as? gives null for a missing or differently typed value, which falls back to an empty
        // list and selects single-URL playback.
        urlList = arguments?.getSerializable("urlList") as? ArrayList<WordExplainTag> ?: arrayListOf()
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_smk_word_video_play, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Host for full-screen playback; in full screen, Back first restores the inline layout and
        // button state, then the default handler dismisses the dialog.
        fullScreenDialog = object :
            Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            override fun onBackPressed() {
                if (fullScreenButton.isSelected) {
                    exitFullScreenMode()
                    fullScreenButton.isSelected = false
                }
                super.onBackPressed()
            }
        }
        // Tapping the video flips playWhenReady on whatever player is attached and shows the new
        // state as a message.
        videoLayout.onClick {
            simpleExoPlayerView?.run {
                val player = this.player
                player?.run {
                    this.playWhenReady = !this.playWhenReady
                    showMessage(if (this.playWhenReady) "播放" else "暂停")
                }
            }
        }
        // The button's selected flag records the current mode, so it is read before the switch and
        // flipped after it.
        fullScreenButton.onClick {
            if (!fullScreenButton.isSelected) {
                enterFullScreenMode()
            } else {
                exitFullScreenMode()
            }
            fullScreenButton?.isSelected = !fullScreenButton.isSelected // 更新按钮的状态
        }

        // The error layout's retry reruns the same loader that was chosen for the first attempt.
        if (urlList.size > 0) {
            playPlaylistItems()
            layout_error.onClick {
                playPlaylistItems()
            }
        } else {
            loadSourceWithUrl(url)
            layout_error.onClick {
                loadSourceWithUrl(url)
            }
        }
    }

    /**
     * videoLayout is detached from its current parent first because a View can have only one
     * parent; adding it to the dialog while still attached would throw.
     */
    private fun enterFullScreenMode() {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        fullScreenButton.imageResource = R.drawable.video_suo
        subTitleText.textSizeDimen = R.dimen.font_larger
        (videoLayout.parent as ViewGroup).removeView(videoLayout)
        fullScreenDialog?.addContentView(
            videoLayout,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        fullScreenDialog?.show()
    }

    private fun exitFullScreenMode() {
        // 退出全屏逻辑
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // 将视频视图放回其原始父布局中

        fullScreenButton.imageResource = R.drawable.video_quanping
        subTitleText.textSizeDimen = R.dimen.font_normal
        (videoLayout.parent as ViewGroup).removeView(videoLayout)
        // Index 0 puts the video back as the first child of baseLinearLayout, whatever other
        // children it holds.
        baseLinearLayout.addView(videoLayout, 0, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ))
        fullScreenDialog?.dismiss()
    }

    /**
     * Fetches the remote size off the main thread with doAsync, then decides on the UI thread: a
     * cached file of exactly that size plays locally, a cached file of any other size is deleted,
     * and the URL is then streamed or downloaded depending on playWithBuffer.
     */
    private fun loadSourceWithUrl(url: String?) {
        doAsync {
            // A null url is passed as an empty string; a length of zero or less is then treated as
            // a network error.
            val contentLength = FileUtil.getContentLength(url ?: "")
            requireActivity().runOnUiThread {
                // Shows the error and deletes any cached file on the disk executor, without
                // returning, so a non-null url still goes through the steps below.
                if (contentLength <= 0) {
                    call = null
                    showCount(R.string.error_network)
                    cacheFile?.run {
                        if (exists()) {
                            appExecutors.diskIO().execute { this.delete() }
                        }
                    }
                }

                url?.let {
                    // Stays null when the fragment is detached, which skips the cache check
                    // entirely.
                    cacheFile = context?.let { ctx -> FileUtil.getVideoFile(ctx, it) }
                    cacheFile?.parentFile?.mkdirs()

                    if (cacheFile != null) {
                        if (cacheFile!!.exists()) {
                            // Example: a 5,000,000-byte cache with a remote length of 5,000,000
                            // plays from disk; a remote length of 5,100,000 or -1 deletes the file
                            // and fetches again.
                            if (cacheFile!!.length() == contentLength) {
                                playLocalFile(cacheFile)
                                return@runOnUiThread
                            } else {
                                cacheFile!!.delete()
                            }
                        }
                    }
                    // Download path: shows progress and enqueues the request, so the result
                    // arrives in the callbacks below.
                    if (!playWithBuffer) {
                        showProgress(R.string.loading)
                        call = apiHelper.downloadFileWithDynamicUrlSync(it)
                        call?.enqueue(object : Callback<ResponseBody> {
                            // Clears call, shows the network error and removes any partial file so
                            // a later load cannot mistake it for a complete cache.
                            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                                this@SMKWordVideoPlayFragment.call = null
                                showCount(R.string.error_network)
                                cacheFile?.run {
                                    if (exists()) {
                                        appExecutors.diskIO().execute { this.delete() }
                                    }
                                }
                            }

                            override fun onResponse(
                                call: Call<ResponseBody>,
                                response: Response<ResponseBody>
                            ) {
                                // A non-2xx response shows the server's message and removes any
                                // stale file.
                                if (!response.isSuccessful) {
                                    this@SMKWordVideoPlayFragment.call = null
                                    showError(response.message())
                                    cacheFile?.run {
                                        if (exists()) {
                                            appExecutors.diskIO().execute { this.delete() }
                                        }
                                    }
                                    return
                                }

                                // Writing the body is blocking I/O, so it runs on the network
                                // executor, and every UI update is posted back through
                                // mainThread().
                                appExecutors.networkIO().execute {
                                    val body = response.body()
                                    // Expected size from the response body, -1 when unknown; this
                                    // shadows the length obtained from FileUtil.getContentLength.
                                    val contentLength = body?.contentLength() ?: -1
                                    FileUtil.writeBodyToFile(
                                        cacheFile!!,
                                        body!!
                                    ) { count, total ->
                                        appExecutors.mainThread().execute {
                                            context?.run {

                                                // Example: count 2,500,000 of total 10,000,000 gives
                                                // 25.00%; with a total of zero the float division
                                                // yields Infinity or NaN rather than throwing.
                                                val progress = count * 100.0f / total
                                                if (!playWithBuffer) {
                                                    showTitle(
                                                        "${getString(R.string.loading)} ${String.format(
                                                            "%.2f",
                                                            progress
                                                        )}%"
                                                    )
                                                }

                                            }
                                        }
                                    }

                                    // Plays only when the written file's length equals a positive
                                    // expected length; expected 8,000,000 and written 8,000,000
                                    // plays, while an unknown length of -1 always falls through to
                                    // the error path below.
                                    if (cacheFile?.exists() == true && contentLength > 0 &&
                                        cacheFile?.length() == contentLength
                                    ) {
                                        // Clearing call and starting playback happen on the main
                                        // thread because they touch views and create the player
                                        // there.
                                        appExecutors.mainThread().execute {
                                            this@SMKWordVideoPlayFragment.call = null
                                            showContent()
                                            playLocalFile(cacheFile)
                                        }
                                        return@execute
                                    }
                                    // Any size mismatch counts as a failed download: the partial
                                    // file is deleted and the network error is shown.
                                    this@SMKWordVideoPlayFragment.call = null
                                    cacheFile?.run {
                                        if (exists()) {
                                            appExecutors.diskIO().execute { this.delete() }
                                        }
                                    }
                                    appExecutors.mainThread().execute {
                                        showCount(R.string.error_network)
                                    }
                                }
                            }
                        })
                    } else {
                        // Streaming path, used when playWithBuffer is set; no cache file is
                        // written.
                        playRemoteUrl(it)
                    }
                }
            }


        }
    }


    /**
     * Releases the previous player, then builds one that loops the file, fits the video into the
     * view, seeks to playbackPosition and starts; nothing new is created when file is null or the
     * fragment has no context.
     */
    private fun playLocalFile(file: File?) {
        if (simpleExoPlayerView?.player != null) {
            simpleExoPlayerView?.player?.stop()
            simpleExoPlayerView?.player?.release()
        }

        if (file == null) return
        context?.run {
            val mediaUri = Uri.fromFile(file)

            val bandwidthMeter = DefaultBandwidthMeter()
            val videoTrackSelectionFactory = AdaptiveTrackSelection.Factory()
            val trackSelector = DefaultTrackSelector(videoTrackSelectionFactory)
            val renderersFactory = DefaultRenderersFactory(this)
            val loadControl = DefaultLoadControl()
            val player =
                ExoPlayerFactory.newSimpleInstance(this, renderersFactory, trackSelector, loadControl)
            // REPEAT_MODE_ALL makes the single item loop without end.
            player.repeatMode = Player.REPEAT_MODE_ALL
            simpleExoPlayerView?.player = player
            simpleExoPlayerView?.keepScreenOn = true
            (simpleExoPlayerView?.player as? SimpleExoPlayer)?.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT
            // prepare comes before seekTo so the seek applies to the newly loaded source.
            player.prepare(buildMediaSource(mediaUri))
            if (playbackPosition > 0) {
                player.seekTo(playbackPosition)
            }
            player.playWhenReady = true


        }
    }


    /**
     * Same setup as playLocalFile but streams the parsed URL; the old player is also detached from
     * the view before the null check, so a null url leaves the view empty.
     */
    private fun playRemoteUrl(url: String?) {
        if (simpleExoPlayerView?.player != null) {
            simpleExoPlayerView?.player?.stop()
            simpleExoPlayerView?.player?.release()
            simpleExoPlayerView?.player = null

        }

        if (url == null) return
        context?.run {
            val uri = Uri.parse(url)
            val bandwidthMeter = DefaultBandwidthMeter()
            val videoTrackSelectionFactory = AdaptiveTrackSelection.Factory()
            val trackSelector = DefaultTrackSelector(videoTrackSelectionFactory)
            val renderersFactory = DefaultRenderersFactory(this)
            val loadControl = DefaultLoadControl()
            val player =
                ExoPlayerFactory.newSimpleInstance(this, renderersFactory, trackSelector, loadControl)
            player.repeatMode = Player.REPEAT_MODE_ALL
            simpleExoPlayerView?.player = player
            simpleExoPlayerView?.keepScreenOn = true
            (simpleExoPlayerView?.player as? SimpleExoPlayer)?.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT
            player.prepare(buildMediaSource(uri))

            if (playbackPosition > 0) {
                player.seekTo(playbackPosition)
            }

            // Only in buffered mode is the listener added, and on error its retry calls this
            // method again with the same url.
            if (playWithBuffer) {
                player.addListener(PlayerEventListener(this, url))
            }

            player.playWhenReady = true
        }
    }

    /**
     * Requires an attached context, since context!! throws otherwise. Each filename becomes one
     * clipped source, and ConcatenatingMediaSource with atomic set to true treats the list as one
     * unit, so REPEAT_MODE_ALL loops the whole sequence.
     */
    private fun playPlaylistItems() {
        simpleExoPlayerView?.player?.stop()
        simpleExoPlayerView?.player?.release()
        val bandwidthMeter = DefaultBandwidthMeter()
        val videoTrackSelectionFactory = AdaptiveTrackSelection.Factory()
        val trackSelector = DefaultTrackSelector(videoTrackSelectionFactory)

        val renderersFactory = DefaultRenderersFactory(context!!)
        val loadControl = DefaultLoadControl()
        val player = ExoPlayerFactory.newSimpleInstance(
            context!!,
            renderersFactory,
            trackSelector,
            loadControl
        )
        player.repeatMode = Player.REPEAT_MODE_ALL
        simpleExoPlayerView?.player = player
        simpleExoPlayerView?.keepScreenOn = true
        (simpleExoPlayerView?.player as? SimpleExoPlayer)?.videoScalingMode =
            C.VIDEO_SCALING_MODE_SCALE_TO_FIT

        // Each item is clipped from 0 to its "duration". The fractional part is dropped before
        // scaling, so "12.8" gives 12 and then 12000000 µs. A missing or non-numeric duration gives 0.
        val mediaSourceList = urlList.map {
            ClippingMediaSource(
                buildMediaSource(Uri.parse(it.filename)),
                0,
                (it.duration?.toDoubleOrNull()?.toLong() ?: 0L) * 1000000 // 结束时间为该片段的时长
            )
        }.toTypedArray()
        player.prepare(ConcatenatingMediaSource(true, *mediaSourceList))
        // Shows one time bar across all windows, so the seek bar covers the whole list instead of
        // only the current clip.
        simpleExoPlayerView.setShowMultiWindowTimeBar(true)
        // seekTo(long) seeks within the current window, which is the first clip on a freshly
        // prepared player.
        if (playbackPosition > 0) {
            player.seekTo(playbackPosition)
        }

        if (playWithBuffer) {
            player.addListener(object : Player.EventListener {
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    super.onPlayerStateChanged(playWhenReady, playbackState)
                    when (playbackState) {
                        Player.STATE_BUFFERING -> loadingBar?.visibility = View.VISIBLE
                        else -> loadingBar?.visibility = View.GONE
                    }
                }

                // Retry rebuilds the whole playlist player from scratch, starting from the saved
                // playbackPosition.
                override fun onPlayerError(error: ExoPlaybackException) {
                    super.onPlayerError(error)
                    errorLayout.visibility = View.VISIBLE
                    errorLayout.setOnClickListener {
                        errorLayout.visibility = View.GONE
                        playPlaylistItems()
                    }
                }
            })
        }

        player.playWhenReady = true
    }
    /**
     * Encodes the bitmap as lossless PNG, where the quality value is ignored; closing a
     * ByteArrayOutputStream has no effect, so the catch only logs.
     */
    fun bitmapToPngBytes(bmp: Bitmap): ByteArray {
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

    /**
     * Builds an extractor-based progressive source that reads file or HTTP URIs through
     * DefaultDataSourceFactory; requires an attached context.
     */
    private fun buildMediaSource(uri: Uri): MediaSource {
        val extractorsFactory = DefaultExtractorsFactory()
        extractorsFactory.setMp4ExtractorFlags(1)
        return ExtractorMediaSource.Factory(
            DefaultDataSourceFactory(context!!, "exoplayer")
        ).setExtractorsFactory(extractorsFactory).createMediaSource(uri)
    }

    /**
     * Converts a seconds string to milliseconds, so "2.5" gives 2500; non-numeric text logs the
     * exception and returns Long.MAX_VALUE.
     */
    private fun parseDurationMs(text: String): Long {
        var durationMs = Long.MAX_VALUE
        try {
            durationMs = (text.toFloat() * 1000).toLong()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
        return durationMs
    }

    /**
     * Restarts whatever player the view holds, unless isNeedResume is false.
     */
    override fun onResume() {
        super.onResume()
        if (isNeedResume)
            simpleExoPlayerView?.player?.playWhenReady = true

    }

    override fun onPause() {
        super.onPause()
        simpleExoPlayerView?.player?.playWhenReady = false
    }

    /**
     * A non-null call means a download is still running, so it is cancelled and its partial file
     * deleted. The position is saved before release so a new view resumes there, and the dialog is
     * dismissed so it does not outlive the view.
     */
    override fun onDestroyView() {
        if (call != null) {
            call?.cancel()
            cacheFile?.run {
                if (exists()) {
                    appExecutors.diskIO().execute { this.delete() }
                }
            }
        }
        simpleExoPlayerView?.run {
            playbackPosition = player?.currentPosition ?: 0
            this.player?.stop()
            this.player?.release()
        }
        fullScreenDialog?.dismiss()
        super.onDestroyView()
    }

    /**
     * Stops any earlier clip first so only one MediaPlayer is active. MediaPlayer.create returns
     * null on failure, which skips start and the completion listener. The right-hand compound
     * drawable animates while the audio plays and is reset when it completes.
     */
    private fun playAnimatedAudio(view: TextView?, url: String) {
        // 播放音频
        stopAudio(view)
        mediaPlayer = MediaPlayer.create(context, Uri.parse(url))
        mediaPlayer?.start()
        // 启动AnimationDrawable动画
        val drawable = view?.compoundDrawables?.get(2)
        if (drawable is AnimationDrawable) {
            drawable.start()
        }

        mediaPlayer?.setOnCompletionListener {
            resetDrawableAnimation(view)
        }
    }



    /**
     * Resets the animation, then stops, resets and releases the player; an exception is logged,
     * and mediaPlayer is set to null only if all three calls succeed.
     */
    private fun stopAudio(view: TextView?) {
        resetDrawableAnimation(view)
        mediaPlayer?.run {
            try {
                stop()
                reset()
                release()
                mediaPlayer = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * compoundDrawables is ordered left, top, right, bottom, so index 2 is the right drawable, and
     * selectDrawable(0) returns it to its first frame.
     */
    private fun resetDrawableAnimation(view: TextView?) {
        // 停止AnimationDrawable动画并回到第一帧
        view?.apply {
            val drawable = compoundDrawables[2]
            if (drawable is AnimationDrawable) {
                drawable.stop()
                drawable.selectDrawable(0)
            }
        }
    }


    /**
     * Streaming listener: loadingBar is visible only in STATE_BUFFERING. On error, clicking
     * errorLayout hides it and calls playRemoteUrl again with the same url.
     */
    private inner class PlayerEventListener(private val context: Context, val url: String) : Player.EventListener {

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            super.onPlayerStateChanged(playWhenReady, playbackState)
            when (playbackState) {
                Player.STATE_BUFFERING -> loadingBar?.visibility = View.VISIBLE
                else -> loadingBar?.visibility = View.GONE
            }
        }

        override fun onPlayerError(error: ExoPlaybackException) {
            super.onPlayerError(error)
            errorLayout.visibility = View.VISIBLE
            errorLayout.setOnClickListener {
                errorLayout.visibility = View.GONE
                playRemoteUrl(url)
            }
        }

    }
}
