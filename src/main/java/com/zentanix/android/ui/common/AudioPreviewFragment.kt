/*
 * Plays one audio file inside a fragment, from a local path or from a path the server returns for
 * the record's uuid, with its own position label, time bar and play button driving the player
 * inherited from the base class. onCreate reads the audio record and the menu flag that
 * newInstance stored in the arguments. onViewCreated sets up the toolbar, then either calls
 * preparePlayer directly for a local file or calls loadCloudFile, which calls preparePlayer once
 * the server answers with a path. preparePlayer starts the ProgressRunnable loop, wires scrubbing
 * and the play button, and handles the ready and ended states. Uploading a local file runs through
 * UploadTask and UploadObserver, which share the parsed server reply through the task.
 */
package com.zentanix.android.ui.common

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.design.widget.FloatingActionButton
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.TimeBar
import com.google.android.exoplayer2.util.Util
import com.google.gson.Gson
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.model.CloudFileRealResult
import com.zentanix.android.data.api.model.TCustomHomeWorkAudioFile
import com.zentanix.android.data.api.model.UploadResult
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkOnlyResource
import com.zentanix.android.util.Logger
import com.zentanix.android.vo.Resource
import com.zentanix.android.vo.Status

import java.io.File
import java.net.URLEncoder
import java.util.Formatter
import java.util.Locale

import javax.inject.Inject

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.toast

import retrofit2.Call

class AudioPreviewFragment : BaseFragment() {


    companion object Factory {
        /**
         * Stores the record as a Serializable and the flag under the keys "audioInfo" and
         * "showMenu", which onCreate reads back, so the keys must stay in step.
         */
        fun newInstance(
            audioInfo: TCustomHomeWorkAudioFile, showMenu: Boolean
        ): AudioPreviewFragment {

            val fragment = AudioPreviewFragment()
            val args = Bundle()
            args.putSerializable("audioInfo", audioInfo)
            args.putBoolean("showMenu", showMenu)
            fragment.arguments = args
            return fragment
        }
    }


    /**
     * Read only by the ready handler in preparePlayer; while it stays 0 a ready event causes no
     * seek.
     */
    var seekPosition: Long = 0

    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var apiHelper: ApiHelper

    lateinit var audioInfo: TCustomHomeWorkAudioFile

    /**
     * Shared time-formatting buffer for the progress loop and the ended handler; it is created in
     * onCreate, so the loop cannot run before that.
     */
    lateinit var formatBuilder: StringBuilder

    lateinit var formatter: Formatter

    var showMenu = false


    /**
     * A single instance, so that removeCallbacks(progressRunnable) during a scrub cancels the same
     * runnable that was posted.
     */
    private val progressRunnable = ProgressRunnable()

    // Refreshes the position label and the time bar every 50 ms while the view exists
    private inner class ProgressRunnable : Runnable {
        // Reschedules itself by posting on the position label, so the loop lasts only while that
        // label can be found; with no view, nothing is posted and the loop stops. A missing player
        // shows position 0.
        override fun run() {
            val currentPosition = player?.currentPosition ?: 0L
            view?.findViewById<TextView>(R.id.exo_position)
                ?.text = Util.getStringForTime(formatBuilder, formatter, currentPosition)
            view?.findViewById<DefaultTimeBar>(R.id.exo_progress)?.setPosition(
                    player?.currentPosition ?: 0L)
            view?.findViewById<TextView>(R.id.exo_position)?.postDelayed(this, 50L)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        formatBuilder = StringBuilder()
        formatter = Formatter(formatBuilder, Locale.getDefault())
        // The !! throws if the fragment was created without the arguments that newInstance
        // supplies.
        audioInfo = arguments!!.getSerializable("audioInfo") as TCustomHomeWorkAudioFile
        showMenu = arguments!!.getBoolean("showMenu", false)
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_audio_preview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        view.findViewById<Toolbar>(R.id.toolbar_base).run {
            visibility = View.VISIBLE
            title = "文件预览"
            navigationIconResource = R.drawable.ic_action_back
            setNavigationOnClickListener {
                activity?.onBackPressed()
            }
            // The menu is inflated only when showMenu is set, but the click listener is installed
            // either way.
            if (showMenu)
                inflateMenu(R.menu.menu_file_preview)
            setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.action_save_file -> {
                        // Only local records (uuid null or empty) are handled: the file's
                        // existence decides which toast appears, and cloud records get no message.
                        if (audioInfo.uuid.isNullOrEmpty()) {
                            val file = File(audioInfo.mainFilePath ?: "")
                            if (file.exists()) {
                                requireActivity().toast("文件保存成功，路径：手机存储/文档/${file.name}")
                            } else {
                                requireActivity().toast("文件保存失败")
                            }
                        }

                    }
                    R.id.action_upload_file -> {
                        // Only local files are uploaded; a record that already has a uuid just
                        // gets a toast.
                        if (audioInfo.uuid.isNullOrEmpty()) {
                            uploadFile(audioInfo.mainFilePath)
                        } else {
                            requireActivity().toast("文件保存成功")
                        }
                    }
                }
                // Returning true marks every menu click as consumed.
                return@setOnMenuItemClickListener true
            }
        }


