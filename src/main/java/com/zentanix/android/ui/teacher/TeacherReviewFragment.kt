/*
 * Lets a teacher attach typed feedback and a held-to-record voice message to a student's paper
 * answer, and plays that voice message back with an ExoPlayer time bar. The answer arrives as a
 * serialized argument whose answerjson is parsed into answerList, and answerList.evaluation is the
 * one item that upload, delete, binding and collectEvaluation all read and write. Holding the
 * record button writes to a file, releasing it schedules uploadAudio, and a successful upload
 * stores the returned file id and path in the evaluation and re-runs bindEvaluation.
 * bindEvaluation plays a local copy while it still exists and otherwise asks loadCloudAudio for a
 * URL. In student mode recording and deleting are hidden and the text field is read-only.
 */
package com.zentanix.android.ui.teacher

import android.Manifest
import android.arch.lifecycle.Observer
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.TimeBar
import com.google.android.exoplayer2.util.Util
import com.google.gson.Gson
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.model.Answer
import com.zentanix.android.data.api.model.CloudFileRealResult
import com.zentanix.android.data.api.model.HomeWorkMediaItem
import com.zentanix.android.data.api.model.SectionJsonFormat
import com.zentanix.android.data.api.model.StudentPaperAnswer
import com.zentanix.android.data.api.model.UploadResult
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkOnlyResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.AccessRequestDialog
import com.zentanix.android.util.Logger
import com.zentanix.android.util.VoiceRecorder
import com.zentanix.android.vo.Status
import kotlinx.android.synthetic.main.fragment_teacher_review.*
import org.jetbrains.anko.textResource
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest
import retrofit2.Call
import java.io.File
import java.util.Formatter
import java.util.Locale
import javax.inject.Inject
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

class TeacherReviewFragment : BaseFragment() {

    /**
     * Set from the "answer" argument in onCreate; reading it before then throws because it is
     * lateinit.
     */
    lateinit var answer: StudentPaperAnswer

    /**
     * Parsed from answer.answerjson in onCreate; its evaluation field is the shared state changed
     * by upload, delete and collectEvaluation.
     */
    lateinit var answerList: SectionJsonFormat

    /**
     * Seek target applied when the player becomes ready, but only when greater than zero; with the
     * initial 0, playback starts at the beginning.
     */
    var resumePosition: Long = 0

    /**
     * True when opened for a student: the record and delete buttons are hidden and the text field
     * is disabled.
     */
    var studentMode = false

    /**
     * Together with formatter, shared by positionUpdater and the ended-state reset, so both must
     * exist (onCreate) before any binding runs.
     */
    lateinit var formatBuilder: StringBuilder

    lateinit var formatter: Formatter

    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var apiHelper: ApiHelper

