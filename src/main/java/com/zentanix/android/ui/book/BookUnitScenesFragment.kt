/*
 * Plays a book unit's scene video and shows the scene's subtitle text, coloring the part already
 * spoken as playback moves on. When onUserChanged runs with isNewToConsume false, it reads
 * UnitScenes and BookUnit from the arguments, sets up the toolbar, loads the video and joins the
 * subtitle entries into one string. The video is played from a local cache file, or downloaded
 * into that file first. startPlayer builds an ExoPlayer for the file and starts a runnable that
 * reposts itself every 38 ms and works out how many characters to color from the playback
 * position. Fullscreen moves videoLayout between the fragment layout and a fullscreen Dialog, and
 * onDestroyView cancels a pending download, deleting its file, and releases the player.
 */
package com.zentanix.android.ui.book

import android.app.Dialog
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.model.BookUnit
import com.zentanix.android.data.api.model.TextSrt
import com.zentanix.android.data.api.model.UnitScenes
import com.zentanix.android.data.api.model.User
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.FileUtil
import com.zentanix.android.util.Logger

import java.io.File
import java.util.ArrayList

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_unit_scenes.*

import okhttp3.ResponseBody

import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk25.coroutines.onClick

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BookUnitScenesFragment : BaseFragment() {

    /**
     * Holds videoLayout while in fullscreen; created in onViewCreated, shown and dismissed by
     * enterFullScreen and exitFullScreen.
     */
    private var fullScreenDialog: Dialog? = null
    /**
     * Scene read from the arguments in onUserChanged; its VideoUrl, Title and TextJson drive
     * loading, the toolbar title and the subtitles.
     */
    var scenes: UnitScenes? = null

    @Inject
    lateinit var apiHelper: ApiHelper

    /**
     * Non-null only while a download is in flight, so onDestroyView can tell that cacheFile may be
     * incomplete and must be deleted.
     */
    var downloadCall: Call<ResponseBody>? = null
    /**
     * Local file for the current video URL, shared by the download callbacks and startPlayer.
     */
    var cacheFile: File? = null

    @Inject
    lateinit var appExecutors: AppExecutors

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_unit_scenes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back inside the dialog first restores the normal layout if the fullscreen button is
        // selected, then lets the dialog handle back as usual.
        fullScreenDialog = object : Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            override fun onBackPressed() {
                val fullScreenButton = findViewById<ImageView>(R.id.fullScreenButton)

                if (fullScreenButton.isSelected) {
                    exitFullScreen()
                    fullScreenButton.isSelected = false
                }
                super.onBackPressed()
            }
        }
        // The button's selected state tracks fullscreen mode and is flipped after the move, so the
        // next tap takes the other branch.
        fullScreenButton.onClick {
            if (!fullScreenButton.isSelected)
                enterFullScreen()
            else
                exitFullScreen()
            fullScreenButton.isSelected = !fullScreenButton.isSelected
        }

    }

    override fun onUserChanged(user: User, isNewToConsume: Boolean) {
        super.onUserChanged(user, isNewToConsume)
        // Setup runs only when isNewToConsume is false.
        if (!isNewToConsume) {
            scenes = this.arguments?.getSerializable("UnitScenes") as? UnitScenes
            requireView().findViewById<Toolbar>(R.id.toolbar_base).apply {
                visibility = View.VISIBLE
                title = scenes?.Title
                // With a BookUnit argument the title becomes the unit name, two spaces and the
                // scene title; otherwise it is the scene title alone.
                val unit = this@BookUnitScenesFragment.arguments?.getSerializable("bookUnit") as? BookUnit
                if (unit != null) {
                    title = unit.UnitName + "  " + scenes?.Title
                }
                navigationIconResource = R.drawable.ic_action_back
                setNavigationOnClickListener { this@BookUnitScenesFragment.activity?.onBackPressed() }
            }
            loadSourceWithUrl(scenes?.VideoUrl)

            // Tapping the error layout retries the same load.
            requireView().findViewById<View>(R.id.layout_error).onClick { loadSourceWithUrl(scenes?.VideoUrl) }
            var index = 0
            // TextJson is parsed as a list of TextSrt; if it is null Gson returns null, subtitles
            // stays null and the loop below is skipped.
            subtitles = Gson().fromJson<ArrayList<TextSrt>>(scenes?.TextJson, object : TypeToken<ArrayList<TextSrt>>() {

            }.type)
            // Each entry loses its line breaks and gets one trailing space, and is stored back
            // into englishtext so that the entry lengths add up exactly to the joined text, which
            // the runnable's character counting relies on. Example: "Hi\n" in paragraph 1 followed
            // by "there" in paragraph 2 become "Hi \r\n" and "there ".
            subtitles?.forEach {
                index++

                var text =
                        it.englishtext.replace("\r\n", "")
                                .replace("\n", "") + " "
                // index was already incremented, so it points at the next entry; the last entry
                // never gets a line break.
                if (subtitles!!.size > index) {
                    if (it.paragraph != subtitles!![index].paragraph) {
                        text += "\r\n"
                    }
                }
                it.englishtext = text
                sceneTextBuilder.append(text)
            }

            sceneText.text = sceneTextBuilder.toString()

            // The checked button picks a speed of 1, 0.8 or 0.6; an unknown id leaves the speed
            // unchanged.
            speedGroup
                    .setOnCheckedChangeListener { _, checkedId ->
                        val speed = when (checkedId) {
                            R.id.fastSpeed -> 1f
                            R.id.normalSpeed -> 0.8f
                            R.id.slowSpeed -> 0.6f
                            else -> return@setOnCheckedChangeListener
                        }
                        simpleExoPlayerView?.player?.playbackParameters = PlaybackParameters(speed)
                    }

        }

    }


    var subtitles: ArrayList<TextSrt>? = null
    var sceneTextBuilder: StringBuilder = StringBuilder()

    /**
     * Colors the text from the start up to the current spoken point; the same span object is set
     * on each new SpannableString.
     */
    val highlightSpan = ForegroundColorSpan(Color.parseColor("#D81B60"))
    val dimSpan = ForegroundColorSpan(Color.DKGRAY)

    //UI线程
    private val runnable = object : Runnable {
        // The position is read when the runnable runs, the highlight length is computed in the
        // background, and the new text is set back on the UI thread.
        override fun run() {
            val currentPosition = simpleExoPlayerView?.player?.currentPosition
                    ?: 0L
            doAsync {
                // At position 0, or when no player is attached, nothing is recolored.
                if (currentPosition > 0) {
                    var increment = 0
                    subtitles?.let { list ->
                        for (index in list.indices) {
                            val subtitle = list[index]
                            Logger.e("current:$currentPosition")
                            // Entries that have fully passed add their whole length; the entry
                            // containing the position adds a fraction and ends the loop, so later
                            // entries are never counted.
                            if (currentPosition > parseTime(subtitle.endtime)) {//已经播放
                                increment += subtitle.englishtext.length
                                Logger.e("all current:$currentPosition--${parseTime(subtitle.begintime)}---${parseTime(subtitle.endtime)}")
                            } else if (currentPosition in (parseTime(subtitle.begintime)..parseTime(subtitle.endtime))) {//正在播放
                                val startTime = parseTime(subtitle.begintime)
                                val endTime = parseTime(subtitle.endtime)
                                // Example: begin "2.0", end "4.0", position 3000 gives 0.5, then
                                // round(55) / 100 = 0.55, so the highlight runs five points ahead,
                                // capped at 1; on a 20-character entry that colors 11 characters.
                                var present = (currentPosition - startTime).toFloat() / (endTime - startTime).toFloat()
                                present = Math.round((present * 100 + 5)) / 100.0f
                                present = Math.min(1f, present)
                                val highlightedLength = (present * subtitle.englishtext.length).toInt()
                                Logger.e("current:$currentPosition--$startTime---$endTime  present:${subtitle.englishtext.substring(0, highlightedLength)} ")
                                increment += highlightedLength
                                break
                            }
                        }
                    }
                    val string = SpannableString(sceneTextBuilder.toString())
                    string.setSpan(highlightSpan, 0, increment, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    activity!!.runOnUiThread {
                        sceneText?.text = string
                    }
                }
            }
            // The next tick is posted whether or not a position was available, so the loop keeps
            // running once started; startPlayer removes any earlier loop before posting a new one.
            sceneText?.postDelayed(this, 38)//每隔38毫秒循环执行run方法

        }
    }

    /**
     * Times are seconds as decimal strings, so "1.25" becomes 1250 ms; an unparsable time becomes
     * Long.MAX_VALUE, so an entry with a bad end time never counts as fully played.
     */
    private fun parseTime(time: String): Long {
        try {
            return (time.toFloat() * 1000).toLong()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
        return Long.MAX_VALUE
    }

    /**
     * Switches to landscape, swaps the icon, detaches videoLayout from its parent and adds it to
     * the dialog filling the screen, then shows the dialog.
     */
    private fun enterFullScreen() {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        fullScreenButton.imageResource = R.drawable.ic_fullscreen_exit
        videoLayout.let {
            (it.parent as ViewGroup).removeView(it)
            fullScreenDialog?.addContentView(it, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT))
        }
        fullScreenDialog?.show()

    }

    /**
     * Undoes enterFullScreen: portrait, the expand icon, videoLayout put back as the first child
     * of baseLinearLayout at full width and wrapped height, then the dialog is dismissed.
     */
    private fun exitFullScreen() {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        fullScreenButton.imageResource = R.drawable.ic_fullscreen_expand
        videoLayout.let {
            (it.parent as ViewGroup).removeView(it)
            requireView().findViewById<LinearLayout>(R.id.baseLinearLayout).addView(it, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        }
        fullScreenDialog?.dismiss()
    }

    /**
     * A null URL does nothing. An existing cache file is played as is, so this relies on
     * incomplete files being deleted when a download fails, errors or is cancelled.
     */
    private fun loadSourceWithUrl(url: String?) {
        url?.let {
            cacheFile = FileUtil.getAppFile(context!!, url)
            cacheFile?.parentFile?.mkdirs()
            if (cacheFile!!.exists()) {
                startPlayer(cacheFile)
            } else {
                showLoading(R.string.loading)
                downloadCall = apiHelper.downloadFileWithDynamicUrlSync(url)
                downloadCall?.enqueue(object : Callback<ResponseBody> {
                    override fun onResponse(
                            call: Call<ResponseBody>,
                            response: Response<ResponseBody>
                    ) {
                        // A call cancelled by onDestroyView is ignored.
                        if (call.isCanceled) {
                            return
                        }
                        if (response.isSuccessful) {
                            // The body is written on the network thread; each progress report of
                            // bytes read and total is shown as a percentage with two decimals on
                            // the main thread, e.g. 512 of 2048 shows "25.00%", and only while a
                            // context exists.
                            appExecutors.networkIO().execute {
                                FileUtil.writeBodyToFile(cacheFile!!, response.body()!!) { read, all ->
                                    appExecutors.mainThread().execute {
                                        context?.let {
                                            val percent = read * 100.0f / all
                                            showTitle(it.getString(R.string.loading) + " ${String.format("%.2f", percent)}%")
                                        }
                                    }
                                }

                                // Once writing returns, the loading view is hidden and playback
                                // starts on the main thread.
                                appExecutors.mainThread().execute {
                                    hideLoading()
                                    startPlayer(cacheFile)
                                }
                                downloadCall = null
                            }


                        } else {
                            // On an HTTP error the server message is shown and any file left
                            // behind is deleted on the disk thread.
                            downloadCall = null
                            showErrorMessage(response.message())
                            if (cacheFile!!.exists()) {
                                appExecutors.diskIO().execute {
                                    cacheFile!!.delete()
                                }
                            }
                        }
                    }

                    // A network failure shows an error and removes any file left behind in the
                    // same way.
                    override fun onFailure(call: Call<ResponseBody>, throwable: Throwable?) {
                        downloadCall = null
                        showError(R.string.error_network)
                        if (cacheFile!!.exists()) {
                            appExecutors.diskIO().execute {
                                cacheFile!!.delete()
                            }
                        }
                    }
                })
            }

        }
    }


    /**
     * Releases any earlier player, records in preferences named after UnitScenes that this
     * VideoUrl was played, then builds a new player for the local file and restarts the highlight
     * loop.
     */
    private fun startPlayer(videos: File?) {
        val playerView = simpleExoPlayerView
        playerView?.player?.let {
            it.stop()
            it.release()
        }
        context?.let { ctx ->
            scenes?.let { unitScenes ->
                val sharedPreferences = ctx.getSharedPreferences(UnitScenes::class.java.simpleName, Context.MODE_PRIVATE)
                sharedPreferences.edit().putBoolean(unitScenes.VideoUrl, true).apply()
            }
            videos?.let {
                val videoSource = Uri.fromFile(it)
                val bandwidthMeter = DefaultBandwidthMeter()
                val videoTrackSelectionFactory = AdaptiveTrackSelection.Factory()
                val videoPlayer = ExoPlayerFactory.newSimpleInstance(
                        ctx, DefaultRenderersFactory(ctx),
                        DefaultTrackSelector(videoTrackSelectionFactory),
                        DefaultLoadControl())
                // Repeat-all loops the single video without end.
                videoPlayer.repeatMode = Player.REPEAT_MODE_ALL
                simpleExoPlayerView?.keepScreenOn = true
                simpleExoPlayerView?.player = videoPlayer
                (simpleExoPlayerView?.player as? SimpleExoPlayer)?.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT
                videoPlayer.prepare(createMediaSource(videoSource))
                videoPlayer.playWhenReady = true

                // Removing before posting keeps only one highlight loop running.
                sceneText?.removeCallbacks(runnable)
                sceneText?.post(runnable)
            }
        }
    }

    /**
     * Wraps one extractor source for the local file in a ConcatenatingMediaSource, using
     * "exoplayer" as the user agent.
     */
    private fun createMediaSource(videoSource: Uri): MediaSource {
        val dataSourceFactory = DefaultDataSourceFactory(context!!, "exoplayer")
        return ConcatenatingMediaSource(ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(videoSource))
    }

    override fun onResume() {
        super.onResume()
        // Playback resumes with the fragment; onPause pauses it again.
        simpleExoPlayerView?.player?.playWhenReady = true
    }

    override fun onPause() {
        super.onPause()
        simpleExoPlayerView?.player?.playWhenReady = false
    }


    override fun onDestroyView() {
        // A download still pending means the cache file is incomplete, so the call is cancelled
        // and the file deleted before the player is released.
        downloadCall?.let {
            it.cancel()
            cacheFile?.delete()
        }
        simpleExoPlayerView?.let {
            it.player?.stop()
            it.player?.release()
        }
        fullScreenDialog?.dismiss()
        super.onDestroyView()
    }


    companion object {
        /**
         * Both objects travel as Serializable arguments and are read back when onUserChanged runs
         * setup.
         */
        fun newInstance(bookUnit: BookUnit, unitScenes: UnitScenes): BookUnitScenesFragment {
            val fragment = BookUnitScenesFragment()
            val bundle = Bundle()
            // These keys must match the ones read in onUserChanged.
            bundle.putSerializable("UnitScenes", unitScenes)
            bundle.putSerializable("bookUnit", bookUnit)
            fragment.arguments = bundle
            return fragment
        }
    }

}
