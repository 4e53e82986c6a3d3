/*
 * Shows one section of a homework answer card so a teacher can draw on its picture, edit its text
 * and attach a recorded voice note, or so a student can view it with editing turned off. The
 * section comes in through the fragment arguments, and every edit is written into its first media
 * item. After each edit, bindViews runs again and redraws the screen from that item. A recording
 * starts on a long press, is uploaded after release, and is stored as the item's audio together
 * with its local path. Playback uses BaseFragment's player, fed either from that local file or
 * from an address fetched from the server, and getResultAnswer copies the edited text back before
 * the caller reads the section.
 */
package com.zentanix.android.ui.teacher

import android.Manifest
import android.arch.lifecycle.Observer
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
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
import com.zentanix.android.data.api.model.TCustomHomeWorkSection
import com.zentanix.android.data.api.model.UploadResult
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkOnlyResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.student.CloudPicFragment
import com.zentanix.android.util.AccessRequestDialog
import com.zentanix.android.util.Logger
import com.zentanix.android.util.VoiceRecorder
import com.zentanix.android.vo.Resource
import com.zentanix.android.vo.Status
import java.io.File
import java.util.Formatter
import java.util.Locale
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_hand_correct.*
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest
import retrofit2.Call

/**
 * The student flag decides between the editable teacher view and the read-only student view, and
 * answer is the single model that every handler below mutates.
 */
class HandCorrectFragment : BaseFragment() {
    /**
     * Changed in place by every handler, so the object returned by getResultAnswer is the same one
     * passed in through newInstance.
     */
    lateinit var answer: TCustomHomeWorkSection
    /**
     * When true, the record, revert and delete buttons are hidden and the text box is disabled.
     */
    var student: Boolean = false

    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var appExecutors: AppExecutors

    /**
     * Read when the player reaches the ready state; only a positive value makes playback jump to
     * that position.
     */
    var seekPosition: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments must come from newInstance; any other way of creating the fragment fails
        // here on the non-null assertion.
        answer = arguments!!.getSerializable("answer") as TCustomHomeWorkSection
        if (answer.medias == null || answer.medias.isEmpty()) {
            // A blank first media item guarantees that first() calls elsewhere always have an
            // item. A new list, since Gson leaves a card's "medias": null as null.
            answer.medias = arrayListOf(HomeWorkMediaItem(Answer("", "")))
        }
        student = arguments!!.getBoolean("student")

