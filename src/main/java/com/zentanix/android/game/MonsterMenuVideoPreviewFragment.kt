/*
 * Shows a looping preview of a recorded game video, uploads it on request and offers share targets
 * for the uploaded result. The video path comes from the fragment arguments set by newInstance and
 * read in onCreate. onViewCreated builds an ExoPlayer and attaches it to the preview view. Later
 * code reaches the player only through that view: the pause, resume and release steps all read it
 * back from there. Upload progress from a NetworkOnlyResource drives progress and messages, and a
 * successful upload opens the share sheet.
 */
package com.zentanix.android.game

import android.arch.lifecycle.Observer
import android.net.Uri
import android.os.Bundle
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.BottomSheetDialog
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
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
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.gson.Gson
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.model.UploadResult
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkOnlyResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.Logger
import com.zentanix.android.util.ShareHelper
import com.zentanix.android.vo.Resource
import com.zentanix.android.vo.Status
import java.io.File
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_game_monster_menu_preview.*
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call

class MonsterMenuVideoPreviewFragment : BaseFragment() {

    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var apiHelper: ApiHelper

    lateinit var playAgainFun: MonsterMenuFragment.GameStateListener

    private lateinit var videoFilePath: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the arguments are missing or the stored value is not a String, so the fragment
        // must be created through newInstance.
        videoFilePath = (arguments!!.getSerializable(VIDEO_FILE_PATH) as? String)!!
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_game_monster_menu_preview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null user leaves only the fixed suffix as the title.
        userNameTextView.text = "${user?.fullname ?: ""} 的练习分享"

        closePreview.setOnClickListener {
            fragmentManager?.popBackStack()
            // The back stack is popped before the listener is told the preview finished.
            playAgainFun.onFinish()
        }

        shareButton.setOnClickListener {
            // The upload runs asynchronously, so onFinish is called right after it starts and does
            // not wait for the result.
            uploadVideo(videoFilePath)
            playAgainFun.onFinish()
        }

        playAgain.setOnClickListener {
            // The game is restarted before this fragment is removed and finish is reported.
            playAgainFun.onStartGame()
            fragmentManager?.popBackStack()
            playAgainFun.onFinish()
        }

        val bandwidthMeter = DefaultBandwidthMeter()
        val videoTrackSelectionFactory = AdaptiveTrackSelection.Factory()
        // A new player is built each time the view is created and is freed in onDestroyView
        // through releaseVideoPlayer.
        val player = ExoPlayerFactory.newSimpleInstance(context, DefaultRenderersFactory(context), DefaultTrackSelector(videoTrackSelectionFactory), DefaultLoadControl())
        // The recording loops endlessly, and cropping fills the preview area rather than
        // letterboxing.
        player.repeatMode = Player.REPEAT_MODE_ALL
        player.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
        val videoSource = Uri.fromFile(File(videoFilePath))
        // With a null preview view the player is never attached, and the later lifecycle methods
        // cannot reach it.
        screenRecordVideoPreview?.player = player
        player.prepare(buildMediaSource(videoSource))

