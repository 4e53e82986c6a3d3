package com.zentanix.android.ui.textbook

import android.content.Context
import android.support.v4.widget.ContentLoadingProgressBar
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import com.google.android.exoplayer2.DefaultControlDispatcher
import com.google.android.exoplayer2.Player
import com.google.gson.reflect.TypeToken
import com.zentanix.android.R
import com.zentanix.android.data.api.model.ClipFileEntry
import com.zentanix.android.data.api.model.TextSrt
import com.zentanix.android.util.FileUtil
import com.zentanix.android.util.Logger
import okhttp3.ResponseBody
import org.jetbrains.anko.AnkoAsyncContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File

class UnitDailyVideoPlayFragment : BaseVideoPlayFragment() {

    inner class LoadSourceLambda(val url: String?) : (AnkoAsyncContext<UnitDailyVideoPlayFragment>) -> Unit {
        override fun invoke(p1: AnkoAsyncContext<UnitDailyVideoPlayFragment>) {
            // This runs on the background thread of the Anko async block. A null url is looked up
            // as an empty string, and the result is handed back to the UI thread.
            val length = FileUtil.getContentLength(url ?: "")
            requireActivity().runOnUiThread(CacheCheckTask(length, url))
        }
    }

    class TextSrtListToken : TypeToken<ArrayList<TextSrt>>()

    inner class CheckTextJsonFileTask(private val context: Context, private val file: File) : Runnable {
        override fun run() {
            val clipEntry = getClipEntry()
            // Full screen is entered when there is no clip entry or its textjson is empty.
            if (TextUtils.isEmpty(clipEntry?.textjson)) {
                enterFullScreenOf(this@UnitDailyVideoPlayFragment)
            }
        }
    }

    private fun loadUnitDailyMedia(unitDailyMedia: ClipFileEntry) {
        loadSourceWithUrlOf(this, unitDailyMedia.filename)
    }

    inner class CheckTextJsonUrlTask(private val context: Context, private val fragment: UnitDailyVideoPlayFragment, private val url: String) : Runnable {
        override fun run() {
            val clipEntry = getClipEntry()
            if (TextUtils.isEmpty(clipEntry?.textjson)) {
                enterFullScreenOf(this@UnitDailyVideoPlayFragment)
            }
        }
    }

    private fun toggleFullScreenState() {
        // Auto-rotate is turned off first, so a rotation does not undo the manual toggle.
        setAutoRotate(false)
        if (!isFullScreen()) {
            enterFullScreenOf(this@UnitDailyVideoPlayFragment)
        } else {
            exitFullScreenOf(this@UnitDailyVideoPlayFragment)
        }
    }

    inner class PlaybackControlDispatcher(private val context: Context, private val file: File) : DefaultControlDispatcher() {
        override fun dispatchSeekTo(player: Player, windowIndex: Int, positionMs: Long): Boolean {
            // Returning true reports the seek as dispatched. The callback gets the requested
            // position and true to mark it as a seek.
            super.dispatchSeekTo(player, windowIndex, positionMs)
            Logger.e("---------------------------------------------------手工调整时间到$positionMs")
            getPlaybackCallback()?.onPlaybackStateChanged(player.playWhenReady, positionMs, true)
            return true
        }

        override fun dispatchSetPlayWhenReady(player: Player, playWhenReady: Boolean): Boolean {
            super.dispatchSetPlayWhenReady(player, playWhenReady)
            Logger.e("---------------------------------------------------手工设置播放暂停：$playWhenReady")
            // playWhenReady is read after super has applied it, so the callback sees the new
            // state. False marks this as not a seek.
            getPlaybackCallback()?.onPlaybackStateChanged(player.playWhenReady, getPlaybackPosition(), false)
            return true
        }
    }

    inner class PlayEndEventListener(private val context: Context, private val file: File) : Player.EventListener {

        /**
         * Every position discontinuity is reported to the listener as the end of the clip.
         */
        override fun onPositionDiscontinuity(i: Int) {
            super.onPositionDiscontinuity(i)
            getClipEntry()?.let { entry ->
                getClipActionListener()?.playEnd(entry)
            }
        }
    }

    inner class LoadingIndicatorListener(private val context: Context, private val fragment: UnitDailyVideoPlayFragment, private val s1: String) : Player.EventListener {

        override fun onPlayerStateChanged(z: Boolean, i: Int) {
            super.onPlayerStateChanged(z, i)
            // The loading bar is only shown or hidden while streaming, since a local file never
            // buffers from the network.
            if (isPlayWithBuffer()) {
                when (i) {
                    Player.STATE_BUFFERING -> {
                        //显示缓冲提示器
                        val videoLayout = findViewCached<FrameLayout>(R.id.videoLayout)
                        val progressBar = videoLayout?.findViewById<ContentLoadingProgressBar>(R.id.loadingBar)
                        progressBar?.visibility = View.VISIBLE
                    }
                    else -> {
                        //隐藏缓冲提示器
                        val videoLayout = findViewCached<FrameLayout>(R.id.videoLayout)
                        val progressBar = videoLayout?.findViewById<ContentLoadingProgressBar>(R.id.loadingBar)
                        progressBar?.visibility = View.GONE
                    }
                }
            }
        }

        override fun onPositionDiscontinuity(i: Int) {
            super.onPositionDiscontinuity(i)
            getClipEntry()?.let { entry ->
                getClipActionListener()?.playEnd(entry)
            }
        }

    }

