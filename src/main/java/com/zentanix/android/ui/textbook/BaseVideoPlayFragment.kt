package com.zentanix.android.ui.textbook

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.text.style.ForegroundColorSpan
import android.util.SparseArray
import android.view.OrientationEventListener
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.PopupWindow
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.model.CheckableTextSrt
import com.zentanix.android.data.api.model.ClipActionListener
import com.zentanix.android.data.api.model.ClipFileEntry
import com.zentanix.android.data.api.model.TextSrt
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.ui.common.BaseFragment
import okhttp3.ResponseBody
import retrofit2.Call
import java.io.File
import java.util.Vector
import javax.inject.Inject

/**
 * The clip player of the unit video screens: the clip and its subtitles, the cached download, full
 * screen (by hand or by turning the device) and the playback callback a host listens to.
 */
abstract class BaseVideoPlayFragment : BaseFragment() {

    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var appExecutors: AppExecutors

    lateinit var sharedPreferences: SharedPreferences

    var clipActionListener: ClipActionListener? = null

    /**
     * 0 shows the Chinese subtitle over the video, 1 the English one, 2 none.
     */
    var ziMuMode = 0

    var popupWindow: PopupWindow? = null

    private var clipEntry: ClipFileEntry? = null
    private var srtList: ArrayList<TextSrt>? = null
    private val checkableTexts = Vector<CheckableTextSrt>()
    private val highlightSpan = ForegroundColorSpan(Color.parseColor("#D81B60"))

    private var cachedFile: File? = null
    private var downloadCall: Call<ResponseBody>? = null
    private var playWithBuffer = false
    private var playbackCallback: PlaybackListener? = null
    private var autoPlay = true

    private var fullScreen = false
    private var autoRotate = true
    private var orientationListener: OrientationEventListener? = null
    private var videoHeight = 0

    private val viewCache = SparseArray<View>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedPreferences = context!!.getSharedPreferences("VideoPlaySetting", Context.MODE_PRIVATE)
        ziMuMode = sharedPreferences.getInt("ziMuMode", 0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Turning the device to landscape enters full screen and back to portrait leaves it, until
        // the user toggles full screen by hand.
        orientationListener = object : OrientationEventListener(context) {
            override fun onOrientationChanged(orientation: Int) {
                if (!autoRotate || orientation == ORIENTATION_UNKNOWN) return
                if ((orientation in 60..120 || orientation in 240..300) && !fullScreen) {
                    enterFullScreen()
                } else if ((orientation < 30 || orientation > 330) && fullScreen) {
                    exitFullScreen()
                }
            }
        }
        orientationListener?.enable()
    }

    override fun shouldResetOrientation(): Boolean = false

    fun getClipEntry(): ClipFileEntry? = clipEntry

    fun setClipEntry(entry: ClipFileEntry?) {
        clipEntry = entry
    }

    fun getSrtList(): ArrayList<TextSrt>? = srtList

    fun setSrtList(list: ArrayList<TextSrt>?) {
        srtList = list
    }

    /**
     * The sentences playback is held to (a dictation line); empty means the whole clip plays.
     */
    fun getCheckableTexts(): Vector<CheckableTextSrt> = checkableTexts

    fun getHighlightSpan(): ForegroundColorSpan = highlightSpan

    fun getCachedFile(): File? = cachedFile

    fun setCachedFile(file: File?) {
        cachedFile = file
    }

    fun getDownloadCall(): Call<ResponseBody>? = downloadCall

    fun setDownloadCall(call: Call<ResponseBody>?) {
        downloadCall = call
    }

    /**
     * True when the clip is streamed as it plays rather than downloaded into the cache first.
     */
    fun isPlayWithBuffer(): Boolean = playWithBuffer

    fun setPlayWithBuffer(withBuffer: Boolean) {
        playWithBuffer = withBuffer
    }

    fun getPlaybackCallback(): PlaybackListener? = playbackCallback

    fun setPlaybackCallback(callback: PlaybackListener?) {
        playbackCallback = callback
    }

    fun isAutoPlay(): Boolean = autoPlay

    fun setAutoPlay(play: Boolean) {
        autoPlay = play
    }

    fun isFullScreen(): Boolean = fullScreen

    fun setAutoRotate(rotate: Boolean) {
        autoRotate = rotate
    }

    fun getPlaybackPosition(): Long = player?.currentPosition ?: 0L

    /**
     * Moves the clip to the given position (ms) and plays or pauses it, as the live class's
     * teacher did.
     */
    fun seekAndPlay(position: Long, play: Boolean) {
        player?.seekTo(position)
        player?.playWhenReady = play
    }

    /**
     * Subtitle times are seconds as text ("12.5" is 12500 ms); text that is no number is
     * Long.MAX_VALUE, a time never reached.
     */
    fun parseSecondsOf(time: String?): Long {
        return try {
            ((time ?: "").toFloat() * 1000).toLong()
        } catch (e: NumberFormatException) {
            Long.MAX_VALUE
        }
    }

    /**
     * A view of the layout, looked up once per view.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findViewCached(id: Int): T? {
        val cached = viewCache.get(id)
        if (cached != null) return cached as T
        val found = view?.findViewById<T>(id)
        if (found != null) viewCache.put(id, found)
        return found
    }

    /**
     * The video takes the whole screen in landscape; the tool bar and what lies under the video
     * are hidden.
     */
    fun enterFullScreen() {
        val activity = activity ?: return
        val videoLayout = findViewCached<FrameLayout>(R.id.videoLayout) ?: return
        fullScreen = true
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        findViewCached<View>(R.id.toolbar_base)?.visibility = View.GONE
        findViewCached<View>(R.id.videoInfoLayout)?.visibility = View.GONE
        if (videoHeight == 0) videoHeight = videoLayout.layoutParams.height
        videoLayout.layoutParams = videoLayout.layoutParams.apply { height = ViewGroup.LayoutParams.MATCH_PARENT }
    }

    fun exitFullScreen() {
        val activity = activity ?: return
        val videoLayout = findViewCached<FrameLayout>(R.id.videoLayout) ?: return
        fullScreen = false
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        findViewCached<View>(R.id.toolbar_base)?.visibility = View.VISIBLE
        findViewCached<View>(R.id.videoInfoLayout)?.visibility = View.VISIBLE
        if (videoHeight != 0) {
            videoLayout.layoutParams = videoLayout.layoutParams.apply { height = videoHeight }
        }
    }

    override fun onPause() {
        super.onPause()
        pausePlayback()
    }

    override fun onDestroyView() {
        orientationListener?.disable()
        orientationListener = null
        popupWindow?.dismiss()
        if (fullScreen) exitFullScreen()
        downloadCall?.cancel()
        releasePlayer()
        viewCache.clear()
        super.onDestroyView()
    }
}