        screenRecordVideoPreview?.player?.playWhenReady = true
    }

    private fun buildMediaSource(uri: Uri): MediaSource {
        // 这是用于媒体源的工厂方法返回的MediaSource加载媒体数据。
        val dataSourceFactory = DefaultDataSourceFactory(context!!, "exoplayer")
        // 这是视频的MediaSource代表一个媒体文件。
        val extractorsFactory = DefaultExtractorsFactory()
        // Edit lists in the MP4 are ignored when extracting, so playback follows the raw sample
        // timeline.
        extractorsFactory.setMp4ExtractorFlags(Mp4Extractor.FLAG_WORKAROUND_IGNORE_EDIT_LISTS)
        return ExtractorMediaSource.Factory(dataSourceFactory)
                .setExtractorsFactory(extractorsFactory)
                .createMediaSource(uri)
    }

    override fun onDestroyView() {
        // Released before super so the preview view still holds the player reference.
        releaseVideoPlayer()
        super.onDestroyView()
    }

    private fun releaseVideoPlayer() {
        val simpleExoPlayer = screenRecordVideoPreview?.player
        if (simpleExoPlayer != null) {
            // Playback is stopped before the player's resources are released; a missing view or
            // player makes this a no-op.
            simpleExoPlayer.stop()
            simpleExoPlayer.release()
        }

    }

    fun uploadVideo(data: String) {

        // The guard checks the recorder's stored path, but the file that is uploaded is the data
        // argument.
        if (!TextUtils.isEmpty(com.zentanix.android.game.ScreenRecord.RecordNotifier.getVideoPath())) {

            // Captured by the resource subclass: saveCallResult writes it, while loadFromDb and
            // the observer read it.
            var uploadResult: UploadResult? = null

            object : NetworkOnlyResource<UploadResult?, ResponseBody>(appExecutors) {
                override fun saveCallResult(ajaxResult: ResponseBody) {
                    uploadResult = Gson().fromJson(ajaxResult.string(), UploadResult::class.java)
                }

                /**
                 * Always true, so every upload goes to the network.
                 */
                override fun shouldFetch(data: UploadResult?): Boolean {
                    return true
                }

                override fun createCall(): Call<ResponseBody> {

                    // Reads the file at data and sends it as the form part named file.
                    val fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), File(data))
                    val parts = MultipartBody.Builder()
                            .addFormDataPart("file", File(data).name, fileBody)
                            .build().parts()
                    return apiHelper.submitFile("https://upload.learning.example/api/files/gameupload/${user?.userid}" , parts)
                }

                override fun loadFromDb(): UploadResult? {
                    return uploadResult
                }
            }.asLiveData().observe(this, Observer<Resource<UploadResult?>> { apiResponse ->

                Logger.e(uploadResult.toString())

                // The observer branches on the status but reads outcome details from uploadResult,
                // not from apiResponse.data.
                when (apiResponse!!.status) {

                    Status.LOADING -> showState(R.string.submiting)

                    Status.SUCCESS -> {
                        // A code of 0 counts as success. Any other code, or a null result, falls
                        // to the failure branch, which shows the server message or a fixed
                        // fallback.
                        if (uploadResult?.code == 0) {
                            showMessage("上传成功")
                            hideProgress()

                            // The share link is built from the id of the first uploaded file.
                            val id = uploadResult?.data?.files?.get(0)?.id
                            val url = "https://www.learning.example/activity/facegameshare/$id"

                            showShareDialog("", url, "${user?.realname} 的练习分享", "${user?.realname} 的练习分享")


                        } else {
                            hideProgress()
                            val message = uploadResult?.message ?: "上传失败！"
                            showMessage(message)
                        }
                    }

                    Status.ERROR -> {
                        // The network error path also prefers any message already parsed into
                        // uploadResult.
                        hideProgress()
                        val message = uploadResult?.message ?: "上传失败！"
                        showMessage(message)
                    }
                }

            })


        } else {
            Toast.makeText(requireActivity(), "上传失败", Toast.LENGTH_SHORT).show()
        }
    }


    /**
     * Inflates the share layout into a bottom sheet. Its three targets call ShareHelper with the
     * same content and differ only in two boolean flags: (false, true), (false, false) and (true,
     * false).
     */
    private fun showShareDialog(imageUrl: String, url: String, title: String, message: String) {

        val dialog = BottomSheetDialog(context!!)
        val view = LayoutInflater.from(context!!).inflate(R.layout.dialog_share, null)
        dialog.setContentView(view)

        view.findViewById<LinearLayout>(R.id.weiXinShare).setOnClickListener {
            ShareHelper.shareWebpage(activity!!, false, imageUrl, url, title, message, true)
            dialog.dismiss()
        }

        view.findViewById<LinearLayout>(R.id.pengYouQuanShare).setOnClickListener {
            ShareHelper.shareWebpage(activity!!, false, imageUrl, url, title, message, false)
            dialog.dismiss()
        }

        view.findViewById<LinearLayout>(R.id.weiboShare).setOnClickListener {
            ShareHelper.shareWebpage(activity!!, true, imageUrl, url, title, message, false)
            dialog.dismiss()
        }

        // The sheet's parent container exists only after setContentView, and setting it to
        // expanded shows all share options at once.
        BottomSheetBehavior.from(view.parent as View).state = BottomSheetBehavior.STATE_EXPANDED

        dialog.show()
    }


    override fun onResume() {
        super.onResume()
        // Resumes playback without rebuilding the player.
        screenRecordVideoPreview?.player?.playWhenReady = true
    }

    override fun onPause() {
        super.onPause()
        // Only pauses playback; the player stays allocated until the view is destroyed.
        screenRecordVideoPreview?.player?.playWhenReady = false
    }

    companion object {

        private const val VIDEO_FILE_PATH = "videoFilePath"

        /**
         * Stores the path under the key that onCreate later requires.
         */
        fun newInstance(videoFilePath: String): MonsterMenuVideoPreviewFragment {

            val fragment = MonsterMenuVideoPreviewFragment()

            val args = Bundle()
            args.putSerializable(VIDEO_FILE_PATH, videoFilePath)
            fragment.arguments = args
            return fragment
        }
    }
}