    /**
     * The position is shown as the raw number, for example 1500 gives "1500".
     */
    object ProgressTimeFormatter : (Long) -> String {

        override fun invoke(p1: Long): String {
            return p1.toString()
        }
    }

    inner class DownloadCallback : Callback<ResponseBody> {

        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            if (response.isSuccessful) {
                // The response body is written on the network executor so the stream is not read
                // on the main thread.
                getAppExecutors().networkIO().execute(SaveResponseTask(response))
            } else {
                // The call reference is cleared on every failure path, so a later load starts a
                // fresh download.
                setDownloadCall(null)
                showError(response.message())
                val cacheFile = getCachedFile()
                if (cacheFile != null && cacheFile.exists()) {
                    getAppExecutors().diskIO().execute(DeleteFileTask(cacheFile))
                }
            }
        }

        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            setDownloadCall(null)
            showCount(R.string.error_network)
            val cacheFile = getCachedFile()
            if (cacheFile != null && cacheFile.exists()) {
                getAppExecutors().diskIO().execute(DeleteFileOnFailureTask(cacheFile))
            }
        }
    }

    inner class SaveResponseTask(private val response: Response<ResponseBody>) : Runnable {

        override fun run() {
            try {
                val body = response.body()
                val contentLength = body?.contentLength() ?: -1L
                // If the cached file or the body is null, this throws. The catch below then shows
                // the network error.
                FileUtil.writeBodyToFile(getCachedFile()!!, body!!) { _, _ -> }
                // The download counts as complete only if the body reported a positive length and
                // the written file matches it exactly. An unknown length (-1) always takes the
                // failure branch and deletes the partial file.
                if (getCachedFile()?.exists() == true && contentLength > 0 && getCachedFile()?.length() == contentLength) {
                    //已下载成功
                    getAppExecutors().mainThread().execute(SaveSuccessTask(this))
                } else {
                    setDownloadCall(null)
                    val cacheFile = getCachedFile()
                    if (cacheFile != null && cacheFile.exists()) {
                        getAppExecutors().diskIO().execute(DeleteFileTask(cacheFile))
                    }
                    getAppExecutors().mainThread().execute(ShowNetworkErrorTask())
                }
            } catch (ex: Exception) {
                getAppExecutors().mainThread().execute(ShowNetworkErrorAfterFailure())
            }
        }
    }

    inner class ShowNetworkErrorTask : Runnable {

        override fun run() {
            showCount(R.string.error_network)
        }

    }

    inner class ShowNetworkErrorAfterFailure : Runnable {

        override fun run() {
            showCount(R.string.error_network)
        }

    }

    inner class CacheCheckTask(private val length: Long, private val url: String?) : Runnable {

        override fun run() {
            // 无法获取文件长度时提示网络错误
            if (length <= 0) {
                setDownloadCall(null)
                showCount(R.string.error_network)
                getCachedFile()?.let { file ->
                    if (file.exists()) {
                        getAppExecutors().diskIO().execute(DeleteFileTask(file))
                    }
                }
            }
            url?.let {
                setCachedFile((context?.let { FileUtil.getVideoFile(it, url) }))
                // The cache directory must exist before the download body is written into it.
                getCachedFile()?.parentFile?.mkdirs()
                // A cached file is reused only when its size equals the remote content length. Any
                // other cached file is deleted and fetched again.
                if (getCachedFile()?.exists() == true && (getCachedFile()?.length() == length)) {
                    playLocalVideo(this@UnitDailyVideoPlayFragment, getCachedFile()!!)
                    return
                }
                if (getCachedFile()?.exists() == true) {
                    getCachedFile()?.delete()
                }
                // Without buffered playback, the whole file is downloaded into the cache first.
                // With it, the url is streamed directly.
                if (!isPlayWithBuffer()) {
                    showProgress(R.string.loading)
                    setDownloadCall(getApiHelper().downloadFileWithDynamicUrlSync(url))
                    getDownloadCall()?.enqueue(DownloadCallback())
                } else {
                    playUrlOf(this@UnitDailyVideoPlayFragment, url)
                }
            }
        }
    }

    inner class DeleteFileTask(private val file: File) : Runnable {

        override fun run() {
            file.delete()
        }
    }

    inner class DeleteFileOnFailureTask(private val file: File) : Runnable {

        override fun run() {
            file.delete()
        }

    }

}
