package com.zentanix.android.ui.book

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.media.ThumbnailUtils
import android.os.Bundle
import android.provider.MediaStore
import android.support.v4.widget.ContentLoadingProgressBar
import android.support.v7.widget.AppCompatImageView
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.FileUtil
import com.zentanix.android.util.Logger
import com.zentanix.android.util.loadImage
import com.zentanix.android.util.loadImageWithPlaceholder

import java.io.File
import java.io.IOException
import java.util.HashMap

import javax.inject.Inject

import okhttp3.ResponseBody

import org.jetbrains.anko.find
import org.jetbrains.anko.sdk27.coroutines.onClick

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BookUnitWordThumbnailFragment : BaseFragment() {

    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var appExecutors: AppExecutors

    /**
     * Notified when the video is ready to play: after a load that was not automatic, or on an
     * image tap when loadFirst is false.
     */
    var listener: OnPlayListener? = null
    /**
     * The download in flight. It is cleared on success or failure, so onDestroyView treats a
     * non-null value as an unfinished download. Writes from the disk thread are guarded by the
     * fragment's monitor.
     */
    var call: Call<ResponseBody>? = null
    lateinit var url: String
    /**
     * When true, view creation starts loadOrDownload at once and onPlay is not called after that
     * load completes.
     */
    var autoLoad: Boolean = false
    var thumbnailFile: File? = null
    // download target, renamed to thumbnailFile once complete
    var cacheFile: File? = null
    private var resourceId:Int = 0
    private var resourceUrl:String = ""
    private var remoteUrl:String = ""

    /**
     * Defaults to true when the argument is absent. An image tap then loads the file first instead
     * of calling onPlay directly.
     */
    private var loadFirst:Boolean = true




    /**
     * url is assigned only here, so the fragment must be built with arguments, as both Factory
     * methods do. A missing or null "url" string becomes "". Both files are derived from url by
     * FileUtil, and only when a context is attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            url = it.getString("url") ?: ""
            remoteUrl = it.getString("remoteUrl") ?:""
            resourceId = it.getInt("resourceId")
            resourceUrl = it.getString("resourceUrl") ?:""
            autoLoad= it.getBoolean("autoLoad",false)
            loadFirst= it.getBoolean("loadFirst",true)


            context?.let { con ->
                thumbnailFile = FileUtil.getWordVideoFile(con, url)
                cacheFile = FileUtil.getAppFile(con, url)
            }

        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.layout_image_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are wired on every creation, including when state is restored.
        run {

            // The spinner is hidden, so loading is shown through the loading text alone, which is
            // set to 14sp.
            requireView().findViewById<View>(R.id.layout_progress).apply {

                this.findViewById<ContentLoadingProgressBar>(R.id.progressBar).apply {

                    visibility = View.GONE
                }


                loadingText?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            }

            // Tapping the error layout retries the same load or download.
            requireView().findViewById<View>(R.id.layout_error).apply {


                onClick {
                    loadOrDownload(url)
                }

            }

            // A positive resourceId selects a bundled drawable. If remoteUrl is given, the network
            // image is loaded instead, with the drawable also passed to loadImageWithPlaceholder.
            if (resourceId > 0){

                if (TextUtils.isEmpty(remoteUrl)) {

                    requireView().findViewById<AppCompatImageView>(R.id.image).setImageResource(resourceId)

                }else{
                    Logger.DebugLog.e("加载网络路径${remoteUrl}")
                    requireView().findViewById<AppCompatImageView>(R.id.image).loadImageWithPlaceholder(remoteUrl,R.drawable.pic_loading,resourceId,false)
                }

            }

            // A resource URL image is stretched to fill the frame. This can run after the
            // resourceId branch above, and then both loads target the same view.
            if (resourceUrl.isNotEmpty()) {

                requireView().findViewById<AppCompatImageView>(R.id.image).loadImage(resourceUrl)
                requireView().findViewById<AppCompatImageView>(R.id.image).layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT)

            }

            requireView().findViewById<AppCompatImageView>(R.id.image).onClick {

                // Clearing autoLoad makes the load started by this tap call onPlay once the file
                // is available.
                if (loadFirst){
                    autoLoad = false

                    loadOrDownload(url)
                }else{

                    listener?.onPlay()
                }
            }

            if (autoLoad){

                loadOrDownload(url)
            }
        }

    }

    /**
     * Takes the frame chosen by frameAtTime from the given source. Any RuntimeException from
     * reading or releasing the retriever is swallowed, so the result is null when the source
     * cannot be read. The width and height parameters are not used.
     */
    @Throws(IOException::class)
    private fun getVideoFrame(uri: String, width: Int, height: Int): Bitmap? {
        val retriever = MediaMetadataRetriever();
        var bitmap: Bitmap? = null
        try {
            retriever.setDataSource(uri, HashMap())
            bitmap = retriever.frameAtTime
        }catch (e:RuntimeException) {

        }finally {
            try {

                retriever.release();
            }catch (ex:RuntimeException) {

            }
         }

        return bitmap

    }
    /**
     * Uses the cached video if it exists, otherwise starts an asynchronous download. Parent
     * directories are created first so the later write to cacheFile and its rename can succeed. If
     * thumbnailFile is null, the download branch is taken.
     */
    fun loadOrDownload(url: String) {
        thumbnailFile?.parentFile?.mkdirs()
        cacheFile?.parentFile?.mkdirs()
        if (thumbnailFile?.exists() == true) {

            // onPlay fires only for user-initiated loads, not automatic ones.
            if (!autoLoad){
                listener?.onPlay()
            }

            val fil = thumbnailFile
            // A video thumbnail replaces the image only when no drawable resource was supplied.
            if (resourceId <= 0){

                requireView().findViewById<AppCompatImageView>(R.id.image).setImageBitmap(ThumbnailUtils.createVideoThumbnail(fil!!.absolutePath,MediaStore.Images.Thumbnails.MINI_KIND))
            }



        } else {

            showProgress(R.string.loading_short)


            // The returned call is stored before enqueueing, so onDestroyView can cancel it and
            // DownloadCallback can check its cancelled state.
            call = apiHelper.downloadFileWithDynamicUrlSync(url)
            call?.enqueue(DownloadCallback(this))
        }

    }

    /**
     * The incoming message is ignored. The error view always shows the tap-to-retry text at 10sp,
     * with its inner progress hidden, and is brought in front of the content.
     */
    override fun showError(errorMessage: String?) {
        errorView?.visibility = View.VISIBLE
        errorView?.find<View>(R.id.progress)?.visibility = View.GONE
        errorText?.textSize = 10f
        errorText?.text = getString(R.string.tap_retry)
        errorView?.bringToFront()
    }

    override fun onDestroyView() {
        // The call is cancelled and read under the same lock the callback holds while renaming.
        // The cleanup block runs only if a download was still pending, deleting its partial or
        // just-written files on the disk thread.
        synchronized(this) { call?.also { it.cancel() } }?.let {
            cacheFile?.let { cache ->
                if (cache.exists()) {
                    appExecutors.diskIO().execute { cache.delete() }
                }
            }
            thumbnailFile?.let { thumbnail ->
                if (thumbnail.exists()) {
                    appExecutors.diskIO().execute { thumbnail.delete() }
                }
            }
        }
        super.onDestroyView()
    }

    /**
     * Keeps a strong reference to the fragment and updates its fields and views from background
     * and main threads.
     */
    class DownloadCallback(private val fragment: BookUnitWordThumbnailFragment) : Callback<ResponseBody> {
        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            if (response.isSuccessful) {
                // The body is written on the disk thread. Progress is posted to the main thread as
                // a percentage with two decimals; for example, 512 of 2048 bytes shows "25.00%".
                fragment.appExecutors.diskIO().execute {
                    response.body()?.let {
                        FileUtil.writeBodyToFile(fragment.cacheFile!!, it) { loaded, total ->
                            fragment.appExecutors.mainThread().execute {
                                fragment.context?.let { context ->
                                    fragment.showTitle(context.getString(R.string.loading_short) + " " + "%.2f".format(loaded.toFloat() * 100 / total) + "%")
                                }
                            }
                        }
                        // The cancel check and the rename happen atomically against onDestroyView.
                        // A cancelled download deletes its cache file and abandons the task. A
                        // successful rename clears call, so the finished file is no longer deleted
                        // on view destruction.
                        val renamed = synchronized(fragment) {
                            if (fragment.call?.isCanceled == true) {
                                fragment.cacheFile?.delete()
                                return@execute
                            }
                            (fragment.cacheFile?.renameTo(fragment.thumbnailFile) == true).also { if (it) fragment.call = null }
                        }
                        if (renamed
                                && fragment.thumbnailFile?.exists() == true) {
                            // UI work goes back to the main thread, where view may already be
                            // null. That is why each view lookup is null-safe.
                            fragment.appExecutors.mainThread().execute {
                                fragment.call = null
                                fragment.showContent()
                                if (fragment.resourceId <= 0){

                                    fragment.view?.findViewById<AppCompatImageView>(R.id.image)?.setImageBitmap(ThumbnailUtils.createVideoThumbnail(fragment.thumbnailFile!!.absolutePath,MediaStore.Images.Thumbnails.MINI_KIND))
                                }



                                fragment.view?.findViewById<AppCompatImageView>(R.id.image)?.apply {

                                    if (!fragment.autoLoad){
                                        fragment.listener?.onPlay()
                                    }


                                }

                            }
                        }
                    }
                }
                return
            }
            // A non-2xx response clears the call, shows the retry view and removes any cached or
            // renamed file on the disk thread.
            fragment.call = null
            fragment.showError(response.message())
            fragment.cacheFile?.let { cache ->
                if (cache.exists()) {
                    fragment.appExecutors.diskIO().execute { cache.delete() }
                }
            }
            fragment.thumbnailFile?.let { thumbnail ->
                if (thumbnail.exists()) {
                    fragment.appExecutors.diskIO().execute { thumbnail.delete() }
                }
            }
        }

        /**
         * On a transport failure the call is cleared, the loading state is hidden and any files
         * written so far are deleted.
         */
        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            fragment.call = null
            fragment.hideLoading()
            fragment.cacheFile?.let { cache ->
                if (cache.exists()) {
                    fragment.appExecutors.diskIO().execute { cache.delete() }
                }
            }
            fragment.thumbnailFile?.let { thumbnail ->
                if (thumbnail.exists()) {
                    fragment.appExecutors.diskIO().execute { thumbnail.delete() }
                }
            }
        }
    }
    /**
     * Implemented by the host to start playback of the word video.
     */
    interface OnPlayListener {
        fun onPlay()
    }

    /**
     * Neither factory sets autoLoad or loadFirst, so instances start with false and true. A null
     * url is stored as null and becomes "" in onCreate.
     */
    companion object Factory {

        fun newInstanceWithResourceUrl(url: String?, resourceUrl:String): BookUnitWordThumbnailFragment {
            return BookUnitWordThumbnailFragment().apply {
                arguments = Bundle().apply {
                    putString("url", url)
                    putString("resourceUrl",resourceUrl)

                }
            }
        }


        /**
         * remoteUrl is put into the arguments only when non-null. Otherwise onCreate reads "" and
         * the local drawable is shown.
         */
        fun newInstanceWithResourceId(url: String?,resourceId:Int, remoteUrl:String?): BookUnitWordThumbnailFragment {

            return BookUnitWordThumbnailFragment().apply {
                arguments = Bundle().apply {
                    putString("url", url)
                    putInt("resourceId",resourceId)
                    if (remoteUrl!= null){
                        putString("remoteUrl",remoteUrl)
                    }

                }
            }
        }
    }
}