    /**
     * Records a voice message while the button is held down and uploads it once released.
     */
    private class TouchRecordListener(private val touchView: View,
                                      private val baseFragment: BaseFragment, private val destFile: File,
                                      private val owner: TeacherReviewFragment) : View.OnTouchListener {

        /**
         * Recorder for the current press; replaced on every ACTION_DOWN and reset to null when
         * starting fails.
         */
        private var recorder: VoiceRecorder? = null

        override fun onTouch(view: View?, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    val perms = listOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE).toTypedArray()
                    // Both permissions are needed; if either is missing, a dialog is shown whose
                    // confirm action requests them with request code 1, and no recording starts
                    // for this press.
                    if (!EasyPermissions.hasPermissions(touchView.context, perms[0], perms[1])) {
                        AccessRequestDialog.showPermissionDialog(touchView.context!!, "学习助手想使用您的外置存储读取与写入、录音权限",
                                "学习助手需要使用您的外置存储读取与写入、录音权限，以便于开始语音评测",
                                "请到设置-应用-学习助手-权限中打开外置存储、录音权限", {
                            val request = PermissionRequest.Builder(baseFragment, 1, perms[0], perms[1]).build()
                            request.helper.directRequestPermissions(1, perms[0], perms[1])
                        })
                        return false
                    }
                    try {
                        recorder = VoiceRecorder()
                        // Every press in this view writes to the same destFile path; the
                        // recordAudio directory is created on the first press.
                        destFile.getParentFile().mkdirs()
                        recorder?.start(destFile.absolutePath)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // The partial file is removed so the release branch finds no file and
                        // uploads nothing.
                        recorder = null
                        destFile.delete()
                        Toast.makeText(baseFragment.requireActivity(), "录音启动失败！", Toast.LENGTH_SHORT).show()
                        return false
                    }

                    // Switches the button to its recording look; both release outcomes restore the
                    // normal text and blue background.
                    owner.voiceMessageButton?.textResource = R.string.stop_evluator
                    owner.voiceMessageButton?.setBackgroundResource(R.drawable.round_normal_red)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    try {
                        // The ?. skips stopping when this press never started a recorder.
                        recorder?.stop()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        destFile.delete()
                    }

                    // Presses shorter than 300 ms are not treated as a recording
                    if (event.eventTime - event.downTime < 300) {
                        // For example, a press at 1,000 ms released at 1,250 ms gives 250, under
                        // 300, so no upload is scheduled.
                        Toast.makeText(baseFragment.requireActivity(), "录音时间过短，无法评测！", Toast.LENGTH_SHORT).show()

                        val audioFile = destFile

                        owner.voiceMessageButton?.text = "长按留言"
                        owner.voiceMessageButton?.setBackgroundResource(R.drawable.round_blue)
                    } else {
                        val audioFile = destFile

                        // Only an existing file is uploaded; a failed stop deletes it above, so
                        // nothing is sent then.
                        val exists = audioFile.exists()
                        owner.voiceMessageButton?.text = "长按留言"
                        owner.voiceMessageButton?.setBackgroundResource(R.drawable.round_blue)
                        if (exists) {
                            // The upload runs on the main thread half a second after release, via
                            // the button's message queue.
                            owner.voiceMessageButton?.postDelayed(ReleaseUploadTask(audioFile, this), 500)
                        }
                    }
                }
            }
            return true
        }

        /**
         * Forwards the finished recording to the owning fragment's private uploadAudio, which
         * nested classes in Kotlin may call.
         */
        internal class ReleaseUploadTask(private val file: File, private val listener: TouchRecordListener) : Runnable {

            override fun run() {
                listener.owner.uploadAudio(file)
            }
        }


    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup,
                                   savedInstanceState: Bundle?): View? {
        // attachToRoot is false, so the returned view is not yet added to container.
        return inflater.inflate(R.layout.fragment_teacher_review, container, false)
    }


    /**
     * While the time bar is dragged, the 50 ms position refresh is stopped so it does not move the
     * thumb; on release the player seeks to the dropped position and the refresh restarts.
     */
    val scrubListener: TimeBar.OnScrubListener = object : TimeBar.OnScrubListener {

        override fun onScrubStart(timeBar: TimeBar?, position: Long) {
            exo_position?.removeCallbacks(positionUpdater)
        }

        override fun onScrubMove(timeBar: TimeBar?, position: Long) {

        }

        override fun onScrubStop(timeBar: TimeBar?, position: Long, canceled: Boolean) {
            player?.seekTo(position)
            exo_position?.post(positionUpdater)
        }
    }

    companion object {
        /**
         * The keys "answer" and "student" must match the ones read in onCreate.
         */
        fun newInstance(answer: StudentPaperAnswer,isStudent: Boolean): TeacherReviewFragment {
            val args = Bundle()
            args.putSerializable("answer",answer)
            args.putBoolean("student",isStudent)
            val fragment = TeacherReviewFragment()
            fragment.arguments = args
            return fragment
        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment has no arguments or no StudentPaperAnswer under "answer".
        answer = arguments!!.getSerializable("answer") as StudentPaperAnswer
        answerList = Gson().fromJson(answer.answerjson,SectionJsonFormat::class.java)
        formatBuilder = StringBuilder()
        formatter = Formatter(formatBuilder, Locale.getDefault())
        // A missing flag means teacher mode.
        studentMode = arguments?.getBoolean("student",false) ?: false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new HomeWorkMediaItem is stored so that later writes through evaluation?. are not
        // skipped.
        if (answerList.evaluation == null) {
            answerList.evaluation = HomeWorkMediaItem(Answer("", ""))
        }

        bindEvaluation(answerList.evaluation)

        // The path is fixed once per view from the current time, giving <external files
        // dir>/recordAudio/temp_<millis>.wav.
        val audioPath = StringBuffer().append(context!!.getExternalFilesDir(null).absolutePath).append("/recordAudio")
                .append("/temp_" + System.currentTimeMillis()).append(".wav").toString()
        voiceMessageButton.visibility = if(studentMode) View.GONE else View.VISIBLE
        deleteButton.visibility = if(!studentMode) View.VISIBLE else View.GONE
        topTxtText.isEnabled = !studentMode
        val audioFile = File(audioPath)
        // The same fragment is passed both as baseFragment and as owner.
        voiceMessageButton?.let { button ->
            val listener = TouchRecordListener(button, this, audioFile,this)
            button.setOnTouchListener(listener)
        }


    }

    /**
     * Sends the recording as a multipart "file" part and, on success, attaches the first returned
     * file to the evaluation.
     */
    private fun uploadAudio(audioFile: File) {
        // Files larger than 20 MiB are rejected; for example 20,971,520 bytes is still uploaded.
        if (audioFile.length() > 20L * 1024 * 1024) {
            Toast.makeText(requireActivity(), "文件上传不能大于20M", Toast.LENGTH_SHORT).show()
            return
        }
        // Captured by the resource: saveCallResult fills it and loadFromDb returns it, so the
        // observer reads the parsed response from model rather than from the emitted value.
        var model: UploadResult? = null
        val result = object : NetworkOnlyResource<UploadResult, ResponseBody>(appExecutors) {
            override fun saveCallResult(item: ResponseBody) {
                model = Gson().fromJson(item.string(), UploadResult::class.java)
            }

            override fun loadFromDb(): UploadResult? {
                return model
            }

            // Every request goes to the network.
            override fun shouldFetch(data: UploadResult?): Boolean {
                return true
            }

            override fun createCall(): Call<ResponseBody> {
                val requestBody = RequestBody.create(MediaType.parse("multipart/form-data"),
                    audioFile)
                val body = MultipartBody.Builder().addFormDataPart("file", audioFile.name,
                    requestBody).build()
                return apiHelper.submitFile("https://upan.files.example/api/files/upload/${user?.userid}?correct=1", body.parts())
            }

        }
        // Observing with the fragment as LifecycleOwner ties these callbacks to its lifecycle.
        result.asLiveData().observe(this, Observer {
            Logger.e(model.toString())
            when (it!!.status) {
                Status.SUCCESS -> {
                    hideLoading()
                    // Code 0 counts as success; any other code, or a null model, shows the server
                    // message or a generic failure text.
                    if (model?.code == 0) {
                        // Only the first returned file is used; the typed text is copied into the
                        // evaluation first, because bindEvaluation resets the field from
                        // evaluation.txt.
                        model?.data?.files?.firstOrNull()?.let { cloudFile ->

                            answerList.evaluation?.txt = topTxtText.text.toString()

                            // localPath lets bindEvaluation play the recording from disk without
                            // fetching its URL.
                            answerList.evaluation?.audio = Answer(cloudFile.id,cloudFile.path).apply {
                                localPath = audioFile.absolutePath
                            }

                        }
                        // With audio now set, the rebind shows the voice layout and, in teacher
                        // mode, hides the record button.
                        bindEvaluation(answerList.evaluation)
                    } else {
                        showMessage( model?.message ?: "上传失败！")
                    }
                }
                Status.ERROR -> {
                    hideLoading()
                    showMessage(model?.message ?: "上传失败！")
                }
                Status.LOADING -> {
                    showState(R.string.submiting)
                }
            }
        })

    }

    /**
     * Refreshes the position label and time bar every 50 ms for as long as it stays posted,
     * showing 0 when there is no player.
     */
    private val positionUpdater = object : Runnable {
        override fun run() {
            val currentPosition = player?.currentPosition ?: 0L
            exo_position?.text = Util.getStringForTime(formatBuilder, formatter, currentPosition)
            exo_progress?.setPosition(player?.currentPosition ?: 0L)
            exo_position?.postDelayed(this, 50)
        }
    }

    /**
     * Renders item into the views and wires the delete and play buttons. It runs on view creation,
     * after an upload and after a delete, so each call re-registers the click listeners and
     * restarts the position updater.
     */
    private fun bindEvaluation(item: HomeWorkMediaItem?) {

        topTxtText.setText(item?.txt ?: "")

        voiceMessageLayout.visibility = if(item?.audio == null) View.GONE else View.VISIBLE

        if (!studentMode)
            voiceMessageButton.visibility = if(item?.audio == null) View.VISIBLE else View.GONE

        // The stored localPath is used only while the file still exists; otherwise the cloud id is
        // used below.
        val localPath = if (!TextUtils.isEmpty(item?.audio?.localPath) && File(item?.audio?.localPath).exists()) {
            item?.audio?.localPath
        } else {
            ""
        }

        // Removing before posting keeps a single updater loop however many times this method runs.
        exo_position?.removeCallbacks(positionUpdater)
        exo_position?.post(positionUpdater)

        if (!TextUtils.isEmpty(localPath)) {
            // pausePlayback is called right after preparing, so the user starts playback with
            // exo_play.
            playVideo(localPath!!, 0, object : Player.EventListener {
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    when (playbackState) {
                        Player.STATE_READY -> {

                            exo_progress?.setDuration(player?.duration ?: 0L)
                            // Remove-then-add keeps scrubListener registered once, although READY
                            // is reported again, for example after each seek.
                            exo_progress?.removeListener(scrubListener)
                            exo_progress?.addListener(scrubListener)
                            val formatBuilder = StringBuilder()
                            val formatter = Formatter(formatBuilder, Locale.getDefault())
                            exo_duration?.text =  Util.getStringForTime(formatBuilder, formatter, player?.duration
                                    ?: 0)
                            if (resumePosition > 0) {
                                player?.seekTo(resumePosition)
                            }
                        }
                        // At the end the player rewinds to 0 and the play button is deselected, so
                        // the next click selects it and resumes from the start.
                        Player.STATE_ENDED -> {
                            player?.seekTo(0)
                            exo_position?.setText(Util.getStringForTime(formatBuilder, formatter, 0))
                            exo_progress?.setPosition(0)
                            exo_play.isSelected = false
                            pausePlayback()
                        }
                    }
                }
            })
            pausePlayback()
        } else {
            // With neither a usable local file nor an audio id, no playback is prepared.
            val audioId = item?.audio?.id
            if (audioId != null) {
                loadCloudAudio(audioId)
            }
        }

        // Clearing audio hides the voice layout and, in teacher mode, shows the record button
        // again; the text is saved first so the rebind keeps typed edits.
        deleteButton?.setOnClickListener {
            answerList.evaluation?.audio = null
            answerList.evaluation?.txt = topTxtText.text.toString()
            bindEvaluation(answerList.evaluation)
        }

        exo_play?.setOnClickListener {

            // The selected state flips even when no player exists yet.
            exo_play.isSelected = !exo_play.isSelected
            if (player != null) {
                if (exo_play.isSelected) {
                    resumePlayback()
                } else {
                    pausePlayback()
                }
            }
        }
    }

    /**
     * Turns an uploaded file id into a playable path, then prepares paused playback the same way
     * as for a local file.
     */
    private fun loadCloudAudio(audioId: String?) {
        var model: CloudFileRealResult? = null
        val result = object : NetworkOnlyResource<CloudFileRealResult, ResponseBody>(appExecutors) {
            override fun saveCallResult(item: ResponseBody) {
                model = Gson().fromJson(item.string(), CloudFileRealResult::class.java)
                Logger.e(model ?: "")
            }

            override fun loadFromDb(): CloudFileRealResult? {
                return model
            }

            override fun shouldFetch(data: CloudFileRealResult?): Boolean {
                return true
            }

            override fun createCall(): Call<ResponseBody> {
                return apiHelper.getCloudFile("https://upan.files.example/api/files/geturl/$audioId")
            }

        }
        result.asLiveData().observe(this, Observer {
            when (it?.status) {
                Status.SUCCESS -> {
                    hideLoading()
                    // A null model or code defaults to 1 and counts as failure; on failure the
                    // resource's message, not the model's, is shown if present.
                    if (model?.code ?: 1 == 0) {
                        // A missing path becomes an empty string, which is still passed to
                        // playVideo.
                        val path = model?.data?.path ?: ""
                        playVideo(path, 0, object : Player.EventListener {
                            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                                when (playbackState) {
                                    Player.STATE_READY -> {

                                        exo_progress?.setDuration(player?.duration ?: 0L)
                                        exo_progress?.removeListener(scrubListener)
                                        exo_progress?.addListener(scrubListener)
                                        val formatBuilder = StringBuilder()
                                        val formatter = Formatter(formatBuilder, Locale.getDefault())
                                        exo_duration?.text = Util.getStringForTime(formatBuilder, formatter, player?.duration
                                                ?: 0)
                                        if (resumePosition > 0) {
                                            player?.seekTo(resumePosition)
                                        }
                                    }
                                    Player.STATE_ENDED -> {
                                        player?.seekTo(0)
                                        exo_position?.setText(Util.getStringForTime(formatBuilder, formatter, 0))
                                        exo_progress?.setPosition(0)
                                        exo_play.isSelected = false
                                        pausePlayback()
                                    }
                                }
                            }
                        })
                        pausePlayback()
                    } else{
                        it.message?.let {msg ->
                            showMessage(msg)
                        }

                    }
                }
                Status.ERROR -> {
                    hideLoading()
                    showMessage("信息获取失败！")
                }
                Status.LOADING -> {
                    showState(R.string.loading)
                }
            }
        })
    }

    /**
     * Returns the evaluation with txt read from the text field at call time, so the view must
     * exist; the audio holds whatever the last upload or delete left. A freshly made item is
     * returned but not stored in answerList.
     */
    fun collectEvaluation(): HomeWorkMediaItem {
        val headItem = answerList.evaluation ?: HomeWorkMediaItem(Answer("",""))
        headItem.txt = topTxtText.text.toString()
        return headItem
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
