/*
 * Plays a single micro lesson video and highlights its English transcript in step with playback.
 * On view creation the lesson is read from the arguments. Its VideoUrl is mapped by FileUtil to a
 * local file, which is downloaded with title progress when absent, and playVideo then builds a
 * looping ExoPlayer on it. The lesson's TextJson is parsed into srtList and joined into
 * sceneBuilder. A runnable posted on sceneText polls the player position every 38 ms and colors
 * the already-spoken prefix of that text. Full screen moves videoLayout between baseLinearLayout
 * and a full-screen Dialog while forcing the activity orientation.
 */
package com.zentanix.android.ui.book

import android.app.Dialog
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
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
import com.zentanix.android.data.api.model.UnitMicroLesson
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.FileUtil
import com.zentanix.android.util.Logger
import java.io.File
import java.util.ArrayList
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_unit_scenes.*
import okhttp3.ResponseBody
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.sdk25.coroutines.onClick
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 播放微课视频
 */

class UnitMicroLessonPlayFragment : BaseFragment() {
    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var appExecutors: AppExecutors

    /**
     * Holds the in-flight download and is set back to null once the download finishes or fails, so
     * onDestroyView cancels it and deletes the file only while it is still non-null.
     */
    var downloadCall: Call<ResponseBody>? = null

    /**
     * Local target for the lesson video, derived from the URL by FileUtil.getVideoFile; whether it
     * exists decides if a download is needed.
     */
    var videoFile: File? = null

    /**
     * Transcript entries parsed from TextJson; after onViewCreated each englishtext carries its
     * trailing space and, at paragraph breaks, a line break, so lengths summed here match
     * character offsets in sceneBuilder.
     */
    var srtList :ArrayList<TextSrt>?= null
    /**
     * Full transcript shown in sceneText; the highlight runnable counts characters into this
     * string, so it must stay the in-order concatenation of srtList's englishtext values.
     */
    var sceneBuilder:StringBuilder=StringBuilder()
    /**
     * Color for the played prefix; this one span instance is set on each new SpannableString the
     * runnable builds.
     */
    val presentColorSpan: ForegroundColorSpan=ForegroundColorSpan(Color.parseColor("#D81B60"))
    val normalColorSpan:ForegroundColorSpan=ForegroundColorSpan(Color.DKGRAY)

    var microLesson: UnitMicroLesson? = null

