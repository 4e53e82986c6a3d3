/*
 * Shows a clip's subtitle lines as a list where the user can hear each sentence, record themselves
 * reading it, play the recording back and get a pronunciation score. The fragment reads a title,
 * clip id and JSON list of lines from its arguments, splits speaker labels out of the text, and
 * hands the list to the nested adapter. The adapter expands one row at a time. Its touch handler
 * records to a per-clip, per-script file under the app's files directory. On release it calls the
 * listener and submitAudioFile, which uploads on a background thread and writes the score back
 * into the row.
 */
package com.zentanix.android.ui.textbook

import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.Toolbar
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextSwitcher
import android.widget.TextView
import android.widget.Toast

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.exoplayer2.Player
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.model.ClipActionListener
import com.zentanix.android.data.api.model.FollowEvaluation
import com.zentanix.android.data.api.model.LogInfo
import com.zentanix.android.data.api.model.TextSrt
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.AccessRequestDialog
import com.zentanix.android.util.Logger.DebugLog
import com.zentanix.android.util.VoiceRecorder
import com.zentanix.android.vo.viewmodel.AudioPlayViewModel
import com.zentanix.android.widget.CircleImageView
import com.zentanix.android.widget.WaveFormView

import com.tom_roush.pdfbox.io.IOUtils

import java.io.File
import java.io.FileInputStream
import java.net.URLEncoder
import java.util.UUID

import javax.inject.Inject

import kotlinx.android.synthetic.main.layout_recyclerview.view.*

import okhttp3.MediaType
import okhttp3.RequestBody

import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.doAsync

import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

class FollowTheEvaluationFragment : BaseFragment() {

    companion object FragmentFactory {
        /**
         * Storing the values in arguments rather than fields lets onCreate read them again when
         * the system recreates the fragment; onCreate relies on exactly these three keys.
         */
        fun newInstance(title: String, clipId: String, textJson: String): FollowTheEvaluationFragment {
            return FollowTheEvaluationFragment().apply {
                arguments = Bundle().apply {
                    putString("title", title)
                    putString("clipId", clipId)
                    putString("textJson", textJson)
                }
            }
        }
    }

    /**
     * These lateinit fields are set only in onCreate, and only when arguments exist, so the
     * fragment must be built through newInstance before any view code reads them.
     */
    lateinit var title: String
    lateinit var textJson: String
    lateinit var clipId: String
    /**
     * Optional callback told of each submitted recording; when it is null, scoring still runs but
     * nothing else is notified.
     */
    var listener: ClipActionListener? = null

    /**
     * Each row has a collapsed layout and an expanded test layout; only the row at
     * selectedPosition shows the test layout, so exactly one row is expandable at a time.
     */
    class SrtTestAdapter(val fragment: FollowTheEvaluationFragment) : BaseQuickAdapter<TextSrt, BaseViewHolder>(R.layout.item_srt_test_normal) {

