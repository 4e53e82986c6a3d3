/*
 * Shows a still picture for a word (a drawable, a remote image or a frame taken from the word's
 * video) and, on a tap or at once, fetches the video and plays it in an ExoPlayer view. The
 * factory methods pack the arguments, onCreate reads them and resolves the temp and final video
 * files, and onViewCreated wires the taps. loadThumbnail then either plays the cached file or
 * enqueues a download whose DownloadCallback writes the temp file, renames it to the video file
 * and calls showPlayer. While downloadCall is set, onDestroyView treats the download as
 * unfinished: it cancels it and deletes both files. The player lives on the PlayerView, so pause,
 * resume and release all reach it through rootView.
 */
package com.zentanix.android.ui.common

import android.media.ThumbnailUtils
import android.net.Uri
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
import android.widget.ImageView

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.util.FileUtil
import com.zentanix.android.util.Logger
import com.zentanix.android.util.loadImage
import com.zentanix.android.util.loadImageWithPlaceholder

import org.jetbrains.anko.find
import org.jetbrains.anko.imageBitmap
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk27.coroutines.onClick

import java.io.File

import javax.inject.Inject

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class YoungWordThumbnailFragment : BaseFragment(){

    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var appExecutors: AppExecutors

    /**
     * Serves as the download address and as the key FileUtil uses to derive both videoFile and
     * tempFile.
     */
    lateinit var url:String

    /**
     * When true, loadThumbnail only makes sure the file and still image exist and never starts
     * playback, either for a cached file or after a download.
     */
    var autoLoad:Boolean=false

    /**
     * Stays set from enqueue until the download is renamed into place or fails; onDestroyView uses
     * a non-null value to decide the files are partial and must be deleted.
     */
    var downloadCall: Call<ResponseBody>? = null

    /**
     * Final location of the downloaded video; its existence is what loadThumbnail treats as
     * "already cached".
     */
    var videoFile:File?=null

    /**
     * Download target; it becomes videoFile only through renameTo once the body is fully written.
     */
    var tempFile:File?=null

    private var rootView:View?=null

    /**
     * A value above zero means a drawable supplies the still image, so no frame is pulled from the
     * video.
     */
    private var resourceId:Int=0

    /**
     * Notified when playback reaches STATE_ENDED; if it is set before the view is created, the
     * video is fetched straight away.
     */
    var listener:YoungWordFollowReadFragment.PlaybackFinishedCallback?=null

    private var resourceUrl:String=""

    private var remoteUrl:String=""

   /**
    * Defaults to true when the argument is absent, which is the case for both factory methods, so
    * the first tap downloads rather than plays.
    */
   private var loadFirst=true

    /**
     * Missing string arguments become empty strings; the two files are resolved only if a context
     * is attached at this point.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args=arguments

        if(args!=null){
            url = args.getString("url")?:""
            remoteUrl = args.getString("remoteUrl")?:""
            resourceId=args.getInt("resourceId")
            resourceUrl=args.getString("resourceUrl")?:""
            autoLoad=args.getBoolean("autoLoad",false)
            loadFirst=args.getBoolean("loadFirst",true)
            context?.apply {
                videoFile= FileUtil.getWordVideoFile(this,url)
                tempFile=FileUtil.getAppFile(this,url)
            }
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.layout_young_word_thumbnail,container,false)
    }

    /**
     * Setup runs only on a fresh creation, so a restored view gets no tap handlers or loading.
     * rootView is kept for the pause, resume and release methods.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView=view

        if (savedInstanceState == null) {

            // Hides just the spinner in the progress layout, so only the loading text, with its
            // percentage, shows.
            requireView().findViewById<View>(R.id.layout_progress).apply {
                findViewById<ContentLoadingProgressBar>(R.id.progressBar).visibility=View.GONE
            }

            loadingText?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)

            // Tapping the error layout retries the same load.
            requireView().findViewById<View>(R.id.layout_error).onClick {

                loadThumbnail(view,url)

            }

            // With an empty remoteUrl the drawable is shown directly; otherwise the remote image
            // loads with pic_loading and resourceId passed to the loader.
            if(resourceId>0){
                requireView().findViewById<AppCompatImageView>(R.id.image).apply {
                    if(TextUtils.isEmpty(remoteUrl)) {
                        imageResource = resourceId
                    }else{
                        Logger.e("加载网络路径${remoteUrl}")
                        requireView().findViewById<AppCompatImageView>(R.id.image).loadImageWithPlaceholder(remoteUrl, R.drawable.pic_loading,resourceId,false)
                    }
                }
            }

            // Runs independently of the resourceId branch, so when both are set this image load
            // comes second.
            if(resourceUrl.isNotEmpty()){
                requireView().findViewById<AppCompatImageView>(R.id.image).loadImage(resourceUrl)
                // A URL-loaded image fills the frame in both directions.
                requireView().findViewById<AppCompatImageView>(R.id.image).layoutParams= FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT)
            }

            // The first tap downloads the video, later taps play it directly
            requireView().findViewById<AppCompatImageView>(R.id.image).onClick {
                // Clearing autoLoad before loading means that both a cached file and a finished
                // download go straight to playback.
                if(loadFirst){
                    loadFirst=false
                    autoLoad=false
                    loadThumbnail(view,url)
                }else{
                    showPlayer(view)
                }
            }

            if(autoLoad){
                loadThumbnail(view,url)
            }

            // With a listener and autoLoad false, the video loads and plays right away, and the
            // listener hears when it ends.
            if(listener!=null){
                loadThumbnail(view,url)
            }

        }
    }

    /**
     * Both parent folders are created first, so the later write and rename have a directory to
     * land in.
     */
    fun loadThumbnail(view: View,url:String){
        videoFile?.apply {
            this.parentFile?.mkdirs()
        }

        tempFile?.apply {
            this.parentFile?.mkdirs()
        }

        // Trace for a cached file with autoLoad false and resourceId 0: the player starts and a
        // MINI_KIND frame from the file becomes the still image.
        if(videoFile?.exists()==true){
            if (!autoLoad) {
                showPlayer(view)
            }
            if(resourceId<=0){

                requireView().findViewById<AppCompatImageView>(R.id.image).apply {
                    imageBitmap = ThumbnailUtils.createVideoThumbnail(videoFile!!.absolutePath, MediaStore.Video.Thumbnails.MINI_KIND)
                }

            }
        }else {
            // No cached file: the progress text shows and the download runs asynchronously,
            // handled by DownloadCallback.
            showProgress(R.string.loading_short)
            downloadCall = apiHelper.downloadFileWithDynamicUrlSync(url)
            downloadCall?.enqueue(DownloadCallback(view))
        }
    }

    /**
     * Makes the error view visible, drops its picture, shrinks the text to 10 and brings it in
     * front of the image and player so the retry tap reaches it.
     */
    override fun showError(message: String?) {
       errorView?.apply {
           visibility=View.VISIBLE
       }
        // The frame is small: the error picture (layout_error's "progress" image) is hidden, only
        // the retry text shows.
        errorView?.apply {
            find<View>(R.id.progress)?.visibility=View.GONE
        }
        errorText?.textSize = 10F
        errorText?.text=getString(R.string.tap_retry)
        errorView?.bringToFront()


    }

    /**
     * A set downloadCall means the download never completed, so it is cancelled and any partial
     * temp or video file is deleted off the main thread. The player is released before the view
     * goes away.
     */
    override fun onDestroyView() {
        if(downloadCall!=null){
            downloadCall?.cancel()
            tempFile?.apply {
                if(this.exists()){
                    appExecutors.diskIO().execute { this.delete() }
                }
            }
            videoFile?.apply {
                if(this.exists()){
                    appExecutors.diskIO().execute { this.delete() }
                }
            }
        }
        releaseVideoPlayer()
        super.onDestroyView()
    }

    /**
     * Swaps the still image and play icon for the player view, then builds a fresh player for the
     * cached video file.
     */
    fun showPlayer(view:View){

        view.findViewById<PlayerView>(R.id.simpleExoPlayerView).apply {
            visibility=View.VISIBLE
        }
        view.findViewById<AppCompatImageView>(R.id.image).apply {
            visibility=View.GONE
        }
        view.findViewById<ImageView>(R.id.play).apply {
            visibility=View.GONE
        }
        // Any player left on the view by an earlier tap is released before a new one replaces it.
        view.findViewById<PlayerView>(R.id.simpleExoPlayerView)?.player?.release()
        val videoTrackSelectionFactory = AdaptiveTrackSelection.Factory()
        val player = ExoPlayerFactory.newSimpleInstance(
                context,
                DefaultRenderersFactory(context),
                DefaultTrackSelector(videoTrackSelectionFactory),
                DefaultLoadControl())
        // With repeat off, playback can reach STATE_ENDED, which is what triggers the listener.
        player.repeatMode= Player.REPEAT_MODE_OFF
        player.videoScalingMode= C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
        // Resolves the same path as videoFile, from the current context and url.
        val videoUri = Uri.fromFile(FileUtil.getWordVideoFile(context!!,url))
        view.findViewById<PlayerView>(R.id.simpleExoPlayerView)?.apply {
                this.player = player
        }
        // Preparing after attaching and then setting playWhenReady starts playback as soon as the
        // media is ready.
        player.prepare(buildMediaSource(videoUri))
        view.findViewById<PlayerView>(R.id.simpleExoPlayerView)?.apply {
            this.player?.apply {
                playWhenReady = true
            }
        }
        view.findViewById<PlayerView>(R.id.simpleExoPlayerView)?.apply {
            this.player?.apply {
                addListener(object : Player.EventListener {

                    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                        super.onPlayerStateChanged(playWhenReady, playbackState)
                        Logger.log("播放状态："+playbackState)
                        when(playbackState){
                            Player.STATE_ENDED->{
                                listener?.onFinished()
                            }
                        }
                    }

                })
            }
        }

        view.findViewById<AppCompatImageView>(R.id.image).apply {
            visibility=View.GONE
        }
        view.findViewById<ImageView>(R.id.play).apply {
            visibility=View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
        // Puts the still image back over the player and pauses it. The player is kept, so
        // resumeVideo can continue from the same position.
        this.rootView?.findViewById<PlayerView>(R.id.simpleExoPlayerView)?.apply {
                    requireView().findViewById<AppCompatImageView>(R.id.image).visibility=View.VISIBLE
                    player?.apply {
                           playWhenReady=false
                     }
                }
    }

    /**
     * Reuses onPause's steps: the still image returns and playback stops, with the player kept.
     */
    fun pauseVideo(){
        onPause()
    }

    /**
     * Does nothing until showPlayer has attached a player; otherwise it hides the image and
     * continues playback.
     */
    fun resumeVideo(){
        this.rootView?.findViewById<PlayerView>(R.id.simpleExoPlayerView)?.apply {
            player?.apply {
                requireView().findViewById<AppCompatImageView>(R.id.image).visibility=View.GONE
                playWhenReady=true
            }
        }
    }


    /**
     * Stops and releases the player but leaves it attached to the view, where showPlayer's release
     * call will find it later.
     */
    fun releaseVideoPlayer(){
        this.rootView?.findViewById<PlayerView>(R.id.simpleExoPlayerView)?.apply {
            player?.apply {
                stop()
                release()
            }
        }
    }

    /**
     * Plays local files through an extractor source; the MP4 flag makes the extractor ignore edit
     * lists in the file.
     */
    private fun buildMediaSource(uri: Uri): MediaSource {

        val extractorsFactory=DefaultExtractorsFactory()
        extractorsFactory.setMp4ExtractorFlags(Mp4Extractor.FLAG_WORKAROUND_IGNORE_EDIT_LISTS)
        val dataSourceFactory = DefaultDataSourceFactory(context!!,"exoplayer")
        return ExtractorMediaSource.Factory(dataSourceFactory).setExtractorsFactory(extractorsFactory).createMediaSource(uri)
    }


    companion object FACTORY {
        /**
         * remoteUrl is stored only when non-null, and onCreate turns a missing value into an empty
         * string. autoLoad and loadFirst are not set here, so they keep their defaults of false
         * and true.
         */
        fun createWithResourceId(url: String?,resourceId:Int,remoteUrl:String?): YoungWordThumbnailFragment {
            val fragment=YoungWordThumbnailFragment()
            val b=Bundle()
            b.putString("url",url)
            b.putInt("resourceId",resourceId)
            remoteUrl?.apply {
                b.putString("remoteUrl",remoteUrl)
            }
            fragment.arguments=b
            return fragment
        }
        /**
         * Supplies an image address instead of a drawable, so resourceId stays 0 and onViewCreated
         * stretches the image to fill the frame.
         */
        fun createWithResourceUrl(url: String?,resourceUrl:String): YoungWordThumbnailFragment {
            val fragment=YoungWordThumbnailFragment()
            val b=Bundle()
            b.putString("url",url)
            b.putString("resourceUrl",resourceUrl)
            fragment.arguments=b
            return fragment
        }
    }


    /**
     * Holds the view from the loadThumbnail call so that showPlayer can be reached once the
     * download completes.
     */
    inner class DownloadCallback(private val view:View) : Callback<ResponseBody> {

        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            if (response.isSuccessful) {
                // Download into the temp file, then move it to the video file once complete
                appExecutors.diskIO().execute {
                    val body = response.body()
                    if (body != null) {
                        FileUtil.writeBodyToFile(tempFile!!, body) { progress,total ->
                            appExecutors.mainThread().execute {
                                context?.apply {
                                    // Example: a progress of 512 of 2048 bytes gives 25.0, shown
                                    // as "25.00%" after the loading text.
                                    val percent = progress*100f/total
                                    showTitle(this.getString(R.string.loading_short)+" "+"%.2f".format(percent) + "%")
                                }
                            }
                        }

                        // A cancel from onDestroyView during the write leaves a partial file, so
                        // it is removed and no rename happens.
                        if (downloadCall?.isCanceled == true) {
                            tempFile?.delete()
                            return@execute
                        }


                        tempFile?.apply {
                            // Both the rename and the existence check must succeed; if either
                            // fails, downloadCall stays set and nothing is shown.
                            if (this.renameTo(videoFile) && videoFile?.exists() == true) {
                                appExecutors.mainThread().execute {
                                    // Clearing downloadCall stops onDestroyView from deleting the
                                    // now complete video file.
                                    downloadCall = null
                                    showContent()
                                    if (resourceId <= 0) {
                                        this@YoungWordThumbnailFragment.view?.findViewById<AppCompatImageView>(R.id.image)?.apply {
                                            imageBitmap = ThumbnailUtils.createVideoThumbnail(videoFile!!.absolutePath, MediaStore.Video.Thumbnails.MINI_KIND)
                                        }
                                    }
                                    // If the fragment's view is already gone, it stops before
                                    // starting the player.
                                    if(this@YoungWordThumbnailFragment.view?.findViewById<AppCompatImageView>(R.id.image)==null) return@execute
                                    if (!autoLoad) {
                                        showPlayer(view)
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // An unsuccessful HTTP response shows its status message and deletes any temp or
                // video file.
                downloadCall = null
                showError(response.message())
                tempFile?.apply {
                   if(this.exists()){
                       appExecutors.diskIO().execute { this.delete() }
                   }
                }
                videoFile?.apply {
                   if(this.exists()){
                       appExecutors.diskIO().execute { this.delete() }
                   }
                }
            }
        }

        /**
         * Cancelled calls also arrive here; for those no error is shown, but the files are still
         * removed.
         */
        override fun onFailure(call: Call<ResponseBody>, t: Throwable?) {
            downloadCall = null
            hideLoading()
            if (!call.isCanceled) {
                showError(t?.message)
            }
            tempFile?.apply {
                if(this.exists()){
                    appExecutors.diskIO().execute{ this.delete() }
                }
            }
            videoFile?.apply {
                if(this.exists()){
                   appExecutors.diskIO().execute { this.delete() }
                }
            }
        }

    }

}