    companion object {

        /**
         * Stores both objects as Serializable arguments; within this class only the "microlesson"
         * key is read back.
         */
        fun newInstance(bookUnit: BookUnit,lesson: UnitMicroLesson?): UnitMicroLessonPlayFragment {
            val fragment = UnitMicroLessonPlayFragment()
            val args = Bundle()
            args.putSerializable("microlesson", lesson)
            args.putSerializable("bookUnit",bookUnit)
            fragment.arguments = args
            return fragment
        }
    }



    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_unit_scenes, container, false)
    }

    /**
     * Full-screen container that videoLayout is moved into; it is created in onViewCreated and
     * dismissed both when portrait is restored and in onDestroyView.
     */
    private var fullScreenDialog: Dialog? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back in full screen first reattaches videoLayout to baseLinearLayout and clears the
        // button state before the dialog closes. The button is found through the dialog's own
        // findViewById, so it must sit inside videoLayout.
        fullScreenDialog=object :Dialog(context,android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
                override fun onBackPressed() {
                val fullScreenButton: ImageView = findViewById(R.id.fullScreenButton)
                val isFullscreen = fullScreenButton.isSelected
                if (isFullscreen) {
                    applyPortraitLayout()
                    fullScreenButton.isSelected = false
                }
                super.onBackPressed()
            }
        }

        // All view setup and loading happen on every view creation, including when state is restored.
        run {
            val unitMicroLesson = arguments?.getSerializable("microlesson") as? UnitMicroLesson
            microLesson = unitMicroLesson
            val toolbar = this.toolbar_base
            toolbar.visibility = View.VISIBLE
            toolbar.title = unitMicroLesson?.Title
            toolbar.setNavigationIcon(R.drawable.ic_action_back)
            toolbar.setNavigationOnClickListener {
                activity?.onBackPressed()
            }


            // Playback or download starts at once; the error layout's click handler retries the
            // same URL.
            loadSourceWithUrl(unitMicroLesson?.VideoUrl)
            requireView().findViewById<View>(R.id.layout_error).onClick {
                loadSourceWithUrl(unitMicroLesson?.VideoUrl)
            }
            // A null TextJson leaves srtList null, so no transcript is built and the highlighter
            // finds no entries.
            srtList=Gson().fromJson(unitMicroLesson?.TextJson,(object :TypeToken<ArrayList<TextSrt>>(){}.type))

            var index=0
            srtList?.forEach {

                // Each entry is flattened to one line plus a space, and a line break is added only
                // when the next entry is in another paragraph. For example "Hi." in paragraph 1
                // followed by "Bye." in paragraph 2 become "Hi. \r\n" and "Bye. ". The rewritten
                // text is stored back on the entry.
                var displayText=it.englishtext.replace("\r\n","").replace("\n","")
                displayText+=" "
                var nextSrt:TextSrt?=null
                if(index<srtList!!.size-1){
                    nextSrt=srtList!![index+1]
                }
                if(nextSrt!=null&&it.paragraph!=nextSrt.paragraph){//同一段落多个句子不换行，不同段落换行
                    displayText+="\r\n"
                }

                it.englishtext=displayText

                sceneBuilder.append(displayText)
                index++

            }
            sceneText.text=sceneBuilder.toString()
            // fastSpeed sets rate 1.0, normalSpeed 0.8 and slowSpeed 0.6; with no player attached
            // the change is ignored.
            speedGroup.setOnCheckedChangeListener { group, checkedId ->
                if(checkedId==R.id.fastSpeed){
                    simpleExoPlayerView?.player?.playbackParameters = PlaybackParameters(1f)
                }
                else if(checkedId==R.id.normalSpeed){
                    simpleExoPlayerView?.player?.playbackParameters = PlaybackParameters(0.8f)
                }
                else if(checkedId==R.id.slowSpeed){
                    simpleExoPlayerView?.player?.playbackParameters = PlaybackParameters(0.6f)
                }
            }
            // isSelected holds the full-screen state, where false means the portrait layout, and
            // it is flipped after the layout change.
            fullScreenButton.onClick {
                val isFullscreen =fullScreenButton.isSelected
                if (!isFullscreen) {
                    applyFullScreenLayout()
                } else {
                    applyPortraitLayout()
                }
                fullScreenButton.isSelected = !fullScreenButton.isSelected
            }
        }


    }
    /**
     * videoLayout is detached from its current parent before being added as the dialog's full-size
     * content, because a view can have only one parent.
     */
    private fun applyFullScreenLayout() {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        fullScreenButton.setImageResource(R.drawable.ic_fullscreen_exit)

        (videoLayout.parent as ViewGroup).removeView(videoLayout)
        fullScreenDialog?.addContentView(videoLayout,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        fullScreenDialog?.show()
    }

    /**
     * Reverses applyFullScreenLayout by reinserting videoLayout as the first child of
     * baseLinearLayout with wrap-content height, then closing the dialog.
     */
    private fun applyPortraitLayout() {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        fullScreenButton.setImageResource(R.drawable.ic_fullscreen_expand)

        (videoLayout.parent as ViewGroup).removeView(videoLayout)
        baseLinearLayout.addView(videoLayout,0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT))
        fullScreenDialog?.dismiss()
    }
    /**
     * A null URL does nothing, and a cached file plays at once. Otherwise the body is streamed to
     * videoFile on the network executor with a percentage posted to the title. Playback then
     * starts on the main thread unless the call was canceled or the view is gone.
     */
    private fun loadSourceWithUrl(url: String?) {
        if (url == null) {
            return
        }
        videoFile = FileUtil.getVideoFile(context!!, url)
        // Creates the cache directory so the later write can open the file.
        videoFile?.parentFile?.mkdirs()

        if (videoFile!!.exists()) {
            playVideo(videoFile)
            return
        }
        showLoading(R.string.loading)
        downloadCall = apiHelper.downloadFileWithDynamicUrlSync(url)
        downloadCall?.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (call.isCanceled) return
                if (response.isSuccessful) {
                    appExecutors.networkIO().execute {
                        FileUtil.writeBodyToFile(videoFile!!, response.body()!!, { bytesRead, contentLength ->
                            appExecutors.mainThread().execute {
                                // Percentage with two decimals, e.g. 512000 of 2048000 bytes gives
                                // "25.00".
                                val format = String.format("%.2f", bytesRead * 100f / contentLength)
                                context?.run { showTitle("${getString(R.string.loading)} $format%") }
                            }
                        })
                        appExecutors.mainThread().execute {
                            // The write may outlast the view, so this checks whether onDestroyView
                            // canceled the call or removed the view meanwhile.
                            if (call.isCanceled || view == null) return@execute
                            hideLoading()
                            playVideo(videoFile)
                        }
                        this@UnitMicroLessonPlayFragment.downloadCall = null
                    }
                } else {
                    this@UnitMicroLessonPlayFragment.downloadCall = null
                    showError(response.message())
                    // Deletes any file at the target path on a failed response, since an existing
                    // file is later played as a cached video.
                    if (videoFile!!.exists()) {
                        appExecutors.diskIO().execute {
                            videoFile!!.delete()
                        }
                    }
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable?) {
                this@UnitMicroLessonPlayFragment.downloadCall = null
                showError(R.string.error_network)
                if (videoFile!!.exists()) {
                    appExecutors.diskIO().execute {
                        videoFile!!.delete()
                    }
                }
            }

        })
    }

    /**
     * A still-set downloadCall means the download has not finished, so its file is removed. The
     * player is released and the dialog dismissed so neither outlives the view.
     */
    override fun onDestroyView() {
        downloadCall?.run {
            this.cancel()
            videoFile?.delete()
        }
        simpleExoPlayerView?.player?.stop()
        simpleExoPlayerView?.player?.release()
        fullScreenDialog?.dismiss()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Resumes playback in the foreground; onPause clears playWhenReady again.
        simpleExoPlayerView?.player?.playWhenReady = true
    }

    override fun onPause() {
        super.onPause()
        simpleExoPlayerView?.player?.playWhenReady = false
    }

    /**
     * Releases any earlier player before building a new one, so one player is bound at a time. The
     * lesson's VideoUrl is first marked true in the UnitMicroLesson preferences file, before
     * context and file are checked. The new player loops, scales to fit and restarts the
     * highlighter. removeCallbacks before post keeps a single polling chain.
     */
    private fun playVideo(videoFile: File?) {
        if (simpleExoPlayerView?.player != null) {
            simpleExoPlayerView?.player?.stop()
            simpleExoPlayerView?.player?.release()
        }
        context?.run {
            microLesson?.let {
                getSharedPreferences(UnitMicroLesson::class.java.simpleName, Context.MODE_PRIVATE)
                        .edit().putBoolean(it.VideoUrl, true).apply()
            }
        }
        if (context == null || videoFile == null) {
            return
        }
        val videoUri = Uri.fromFile(videoFile)
        // Create a default TrackSelector
        val bandwidthMeter = DefaultBandwidthMeter()
        val videoTrackSelectionFactory = AdaptiveTrackSelection.Factory()
        val trackSelector = DefaultTrackSelector(videoTrackSelectionFactory)
        // 2. Create the player
        val player = ExoPlayerFactory.newSimpleInstance(context, DefaultRenderersFactory(context), trackSelector, DefaultLoadControl())
        player!!.setRepeatMode(Player.REPEAT_MODE_ALL)
        // Bind the player to the view.
        simpleExoPlayerView?.setKeepScreenOn(true)
        simpleExoPlayerView?.setPlayer(player)
        (simpleExoPlayerView?.player as? SimpleExoPlayer)?.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT

        // This is the MediaSource representing the media to be played.

        player!!.prepare(buildMediaSource(videoUri!!))
        player!!.setPlayWhenReady(true)
        sceneText?.removeCallbacks(runnable)
        sceneText?.post(runnable)

    }


    /**
     * Runs on sceneText's handler, reading the position there and computing the highlight in the
     * background. It sums the lengths of entries whose end has passed, adds a fraction of the
     * current entry and posts the colored text. Example: at 2.5 s in a 2.0–4.0 s entry of 40
     * characters the fraction is 0.25, raised by the 5-point lead to 0.30, giving 12 characters.
     */
    private val runnable=object :Runnable{
        override fun run() {
            // Position in milliseconds, or 0 without a player, in which case no highlight is
            // computed.
            val currentPosition=simpleExoPlayerView?.player?.currentPosition?:0L

            doAsync{
                if(currentPosition>0){

                    var ssb:SpannableString

                    var alreadyPlayLength:Int=0
                    val list=srtList
                    if(list!=null){
                        for(srt in list){

                            Logger.e("current:"+currentPosition)
                            // Times are compared in milliseconds via parseSeconds. A fully passed
                            // entry adds its whole length, while the first entry covering the
                            // position adds a partial length and ends the loop.
                            if(currentPosition>parseSeconds(srt.endtime)){
                                alreadyPlayLength+=srt.englishtext.length
                                Logger.e("all current:"+currentPosition+"--"+parseSeconds(srt.begintime)+"---"+parseSeconds(srt.endtime))
                            }else if(currentPosition>=parseSeconds(srt.begintime)&&currentPosition<=parseSeconds(srt.endtime)){
                                val totalLength=(currentPosition-parseSeconds(srt.begintime)).toFloat()/(parseSeconds(srt.endtime)-parseSeconds(srt.begintime))
                                val percent=100f
                                // the extra 5 percent lets the highlight run slightly ahead of the audio
                                val presentPlayLength=Math.min(1f,Math.round(totalLength*percent+5)/percent)

                                val presentLength=(srt.englishtext.length*presentPlayLength).toInt()
                                Logger.e("current:"+currentPosition+"--"+parseSeconds(srt.begintime)+"---"+parseSeconds(srt.endtime)+"  present:"+srt.englishtext.substring(0,presentLength)+" ")

                                alreadyPlayLength+=presentLength
                                break
                            }

                        }
                    }

                    ssb=SpannableString(sceneBuilder.toString())
                    // Only the played prefix is colored; the rest keeps sceneText's own text
                    // color.
                    ssb.setSpan(presentColorSpan,0,alreadyPlayLength,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                    activity!!.runOnUiThread {
                        sceneText?.text=ssb
                    }
                }

            }
            // Reschedules itself whether or not a highlight was computed; playVideo removes
            // pending posts before starting a new chain.
            sceneText?.postDelayed(this,38)


        }

    }
    /**
     * Converts a seconds string such as "12.5" to 12500 ms. Unparseable text yields
     * Long.MAX_VALUE, so an entry with a bad endtime never counts as already passed.
     */
    private fun parseSeconds(str:String):Long{
        try {
            return (str.toFloat()*1000).toLong()
        }catch (e:NumberFormatException){
            e.printStackTrace()
            return Long.MAX_VALUE
        }
    }
    /**
     * Wraps the single local-file source in a ConcatenatingMediaSource; with REPEAT_MODE_ALL that
     * one item repeats.
     */
    private fun buildMediaSource(uri: Uri): MediaSource {
        val dataSourceFactory = DefaultDataSourceFactory(context!!, "exoplayer")
        val videoSource = ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
        return ConcatenatingMediaSource(videoSource)
    }

}