        override fun convert(helper: BaseViewHolder, item: TextSrt) {
            helper.setText(R.id.srt_english, Html.fromHtml(item.englishtext))
            helper.setText(R.id.srt_chinese, item.chinesetext)
            helper.setText(R.id.srtEnglish, Html.fromHtml(item.englishtext))
            helper.setText(R.id.srtChinese, item.chinesetext)
            // Shows a one-based counter, so the first of 12 rows reads 1/12.
            helper.setText(R.id.currentPosition, (helper.adapterPosition + 1).toString() + "/" + itemCount)
            val srtSayWho = helper.getView<TextView>(R.id.srtSayWho)
            srtSayWho.text = Html.fromHtml(item.whoSay)
            // Hides the speaker line when onViewCreated found no label for this item.
            srtSayWho.visibility = if (TextUtils.isEmpty(item.whoSay)) View.GONE else View.VISIBLE
            // Collapsed and expanded layouts use opposite visibility for the same position, so
            // each row shows only one of them.
            helper.getView<View>(R.id.srtLayout).visibility = if (helper.adapterPosition == selectedPosition) View.GONE else View.VISIBLE
            helper.getView<View>(R.id.srtLayout).setOnClickListener {
                // Tapping a collapsed row selects it and rebinds every row, which collapses the
                // previously expanded one.
                selectedPosition = helper.adapterPosition
                notifyDataSetChanged()
            }

            helper.getView<View>(R.id.srtTestLayout).visibility = if (helper.adapterPosition == selectedPosition) View.VISIBLE else View.GONE

            // The remote folder is the numeric script id divided by 100000 with integer division,
            // e.g. 1234567 gives folder 12; a non-numeric id falls back to folder 0.
            val soundUrl = "http://content.learnapp.example/media/scriptid/" + (item.scriptid?.toIntOrNull() ?: 0) / 100000 + "/" + item.scriptid + ".wav"
            // The recording lives at files/FollowTheEvaluation/<clipId>/<scriptid>.wav, so the
            // same script in different clips keeps separate recordings.
            val soundPath = mContext.filesDir.absolutePath.plus("/FollowTheEvaluation").plus("/${fragment.clipId}")
            val soundFile = File(soundPath, item.scriptid + ".wav")
            if (!soundFile.parentFile.exists()) {
                soundFile.parentFile.mkdirs()
            }

            helper.getView<View>(R.id.srtEnglish).setOnClickListener {
                try {
                    DebugLog.e(soundUrl)
                    // Tapping the English text streams the reference audio once through the
                    // fragment's player, with no repeat.
                    fragment.playVideo(soundUrl, Player.REPEAT_MODE_OFF, null)

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            val playLocalButton = helper.getView<ImageView>(R.id.playLocalButton)
            playLocalButton.setOnClickListener { v ->

                if (soundFile.exists()) {
                    // The button's selected flag tracks whether local playback is running, so it
                    // alternates between start and stop on each tap.
                    if (!v.isSelected) {
                        playLocalButton.setImageResource(R.drawable.ic_stop_black_24dp)
                        fragment.getViewModel(AudioPlayViewModel::class.java)?.let {
                            val path = soundFile.absolutePath
                            // Releases any earlier player first, so only one local recording plays
                            // through the shared view model.
                            it.releasePlayer()
                            try {
                                it.mediaPlayer = MediaPlayer.create(it.context, Uri.parse(path))
                                it.mediaPlayer?.start()
                                // When playback finishes by itself, the icon and flag are reset so
                                // that the next tap starts playback again.
                                it.mediaPlayer?.setOnCompletionListener {
                                    playLocalButton.setImageResource(R.drawable.ic_play)
                                    v.isSelected = false
                                }
                            } catch (e: Exception) {
                                DebugLog.e("播放失败")
                            }
                        }
                    } else {
                        playLocalButton.setImageResource(R.drawable.ic_play)
                        fragment.getViewModel(AudioPlayViewModel::class.java)?.releasePlayer()
                    }
                    // The flag flips after either branch, including when MediaPlayer.create failed
                    // inside the try.
                    v.isSelected = !v.isSelected
                } else {
                    // With no recording on disk yet, the user is prompted to record first instead
                    // of playback being attempted.
                    fragment.showMessage("请先按住话筒跟读句子！")
                }
            }

            val scoreTextView = helper.getView<TextSwitcher>(R.id.scoreTextView)
            val audioView = helper.getView<WaveFormView>(R.id.audioView)
            audioView.numberOfWaves = 5f
            audioView?.updateAmplitude(0f, false)
            val circleImageView = helper.getView<CircleImageView>(R.id.readButton)

            // Hold to record into soundFile, release to submit the recording for scoring
            if (circleImageView != null) {
                // The recorder is held per bound row and shared between the down and up events of
                // one press.
                var recorder: VoiceRecorder? = null
                circleImageView.setOnTouchListener { _, event ->
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            val perms = listOf("android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE").toTypedArray()
                            // Without both permissions, a rationale dialog is shown and its
                            // confirm action asks for them with request code 1.
                            if (!EasyPermissions.hasPermissions(circleImageView.context, perms[0], perms[1])) {
                                AccessRequestDialog.showPermissionDialog(
                                        circleImageView.context!!,
                                        "学习伴侣想使用您的外置存储读取与写入、录音权限",
                                        "学习伴侣需要使用您的外置存储读取与写入、录音权限，以便于开始语音评测",
                                        "请到设置-应用-学习伴侣-权限中打开外置存储、录音权限"
                                ) {
                                    val request = PermissionRequest.Builder(fragment, 1, perms[0], perms[1]).build()
                                    request.helper.directRequestPermissions(1, perms[0], perms[1])
                                }
                                // Returning false for ACTION_DOWN means the view does not receive
                                // the rest of this gesture, so no up handling runs for a press
                                // that never started recording.
                                return@setOnTouchListener false
                            }
                            try {
                                recorder = VoiceRecorder()
                                // Recreates the folder in case it was removed since the row was
                                // bound.
                                soundFile.parentFile.mkdirs()
                                recorder?.start(soundFile.absolutePath)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                // A failed start deletes any partial file, so the up handler finds
                                // nothing to submit.
                                soundFile.delete()
                            }
                            // The fill colour and animated waveform show that recording is in
                            // progress.
                            circleImageView.setFillColor(ContextCompat.getColor(mContext, R.color.light_green))
                            audioView?.updateAmplitude(1f, true)
                        }
                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                            try {
                                recorder?.stop()
                            } catch (e: Exception) {
                                e.printStackTrace()
                                soundFile.delete()
                            }
                            // Presses shorter than 300 ms are rejected, e.g. a 250 ms tap shows
                            // the too-short message and is not submitted.
                            if (event.eventTime - event.downTime < 300) {
                                Toast.makeText(fragment.requireActivity(), "录音时间过短，无法评测！", Toast.LENGTH_SHORT).show()
                                circleImageView.setFillColor(ContextCompat.getColor(mContext, R.color.light_green))
                                audioView?.updateAmplitude(0f, false)
                            } else {
                                // Submission needs the file to exist. A recording that failed to
                                // start leaves nothing to submit.
                                val exists = soundFile.exists()
                                circleImageView.setFillColor(ContextCompat.getColor(mContext, R.color.light_green))
                                audioView?.updateAmplitude(0f, false)
                                if (exists) {
                                    //提交评测并记录
                                    item.scriptid?.let {
                                        // The listener is told first, then the same file is
                                        // uploaded for scoring into this row's score view.
                                        fragment.listener?.readScript(fragment.clipId, it, soundFile)
                                        fragment.submitAudioFile(item.englishtext, soundFile, scoreTextView, "${item.scriptid}")
                                    }
                                }
                            }
                        }
                    }
                    // Consuming every handled event keeps the whole press routed to this listener.
                    true
                }
            }

        }