        // Created here, before any view exists, because progressRunnable and the playback-ended
        // handler both use these lateinit fields and would throw if they were not yet set.
        formatBuilder = StringBuilder()
        formatter = Formatter(formatBuilder, Locale.getDefault())
    }

    companion object {
        /**
         * Packs the section and the student flag into the arguments so onCreate can read them
         * back, including after the fragment is recreated.
         */
        fun newInstance(answer: TCustomHomeWorkSection, student: Boolean): HandCorrectFragment {
            val fragment = HandCorrectFragment()
            val args = Bundle()
            args.putSerializable("answer", answer)
            args.putBoolean("student", student)
            fragment.arguments = args
            return fragment
        }
    }


    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_hand_correct, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()

        val sb = StringBuffer()
        // One path per view creation, for example <external files
        // dir>/recordAudio/temp_<millis>.mp3; every recording made in this view overwrites the
        // same file.
        val filePath = sb.append(context!!.getExternalFilesDir(null).absolutePath).append("/recordAudio").append("/temp_${System.currentTimeMillis()}").append(".mp3").toString()
        val file = File(filePath)



        // bindViews runs just before this and sets the same visibility again, so the result is the
        // same: hidden for students or when the first item already has audio.
        voiceMessageButton.visibility = if (student || answer.medias.firstOrNull()?.audio != null) GONE else VISIBLE
        revertButton.visibility = if (student) GONE else VISIBLE
        deleteButton.visibility = if (!student) VISIBLE else GONE
        mediaTxtText.isEnabled = !student


        // Kept by the touch listener across events, so the UP event stops the same recorder that
        // the DOWN event started; each press creates a new one.
        var voiceRecorder: VoiceRecorder? = null
        voiceMessageButton?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        val perms = arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        // Both permissions must be granted before recording; otherwise a dialog
                        // explains them and asks for them with request code 1 once the user
                        // accepts.
                        if (!EasyPermissions.hasPermissions(v.context, perms[0], perms[1])) {
                            // Explain the permissions first, then request them once the user accepts
                            AccessRequestDialog.showPermissionDialog(v.context,
                                    "学习宝想使用您的外置存储读取与写入、录音权限",
                                    "学习宝需要使用您的外置存储读取与写入、录音权限，以便于开始语音评测",
                                    "请到设置-应用-学习宝-权限中打开外置存储、录音权限") {
                                PermissionRequest.Builder(this@HandCorrectFragment,
                                        1,
                                        perms[0], perms[1]).build().helper.directRequestPermissions(1, perms[0], perms[1])
                            }
                            // Returning false on DOWN means this gesture gets no UP event, so
                            // nothing is stopped or uploaded.
                            return false
                        }
                        try {
                            voiceRecorder = VoiceRecorder()
                            // The recordAudio folder may not exist yet, and the recorder cannot
                            // create a file inside a missing folder.
                            file.parentFile.mkdirs()
                            voiceRecorder?.start(file.absolutePath)
                        } catch (e: Exception) {
                            // If starting fails, the recorder is dropped and the gesture is
                            // abandoned in the same way as a missing permission.
                            e.printStackTrace()
                            voiceRecorder = null
                            return false
                        }
                        voiceMessageButton?.setText(R.string.stop_evluator)
                        voiceMessageButton?.setBackgroundResource(R.drawable.round_normal_red)
                    }
                    MotionEvent.ACTION_UP,
                    MotionEvent.ACTION_CANCEL -> {
                        try {
                            // Stop errors are only logged; the checks below still decide from the
                            // press length and whether the file exists.
                            voiceRecorder?.stop()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // Press length comes from the event's own timestamps: a 250 ms press shows
                        // the too-short message and uploads nothing, while an 800 ms press goes on
                        // to upload if the file exists.
                        if (event.eventTime - event.downTime < 300) {
                            Toast.makeText(requireActivity(), "录音时间过短，无法评测！", Toast.LENGTH_SHORT).show()
                            voiceMessageButton?.text = "长按留言"
                            voiceMessageButton?.setBackgroundResource(R.drawable.round_blue)
                        } else {
                            val exists = file.exists()
                            voiceMessageButton?.text = "长按留言"
                            voiceMessageButton?.setBackgroundResource(R.drawable.round_blue)
                            if (exists) {
                                // The upload starts 500 ms after release, on the button's message
                                // queue, through UploadRunnable.
                                voiceMessageButton?.postDelayed(UploadRunnable(file, this@HandCorrectFragment), 500)
                            }
                        }
                    }
                }
                // Returning true claims the gesture, so this listener keeps receiving the UP or
                // CANCEL event that stops the recording.
                return true
            }
        })
    }

    /**
     * The text box is only copied into the model here and before each rebind, so callers must use
     * this method instead of reading answer directly.
     */
    fun getResultAnswer(): TCustomHomeWorkSection {
        answer.medias.firstOrNull()?.txt = mediaTxtText.text.toString()
        return answer
    }

    /**
     * Runs again after every edit. It replaces the picture fragment, refreshes the text and audio
     * views, and attaches new click listeners each time.
     */
    private fun bindViews() {
        // Clearing the drawn image makes the next bind fall back to the solution's picture; the
        // typed text is saved first because the rebind overwrites the text box from the model.
        revertButton.setOnClickListener {
            answer.medias.firstOrNull()?.image = null
            answer.medias.firstOrNull()?.txt = mediaTxtText.text.toString()
            bindViews()
        }

        if (!TextUtils.isEmpty(answer.sectionTitle)) {
            answerTypeName?.text = answer.sectionTitle
        }

        // A drawn image with a non-empty id takes priority over the first solution media's answer.
        // An image that is null or has an empty id falls back to the solution, and if neither
        // exists no picture is shown.
        var image = answer.medias.firstOrNull()?.image

        var standAnswer = answer.solutions.firstOrNull()?.medias?.firstOrNull()?.answer
        if (image != null && !TextUtils.isEmpty(image.id)) {
            standAnswer = image
        }

        if (standAnswer != null) {
            // Using replace on the same container means each rebind swaps out the previous picture
            // fragment instead of stacking a new one on top.
            val fragment = CloudPicFragment.newInstance(standAnswer)
            fragment.listener = CloudPicCallback(fragment, this, standAnswer)
            childFragmentManager.beginTransaction().replace(R.id.picFrameLayout, fragment).commit()
        }

        if (answer.medias != null && !answer.medias.isEmpty()) {
            mediaTxtText.setText(answer.medias.first().txt.toString())
            // The playback row appears only when the first item has audio, and for teachers the
            // record button shows only when it does not.
            voiceMessageLayout.visibility = if (answer.medias.first().audio == null) GONE else VISIBLE
            if (!student) {
                voiceMessageButton.visibility = if (answer.medias.first().audio == null) VISIBLE else GONE
            }

            // The local copy is used only if its path is set and the file still exists on disk;
            // otherwise lp is empty and the audio is loaded from the server.
            var lp = if (!TextUtils.isEmpty(answer.medias.first().audio?.localPath) && File(answer.medias.first().audio?.localPath).exists()) answer.medias.first().audio?.localPath else ""
            // Removing before posting keeps a single 50 ms progress loop running, no matter how
            // many times bindViews runs.
            exo_position?.removeCallbacks(progressRunnable)
            exo_position?.post(progressRunnable)
            if (!TextUtils.isEmpty(lp)) {
                playVideo(lp!!, 0, object : Player.EventListener {
                    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                        when (playbackState) {
                            // Removing before adding keeps exactly one scrub listener on the bar,
                            // even when the ready state is reported more than once.
                            Player.STATE_READY -> {
                                exo_progress?.setDuration(player?.duration ?: 0)
                                exo_progress?.removeListener(scrubListener)
                                exo_progress?.addListener(scrubListener)
                                //set duration
                                val formatBuilder = StringBuilder()
                                val formatter = Formatter(formatBuilder, Locale.getDefault())
                                exo_duration?.text = Util.getStringForTime(formatBuilder, formatter, player?.duration ?: 0)
                                if (seekPosition > 0) {
                                    player?.seekTo(seekPosition)
                                }
                            }
                            // At the end of playback, the position goes back to zero, the display
                            // shows 0:00 and the play button returns to its unselected state.
                            Player.STATE_ENDED -> {
                                player?.seekTo(0)
                                exo_position?.text = Util.getStringForTime(formatBuilder, formatter, 0)
                                exo_progress?.setPosition(0)
                                exo_play.isSelected = false
                                pausePlayback()
                            }
                        }
                    }
                })
                // Paused at once, so the audio starts only when the play button is pressed.
                pausePlayback()
            } else if (answer.medias.first().audio != null) {
                // A recorded audio with no usable local file is played from an address fetched by
                // its id.
                loadCloudFile(answer.medias.first().audio?.id)
            }

            // Deleting the audio brings back the record button on the next bind; the text is saved
            // first for the same reason as in revert.
            deleteButton?.setOnClickListener {
                answer.medias.first().audio = null
                answer.medias.firstOrNull()?.txt = mediaTxtText.text.toString()
                bindViews()
            }

            exo_play?.setOnClickListener {
                // The selected state stands for "playing"; if there is no player yet, the button's
                // state flips but playback is not touched.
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
    }

    /**
     * Reposts itself every 50 ms, which is about 20 updates a second, to keep the time text and
     * the progress bar in step with the player.
     */
    private val progressRunnable = object : Runnable {
        override fun run() {
            val position = player?.currentPosition ?: 0
            exo_position?.text = Util.getStringForTime(formatBuilder, formatter, position)
            exo_progress?.setPosition(player?.currentPosition ?: 0)
            exo_position?.postDelayed(this, 50)
        }
    }

    lateinit var formatBuilder: StringBuilder
    lateinit var formatter: Formatter

    /**
     * Progress updates stop while the user drags the bar. On release the player seeks to the
     * dragged position and updates start again.
     */
    val scrubListener = object : TimeBar.OnScrubListener {
        override fun onScrubStart(timeBar: TimeBar?,
                                  position: Long) {
            exo_position?.removeCallbacks(progressRunnable)
        }

        override fun onScrubStop(timeBar: TimeBar?,
                                 position: Long,
                                 canceled: Boolean) {
            player?.seekTo(position)
            exo_position?.post(progressRunnable)
        }

        override fun onScrubMove(timeBar: TimeBar?, position: Long) {

        }
    }

    /**
     * NetworkOnlyResource always fetches. saveCallResult parses the body into the captured local,
     * and loadFromDb hands that same value back, which is how the observer below reads the result.
     */
    private fun loadCloudFile(fileId: String?) {
        var cloudFileResult: CloudFileRealResult? = null
        val call = object : NetworkOnlyResource<CloudFileRealResult?, ResponseBody>(appExecutors) {
            override fun saveCallResult(item: ResponseBody) {
                cloudFileResult = Gson().fromJson(item.string(), CloudFileRealResult::class.java)
                Logger.e(cloudFileResult ?: "")
            }

            override fun shouldFetch(data: CloudFileRealResult?): Boolean {
                return true
            }

            override fun loadFromDb(): CloudFileRealResult? {
                return cloudFileResult
            }

            override fun createCall(): Call<ResponseBody> {
                // The request address ends with the file id, so a null id is placed into the path
                // as written.
                val key = "https://files.example/api/files/geturl/${fileId}"
                return apiHelper.getCloudFile(key)
            }
        }

        // Observed with the fragment as lifecycle owner, so callbacks stop once the fragment is
        // destroyed.
        call.asLiveData().observe(this,
                Observer<Resource<CloudFileRealResult?>> {
                    when (it?.status) {
                        Status.SUCCESS -> {
                            hideProgress()
                            // A missing code counts as 1, so only an explicit code of 0 is treated
                            // as success.
                            if ((cloudFileResult?.code ?: 1) == 0) {
                                // The same ready and ended handling as for the local file, but the
                                // source is the server address; a missing path becomes an empty
                                // string.
                                val cloudPath = cloudFileResult?.data?.path ?: ""
                                playVideo(cloudPath, 0, object : Player.EventListener {
                                    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                                        when (playbackState) {
                                            Player.STATE_READY -> {
                                                exo_progress?.setDuration(player?.duration ?: 0)
                                                exo_progress?.removeListener(scrubListener)
                                                exo_progress?.addListener(scrubListener)
                                                //set duration
                                                val formatBuilder = StringBuilder()
                                                val formatter = Formatter(formatBuilder, Locale.getDefault())
                                                exo_duration?.text = Util.getStringForTime(formatBuilder, formatter, player?.duration ?: 0)
                                                if (seekPosition > 0) {
                                                    player?.seekTo(seekPosition)
                                                }
                                            }
                                            Player.STATE_ENDED -> {
                                                player?.seekTo(0)
                                                exo_position?.text = Util.getStringForTime(formatBuilder, formatter, 0)
                                                exo_progress?.setPosition(0)
                                                exo_play.isSelected = false
                                                pausePlayback()
                                            }
                                        }
                                    }
                                })
                                pausePlayback()
                            } else {
                                // On a non-zero code, only the resource's own message is shown,
                                // and only if it has one.
                                it.message?.let { error -> showMessage(error) }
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
     * Holds the file and the fragment so the delayed post in the touch listener can call
     * uploadAudio later.
     */
    private class UploadRunnable constructor(private val file: File, private val fragment: HandCorrectFragment) : Runnable {
        override fun run() {
            fragment.uploadAudio(file)
        }
    }

    /**
     * When the picture is tapped, a teacher opens the drawing screen and a student gets a plain
     * preview.
     */
    private class CloudPicCallback constructor(private val cloudPicFragment: CloudPicFragment, private val fragment: HandCorrectFragment, private val answer: Answer) : CloudPicFragment.OnPathSelectedListener {
        override fun onPathSelected(path: String) {
            if (!fragment.student) {
                val drawFragment = PicDrawFragment.newInstance(path)
                drawFragment.listener = object : PicDrawFragment.AnswerListener {
                    override fun onAnswer(drawable: Answer) {
                        // The drawing result replaces the item's image; because it has an id, the
                        // next bind shows it instead of the solution picture.
                        fragment.answer.medias.first().image = drawable
                        fragment.answer.medias.firstOrNull()?.txt = fragment.mediaTxtText.text.toString()
                        fragment.bindViews()
                    }

                }
                cloudPicFragment.addFragment(drawFragment)
            } else {
                cloudPicFragment.addFragment(AnswerCardPreviewFragment.PicPreViewFragment.createFragment(path))

            }
        }
    }

    /**
     * Sends the recording as a multipart upload and, on success, attaches it to the first media
     * item as its audio.
     */
    private fun uploadAudio(audioFile: File) {
        // The size is compared in bytes, so any file above 20 MiB (20,971,520 bytes) is rejected.
        if (audioFile.length() > 20L * 1024 * 1024) {
            Toast.makeText(requireActivity(), "文件上传不能大于20M", Toast.LENGTH_SHORT).show()
            return
        }
        var uploadResult: UploadResult? = null
        val call = object : NetworkOnlyResource<UploadResult?, ResponseBody>(appExecutors) {
            override fun saveCallResult(item: ResponseBody) {
                uploadResult = Gson().fromJson(item.string(), UploadResult::class.java)
            }

            override fun shouldFetch(data: UploadResult?): Boolean {
                return true
            }

            override fun loadFromDb(): UploadResult? {
                return uploadResult
            }

            override fun createCall(): Call<ResponseBody> {

                // The file is sent as one form part named "file" under its own file name.
                val fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), audioFile)
                val files = MultipartBody.Builder()
                        .addFormDataPart("file", audioFile.name, fileBody).build().parts()
                // The upload address includes the current user's id from BaseFragment and the
                // correct=1 query flag.
                return apiHelper.submitFile("https://files.example/api/files/upload/${user?.userid}?correct=1", files)
            }
        }

        call.asLiveData().observe(this@HandCorrectFragment,
                Observer<Resource<UploadResult?>> {
                    Logger.e(uploadResult.toString())
                    // The non-null assertion assumes LiveData never delivers a null resource here.
                    when (it!!.status) {
                        Status.SUCCESS -> {
                            hideProgress()
                            if (uploadResult?.code == 0) {
                                uploadResult?.data?.files?.firstOrNull()?.let { file ->
                                    answer.medias.firstOrNull()?.audio = Answer(file.id, file.path).apply {
                                        localPath = audioFile.absolutePath
                                    }
                                }
                                // The text is saved before bindViews because the rebind reloads
                                // the text box from the model.
                                answer.medias.firstOrNull()?.txt = mediaTxtText.text.toString()
                                bindViews()
                            } else {
                                showMessage(uploadResult?.message ?: "上传失败！")
                            }
                        }
                        Status.ERROR -> {
                            hideProgress()
                            // Shows the server's message if the body was parsed, and a generic
                            // failure text otherwise.
                            showMessage(uploadResult?.message ?: "上传失败！")
                        }
                        Status.LOADING -> {
                            showState(R.string.submiting)
                        }
                    }
                })
    }

    /**
     * Only calls the superclass.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