        // A null or empty uuid means the record is a local file; a null path becomes "", which
        // makes preparePlayer return early.
        if (audioInfo.uuid.isNullOrEmpty()) {
            view.findViewById<Toolbar>(R.id.toolbar_base).apply {
                title = File(audioInfo.mainFilePath ?: "").name
            }
            preparePlayer(audioInfo.mainFilePath ?: "")
        } else {
            loadCloudFile(audioInfo.uuid)
        }


    }

    private fun uploadFile(filePath: String?) {
        if (filePath != null) {
            val file = File(filePath)
            if (!file.exists()) {
                requireActivity().toast("文件不存在！")
            } else {
                // Integer division truncates to whole MiB, so a 20.5 MiB file gives 20 and is
                // accepted, while a 21 MiB file gives 21 and is rejected.
                if (file.length() / 1024 / 1024 > 20) {
                    requireActivity().toast("文件上传不能大于20M")
                    return
                }
                val uploadTask = UploadTask(file, appExecutors, this)
                // The observer is bound to the fragment's lifecycle and reads the parsed reply
                // through the same task object.
                uploadTask.asLiveData().observe(this@AudioPreviewFragment, UploadObserver(uploadTask, this))
            }
        }
    }

    /**
     * A network-only resource whose shouldFetch is always true; the parsed reply is kept in
     * result, and both loadFromDb and the observer read it from there.
     */
    private class UploadTask(
        private val file: File,
        executors: AppExecutors,
        private val fragment: AudioPreviewFragment
    ) : NetworkOnlyResource<UploadResult, ResponseBody>(executors) {
        private var result: UploadResult? = null

        override fun saveCallResult(item: ResponseBody) {
            val gson = Gson()
            // string() consumes the response body; Gson returns null for an empty body, which
            // leaves result null.
            result = gson.fromJson(item.string(), UploadResult::class.java)
        }


        fun getResult(): UploadResult? = result

        override fun loadFromDb(): UploadResult? = getResult()

        override fun shouldFetch(data: UploadResult?): Boolean = true


        override fun createCall(): Call<ResponseBody> {
            val builder = MultipartBody.Builder()
            builder.setType(MultipartBody.FORM)
            val fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
            // The file name is URL-encoded as UTF-8, so spaces become "+" and non-ASCII characters
            // are percent-escaped.
            builder.addFormDataPart("file", URLEncoder.encode(file.name, "utf-8"), fileBody)


            // The upload path ends with the user id taken from the base class's user.
            return fragment.apiHelper.submitHomeWorkFile(
                "https://storage.example/api/files/upload/${fragment.user?.userid}",
                builder.build()
            )
        }
    }

    private class UploadObserver(
        private val task: UploadTask,
        private val fragment: AudioPreviewFragment
    ) : Observer<Resource<UploadResult>> {
        override fun onChanged(resource: Resource<UploadResult>?) {
            handleUploadStatus(resource)
        }

        /**
         * On SUCCESS, a parsed code of 0 shows a success toast and anything else shows the server
         * message or a default. On ERROR, the server message is shown if one was parsed. LOADING
         * shows the submitting state. The !! throws on a null emission.
         */
        private fun handleUploadStatus(resource: Resource<UploadResult>?) {
            Logger.e("${task.getResult()}")
            when (resource!!.status) {
                Status.SUCCESS -> {
                    fragment.hideProgress()
                    if (task.getResult()?.code == 0) {
                        fragment.requireActivity().toast("上传文件成功！")
                    } else {
                        fragment.showMessage(task.getResult()?.message ?: "上传失败！")
                    }
                }

                Status.ERROR -> {
                    fragment.hideProgress()
                    fragment.showMessage(task.getResult()?.message ?: "上传失败！")
                }

                Status.LOADING -> fragment.showState(R.string.submiting)
            }
        }
    }

    private fun loadCloudFile(fileUuid: String?) {
        // Captured by the anonymous resource: saveCallResult writes it and the observer below
        // reads it after SUCCESS.
        var cloudFileResult: CloudFileRealResult? = null

        val dbSourceLiveData = object : NetworkOnlyResource<CloudFileRealResult, ResponseBody>(appExecutors) {

            override fun saveCallResult(item: ResponseBody) {
                val gson = Gson()
                cloudFileResult = gson.fromJson(item.string(), CloudFileRealResult::class.java)
                Logger.e(cloudFileResult ?: "")
            }

            override fun shouldFetch(data: CloudFileRealResult?): Boolean = true

            override fun loadFromDb(): CloudFileRealResult? = cloudFileResult

            override fun createCall(): Call<ResponseBody> {
                return apiHelper.getCloudFile("https://storage.example/api/files/geturl/$fileUuid")
            }
        }.asLiveData()

        dbSourceLiveData.observe(this@AudioPreviewFragment, Observer {
            when (it?.status) {
                Status.SUCCESS -> {
                    hideProgress()
                    // Elvis binds tighter than ==, so this is (code ?: 1) == 0; a missing result
                    // or code counts as 1 and takes the failure branch, which shows the Resource
                    // message only if it has one.
                    if (cloudFileResult?.code ?: 1 == 0) {
                        // An absent path becomes "", which makes preparePlayer return without
                        // playing.
                        val path = cloudFileResult?.data?.path ?: ""
                        view!!.findViewById<Toolbar>(R.id.toolbar_base).apply {
                            title = File(path).name
                        }
                        preparePlayer(path)
                    } else {
                        it?.message?.let { message ->
                            showMessage(message)
                        }
                    }
                }

                Status.ERROR -> {
                    hideProgress()
                    showMessage("信息获取失败！")
                }

                Status.LOADING -> {
                    showState(R.string.loading)
                }
            }
        })
    }


    /**
     * Wires the UI and playback for one path; a null or empty path returns before anything is
     * touched.
     */
    private fun preparePlayer(path: String?) {
        if (TextUtils.isEmpty(path))
            return
        view?.findViewById<TextView>(R.id.exo_position)?.removeCallbacks(null)
        // Starts the 50 ms progress loop.
        view?.findViewById<TextView>(R.id.exo_position)?.post(progressRunnable)

        // Stops the progress loop while the user drags, then seeks and restarts the loop on
        // release, including when the scrub is canceled.
        val listener = object : TimeBar.OnScrubListener {
            override fun onScrubStart(timeBar: TimeBar, position: Long) {
                view?.findViewById<TextView>(R.id.exo_position)?.removeCallbacks(progressRunnable)
            }

            override fun onScrubMove(timeBar: TimeBar, position: Long) {

            }

            override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
                player?.seekTo(position)
                view?.findViewById<TextView>(R.id.exo_position)?.post(progressRunnable)
            }
        }


        path?.let {
            // Playback is set up from position 0 and is followed at once by pausePlayback, so the
            // UI starts paused until the play button is tapped.
            playVideo(it, 0, object : Player.EventListener {


                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    when (playbackState) {
                        // The listener is removed before it is added, so repeated ready events
                        // never register it twice. The duration label uses a local formatter pair
                        // rather than the shared fields.
                        Player.STATE_READY -> {
                            view?.findViewById<DefaultTimeBar>(R.id.exo_progress)
                                ?.setDuration(player?.duration ?: 0)
                            view?.findViewById<DefaultTimeBar>(R.id.exo_progress)
                                ?.removeListener(listener)
                            view?.findViewById<DefaultTimeBar>(R.id.exo_progress)
                                ?.addListener(listener)
                            val formatBuilder = StringBuilder()
                            val formatter = Formatter(formatBuilder, Locale.getDefault())
                            view?.findViewById<TextView>(R.id.exo_duration)?.text =
                                    Util.getStringForTime(formatBuilder, formatter, player?.duration ?: 0)


                            if (seekPosition > 0)
                                player?.seekTo(seekPosition)
                        }


                        // At the end, the handler rewinds to 0, resets the label and the bar, and
                        // deselects the button, so the next tap resumes from the start.
                        Player.STATE_ENDED -> {
                            player?.seekTo(0)
                            view?.findViewById<TextView>(R.id.exo_position)
                                ?.text = Util.getStringForTime(formatBuilder, formatter, 0)
                            view?.findViewById<DefaultTimeBar>(R.id.exo_progress)?.setPosition(0)
                            view!!.findViewById<FloatingActionButton>(R.id.exo_play)
                                .isSelected = false
                            pausePlayback()
                        }
                    }
                }
            })
            pausePlayback()
        }

        // The button's selected state serves as the play flag: selected resumes and unselected
        // pauses. It toggles even when player is null, in which case playback is left unchanged.
        view?.findViewById<FloatingActionButton>(R.id.exo_play)?.setOnClickListener {
            view!!.findViewById<FloatingActionButton>(R.id.exo_play)
                .isSelected = !view!!.findViewById<FloatingActionButton>(R.id.exo_play).isSelected
            if (player != null) {
                if (view!!.findViewById<FloatingActionButton>(R.id.exo_play).isSelected) {
                    resumePlayback()
                } else {
                    pausePlayback()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