        /**
         * Starts at 0, so the first row is expanded when the list first appears.
         */
        private var selectedPosition = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Each key has its own default when missing, e.g. clipId becomes "-1" and textJson
            // becomes empty.
            title = it.getString("title", "跟读评测")
            clipId = it.getString("clipId", "-1")
            textJson = it.getString("textJson", "")
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {

        val view = inflater.inflate(R.layout.layout_recyclerview, container, false)
        view.swipeRefreshLayout.isEnabled = false
        view.recyclerView.layoutManager = LinearLayoutManager(view.context)
        // The adapter starts empty; onViewCreated supplies the parsed lines once the toolbar is
        // set up.
        view.recyclerView.adapter = SrtTestAdapter(this)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar: Toolbar = view.findViewById(R.id.toolbar_base)
        toolbar.visibility = View.VISIBLE
        toolbar.title = title
        toolbar.navigationIconResource = R.drawable.ic_action_back
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        // textJson must hold a JSON array of lines, because the loop below uses the parsed list
        // directly.
        val list = Gson().fromJson<List<TextSrt>>(
                textJson,
                object : TypeToken<List<TextSrt>>() {

                }.type
        )

        // The loop edits the parsed objects in place, so the list given to the adapter carries the
        // split text.
        for (item in list.sortedBy { it.paragraph }) {

            // A single colon after a lowercase letter marks a speaker label, e.g. "tom:Hello"
            if (item.englishtext.count { it.equals(':') } == 1) {
                // The colon must be neither the first nor the last character, e.g. "Hi:" is left
                // alone while "tom:Hello" gives speaker "tom:" and text "Hello".
                if (item.englishtext.indexOf(":") in 1..(item.englishtext.length - 2)) {
                    val char = item.englishtext[item.englishtext.indexOf(":") - 1]
                    if ('a' <= char && 'z' >= char) {
                        item.whoSay = item.englishtext.split(":")[0] + ":"
                        item.englishtext = item.englishtext.split(":")[1]
                    }
                }
            }


            // The Chinese text is checked for an ASCII colon first and only then for the
            // full-width colon; a label found here replaces any speaker taken from the English
            // text.
            if (item.chinesetext.count { it.equals(':') } == 1) {
                if (item.chinesetext.indexOf(":") in 1..(item.chinesetext.length - 2)) {
                    val char = item.chinesetext[item.chinesetext.indexOf(":") - 1]
                    if ('a' <= char && 'z' >= char) {
                        item.whoSay = item.chinesetext.split(":")[0] + ":"
                        item.chinesetext = item.chinesetext.split(":")[1]
                    }
                }
            } else
                if (item.chinesetext.count { it.equals('：') } == 1) {
                    if (item.chinesetext.indexOf("：") in 1..(item.chinesetext.length - 2)) {
                        val char = item.chinesetext[item.chinesetext.indexOf("：") - 1]
                        if ('a' <= char && 'z' >= char) {
                            item.whoSay = item.chinesetext.split("：")[0] + "："
                            item.chinesetext = item.chinesetext.split("：")[1]
                        }
                    }
                }

            // Before the list is shown, any existing .mp3 file for each script in this clip's
            // folder is deleted.
            val soundPath = context?.filesDir?.absolutePath.plus("/FollowTheEvaluation").plus("/${clipId}")
            val soundFile = File(soundPath, item.scriptid + ".mp3")
            if (soundFile.exists())
                soundFile.delete()
        }

        (view.recyclerView.adapter as SrtTestAdapter).setNewData(list)
    }

    override fun onDestroyView() {
        // Releases local playback so it does not continue after the row views are gone.
        getViewModel(AudioPlayViewModel::class.java)?.releasePlayer()
        super.onDestroyView()
    }

    @Inject
    lateinit var apiHelper: ApiHelper

    fun submitAudioFile(englishText: String, destFile: File, scoreTextView: TextSwitcher, scriptid: String) {
        // The progress state is shown on the UI thread before the upload starts; both result paths
        // hide it again.
        showState(R.string.submiting)

        // A fresh id is sent with the upload and included in any error log, so a failed request
        // can be matched with its log entry.
        val uuid = UUID.randomUUID().toString()

        doAsync {
            try {
                // Reads the whole recording into memory and sends it as raw bytes.
                val requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), FileInputStream(destFile).use { IOUtils.toByteArray(it) })
                // The call runs synchronously on the background thread, and the expected English
                // text is URL-encoded for the request.
                val response = apiHelper.postAudioFile("https://ai.learnapp.example:8080/stt", requestBody, URLEncoder.encode(englishText), uuid, scriptid).execute()
                // View updates are moved back to the UI thread; requireActivity throws if the
                // fragment has been detached by then.
                requireActivity().runOnUiThread {
                    hideProgress()
                    val resultString = response.body()?.string()
                    if (resultString != null) {
                        val evaluationResult = Gson().fromJson(resultString, FollowEvaluation::class.java)
                        // A result of 0 means success, and the score is multiplied by 10 before it
                        // is shown; any other result shows the server's message.
                        if (evaluationResult.result == 0) {
                            scoreTextView.setText("${(evaluationResult.score * 10)}")
                        } else {
                            showMessage(evaluationResult.message)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()

                // On any failure, the progress is hidden and an error shown, and a separate
                // background task then reports the exception with the upload id; failures of that
                // report are only printed.
                requireActivity().runOnUiThread {
                    hideProgress()
                    showPosition(R.string.error_network)
                    doAsync {
                        try {
                            val logger = LogInfo()
                            logger.type = "FollowTheEvaluationFragment.submitAudioFile"
                            logger.message = "uuid:${uuid}-message:${e.message}"
                            apiHelper.submitLogInfo("https://api.learnapp.example/internal/Logger/Info", logger.type, logger.message).execute()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

}
