/*
 * Runs a sentence read-aloud exercise: it parses a clip's JSON script into a list, plays each
 * sentence's audio, then lets the learner hold a button to record a WAV reply that is uploaded for
 * scoring. Control cycles through playCurrentScript, the long-press that leads to startCountdown
 * and startRecording, stopRecording, submitRecordFile and submitRecordFileComplete, which either
 * replays the sentence or advances ScriptAdapter.selectIndex until finishStudy. The playing flag
 * is shared by the touch, long-press and list click handlers, so none of them act while a feedback
 * sound is playing. Scores collect in studyScripts and are averaged both for the result screen and
 * in saveStudyProgress, which onDestroy calls. Script setup only begins after checkRule finds the
 * microphone permission.
 */
package com.zentanix.android.ui.young.sentence_reading

import android.Manifest
import android.animation.Animator
import android.animation.ValueAnimator
import android.arch.lifecycle.Observer
import android.graphics.Color
import android.media.MediaPlayer
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import cafe.adriel.androidaudiorecorder.Util
import cafe.adriel.androidaudiorecorder.model.AudioChannel
import cafe.adriel.androidaudiorecorder.model.AudioSampleRate
import cafe.adriel.androidaudiorecorder.model.AudioSource

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.model.Clip
import com.zentanix.android.data.api.model.Detail
import com.zentanix.android.data.api.model.FollowEvaluation
import com.zentanix.android.data.api.model.LogInfo
import com.zentanix.android.data.api.model.SentenceReadRecordType
import com.zentanix.android.data.api.model.SentenceReadingTextSrt
import com.zentanix.android.data.api.model.StudyContentScript
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.db.DbHelper
import com.zentanix.android.repository.NetworkOnlyResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.common.YoungWordFollowReadOverFragment
import com.zentanix.android.ui.young_homework.YoungStudyInfoType
import com.zentanix.android.util.AccessRequestDialog
import com.zentanix.android.util.ImageAnimator
import com.zentanix.android.util.Logger
import com.zentanix.android.util.VipTipsDialogHelper
import com.zentanix.android.util.smoothToCenterPosition
import com.zentanix.android.vo.Resource
import com.zentanix.android.vo.Status
import com.zentanix.android.vo.viewmodel.YoungLearnViewModel

import com.tom_roush.pdfbox.io.IOUtils

import java.io.File
import java.io.FileInputStream
import java.util.ArrayList
import java.util.UUID

import javax.inject.Inject

import kotlin.math.roundToInt

import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody

import omrecorder.OmRecorder
import omrecorder.PullTransport
import omrecorder.Recorder

import org.jetbrains.anko.doAsync

import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

class SentenceReadingFragment : BaseFragment() {

    /**
     * Source of the script JSON (textjson) and the title; set from the arguments in onCreate.
     */
    var clip: Clip? = null
    /**
     * Parsed sentences, also the adapter's backing data, so selectIndex indexes into this list and
     * recordType or score changes made here show up after a notify call.
     */
    var sentenceReadingTextSrtList: ArrayList<SentenceReadingTextSrt> = ArrayList()
    var scriptAdapter: ScriptAdapter? = null

    /**
     * Set true only when the long-press fires; ACTION_UP reads it to tell a real hold from a tap
     * released too early.
     */
    var recordStarted = false
    //录制完毕
    var completed: Boolean = false

    var studyType: YoungStudyInfoType = YoungStudyInfoType.NONE
    var lessonDetail: Detail? = null

    //是否处于“动作进行中”状态
    var playing: Boolean = false

    var recorder: Recorder? = null
    private val paceFactor = 1.5
    /**
     * WAV file for the current take, created in the cache dir by startRecording and read whole in
     * createCall.
     */
    var tempFile: File? = null

    var mediaPlayer: MediaPlayer? = null

    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var dbHelper: DbHelper

    /**
     * Consecutive zero-score takes on the current sentence; reset to 0 whenever the list advances.
     */
    var failCount: Int = 0

    /**
     * One entry per scored sentence, matched by scriptid, so a retake overwrites the earlier score
     * instead of adding a duplicate.
     */
    var studyScripts: ArrayList<StudyContentScript> = ArrayList()

    /**
     * Floor for the recording countdown in milliseconds, so short sentences still get 15 seconds.
     */
    private val minDuration = 15000L;

    /**
     * One animator reused for every take; its value runs from 0 to 1 over the countdown, and
     * ACTION_UP compares it to 1 to see whether the timer has already finished.
     */
    private val countDownAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f)

    /**
     * Feedback clips for scores of 80 and above; one is picked at random each time.
     */
    private val praiseSoundIds = arrayListOf(
            R.raw.follow_read_bingo,
            R.raw.follow_read_bravo,
            R.raw.follow_read_excellent,
            R.raw.follow_read_fantastic,
            R.raw.follow_read_great,
            R.raw.follow_read_marvelous,
            R.raw.follow_read_nice,
            R.raw.follow_read_perfect,
            R.raw.follow_read_super,
            R.raw.follow_read_terrific,
            R.raw.follow_read_verygood,
            R.raw.follow_read_welldone,
            R.raw.follow_read_wonderful,
            R.raw.follow_read_wow
    )

    companion object {
        // Argument keys must match the ones read back in onCreate; all three values travel through
        // the Bundle as Serializable.
        fun newInstance(clip: Clip, lessonDetail: Detail, studyType: YoungStudyInfoType): SentenceReadingFragment {
            return SentenceReadingFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("clip", clip)
                    putSerializable("lessonDetail", lessonDetail)
                    putSerializable("studyType", studyType)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are read here so they are ready before onViewCreated reaches setupScripts.
        clip = arguments?.getSerializable("clip") as Clip?
        lessonDetail = arguments?.getSerializable("lessonDetail") as Detail?
        studyType = arguments?.getSerializable("studyType") as YoungStudyInfoType
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_sentence_reading, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.backButton).setOnClickListener {
            fragmentManager?.popBackStack()
        }
        // Setup waits for the microphone permission; if it is missing, setupScripts runs later
        // from onRequestPermissionsResult instead.
        checkRule {
            setupScripts()
        }
    }

    /**
     * Builds the adapter, parses the script, wires the record button gestures and starts playing
     * the current sentence. It is reached from onViewCreated or after the permission is granted.
     */
    fun setupScripts() {
        scriptAdapter = ScriptAdapter().apply {
            setOnItemChildClickListener { _, view, position ->
                when (view!!.id) {
                    R.id.itemLayout -> {
                        if (playing) return@setOnItemChildClickListener
                        // A tap replays audio only for the current sentence, and only once its
                        // audio has finished at least once (PLAYED).
                        if (data[position].recordType == SentenceReadRecordType.PLAYED && position == selectIndex) {
                            playCurrentScript()
                        }
                    }
                }
            }
        }
        try {
            //获取对话列表
            val gson = Gson()
            // If parsing throws, the list keeps its previous contents, normally empty, so the
            // check below closes the screen.
            sentenceReadingTextSrtList = gson.fromJson<ArrayList<SentenceReadingTextSrt>>(clip?.textjson, ScriptListTypeToken().type)
        } catch (e: Exception) {
            Logger.error("clip-TextJson:${clip?.textjson}")
            e.printStackTrace()
        }

        // With no sentences there is nothing for selectIndex to point at, so the fragment closes
        // before any lookup.
        if (sentenceReadingTextSrtList.isEmpty()) {
            Toast.makeText(requireActivity(), "脚本数据异常", Toast.LENGTH_SHORT).show()
            fragmentManager?.popBackStack()
            return
        }

        requireView().findViewById<RecyclerView>(R.id.scriptRecyclerView).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.scriptRecyclerView).adapter = scriptAdapter
        scriptAdapter?.setNewData(sentenceReadingTextSrtList)

        requireView().findViewById<TextView>(R.id.scriptName).text = clip?.clip_title.toString()

        // Pairs with the long-click handler: DOWN clears recordStarted, the long-press sets it,
        // and UP decides what the release means. Returning false lets the view still detect the
        // long-press.
        requireView().findViewById<ImageView>(R.id.recordImageView).setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    if (playing) return@setOnTouchListener false
                    recordStarted = false
                }
                MotionEvent.ACTION_UP -> {
                    if (playing) return@setOnTouchListener false
                    view.performClick()
                    // Released before the long-press fired, so nothing was recorded: restore the
                    // idle UI and show a toast.
                    if (!recordStarted) {
                        showRecordIdleUi()
                        Toast.makeText(requireActivity(), "时间太短了，请重新长按", Toast.LENGTH_SHORT).show()
                    } else {
                        // If the countdown already reached 1, onAnimationEnd has stopped and
                        // submitted the take, so the release must not do it a second time.
                        if (countDownAnimator.animatedValue.toString().toFloat() != 1f) {
                            stopRecording()
                        }
                    }
                }
            }
            false
        }

        requireView().findViewById<ImageView>(R.id.recordImageView).setOnLongClickListener {
            if (playing) {
                return@setOnLongClickListener true
            }
            recordStarted = true


            // Non-VIP, non-master users need a positive word_count to record; each scored take
            // spends one in the SUCCESS branch. Both dialog callbacks close the screen.
            if (user?.isVip != true && user?.isMaster() != true &&(user?.word_count ?: 0) <= 0) {
                Logger.log("")
                VipTipsDialogHelper.show(context!!, false, activity!!, user!!, {
                    fragmentManager?.popBackStack()
                }, {
                    fragmentManager?.popBackStack()
                })
                // Cleared so the following ACTION_UP treats the release as a too-short tap and
                // does not call stopRecording.
                recordStarted = false
                return@setOnLongClickListener true
            }
            showRecordingUi()
            return@setOnLongClickListener true
        }

        // Playback of the first sentence starts at once; the record controls appear when it ends.
        playCurrentScript()
    }

    /**
     * State while sentence audio plays: animated speaker shown, record controls hidden.
     */
    private fun showPlaybackUi() {
        requireView().findViewById<ImageView>(R.id.audioImageView).visibility = View.VISIBLE
        ImageAnimator.startAnimation(requireView().findViewById<ImageView>(R.id.audioImageView))
        requireView().findViewById<LinearLayout>(R.id.recordLayout).visibility = View.GONE
    }

    /**
     * Idle state waiting for a long-press. Because it cancels the countdown, every path that
     * returns to idle also stops the timer.
     */
    private fun showRecordIdleUi() {
        countDownAnimator.cancel()
        ImageAnimator.stopAnimation(requireView().findViewById<ImageView>(R.id.audioImageView))
        requireView().findViewById<ImageView>(R.id.audioImageView).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.recordLayout).visibility = View.VISIBLE

        requireView().findViewById<TextView>(R.id.recordTip2).visibility = View.GONE
        requireView().findViewById<ProgressBar>(R.id.countDownLine).visibility = View.GONE

        requireView().findViewById<TextView>(R.id.recordTip1).text = resources.getString(R.string.long_press_to_record)
        requireView().findViewById<ImageView>(R.id.recordImageView).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.recordPlayImageView).visibility = View.GONE

    }

    /**
     * Switches to the recording state and starts the countdown, which in turn starts the recorder.
     */
    private fun showRecordingUi() {
        countDownAnimator.cancel()
        ImageAnimator.stopAnimation(requireView().findViewById<ImageView>(R.id.recordPlayImageView))
        requireView().findViewById<TextView>(R.id.recordTip2).visibility = View.VISIBLE
        requireView().findViewById<ProgressBar>(R.id.countDownLine).visibility = View.VISIBLE

        requireView().findViewById<TextView>(R.id.recordTip1).text = resources.getString(R.string.release_to_stop)
        requireView().findViewById<ImageView>(R.id.recordImageView).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.recordPlayImageView).visibility = View.VISIBLE
        ImageAnimator.startAnimation(requireView().findViewById<ImageView>(R.id.recordPlayImageView))

        startCountdown()
    }

    /**
     * Sizes the countdown from the current sentence's begintime and endtime, strings in seconds
     * converted to milliseconds, then shows the limit in whole seconds and drains the progress bar
     * over it.
     */
    private fun startCountdown() {
        if (scriptAdapter == null) return
        val script = sentenceReadingTextSrtList[scriptAdapter!!.selectIndex]

        //开始计时
        var duration = 0L
        //计算脚本时间
        try {
            duration = (script.endtime.toFloat() * 1000).toLong() - (script.begintime.toFloat() * 1000).toLong() * paceFactor.toLong()
        } catch (e: Exception) {
            Logger.error("脚本时间计算错误")
            e.printStackTrace()
        }
        // If the times fail to parse, duration stays 0 and is raised here. Example: a computed
        // 4000 ms becomes 15000 ms, so the tip shows 15 seconds and the bar max is 15000.
        if (duration < minDuration) {
            duration = minDuration
        }

        //初始化计时器
        requireView().findViewById<TextView>(R.id.recordTip2).text = String.format(resources.getString(R.string.automatically_stop_recording_after_seconds), (duration.toDouble() / 1000).roundToInt())
        // The bar starts full and drains as progress = duration - animatedValue * duration; at
        // value 0.25 of 15000 it reads 11250.
        requireView().findViewById<ProgressBar>(R.id.countDownLine).max = duration.toInt()
        requireView().findViewById<ProgressBar>(R.id.countDownLine).progress = duration.toInt()
        countDownAnimator.duration = duration
        countDownAnimator.addUpdateListener { a ->
            requireView().findViewById<ProgressBar>(R.id.countDownLine)?.progress = duration.toInt() - ((a.animatedValue.toString().toDouble() * duration.toInt()).toInt())
        }
        // Recording begins together with the timer.
        countDownAnimator.start()
        startRecording()
        countDownAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {

            }

            // The countdown ran out while the button was still held, so the take is stopped and
            // submitted automatically.
            override fun onAnimationEnd(animation: Animator?) {
                countDownAnimator.removeAllListeners()
                stopRecording()
            }

            // A cancelled countdown, for example from showRecordIdleUi, drops its listeners so the
            // next startCountdown attaches fresh ones.
            override fun onAnimationCancel(animation: Animator?) {
                countDownAnimator.removeAllListeners()
            }

            override fun onAnimationStart(animation: Animator?) {
            }

        })
    }

    /**
     * Records 16 kHz mono from the microphone into a new temp WAV in the cache dir; tempFile is
     * replaced on every take.
     */
    private fun startRecording() {
        tempFile = File.createTempFile("temp.wav", null, context?.cacheDir)
        recorder = OmRecorder.wav(
                PullTransport.Default(
                        Util.getMic(
                                AudioSource.MIC,
                                AudioChannel.MONO,
                                AudioSampleRate.HZ_16000
                        )
                ),
                tempFile
        )
        recorder?.startRecording()
    }

    /**
     * The idle UI comes first, which cancels the countdown; the recorder is stopped before
     * submitRecordFile reads the file.
     */
    fun stopRecording() {
        showRecordIdleUi()
        recorder?.stopRecording()
        submitRecordFile()
    }

    /**
     * Uploads the take for scoring and routes the result. A random traceid tags both the request
     * and any error log, so the two can be matched.
     */
    private fun submitRecordFile() {
        var evaluation: FollowEvaluation? = null
        val traceid = UUID.randomUUID().toString()
        if (scriptAdapter == null) return
        val script = sentenceReadingTextSrtList[scriptAdapter!!.selectIndex]
        // evaluation is written by saveCallResult and returned from loadFromDb, so the parsed
        // response becomes the resource's data without any database.
        object : NetworkOnlyResource<FollowEvaluation?, ResponseBody>(appExecutors) {
            override fun saveCallResult(item: ResponseBody) {
                evaluation = Gson().fromJson<FollowEvaluation>(item.string(), FollowEvaluation::class.java)
            }

            /**
             * Always fetch; there is no stored result to reuse.
             */
            override fun shouldFetch(data: FollowEvaluation?) = true

            override fun loadFromDb(): FollowEvaluation? = evaluation

            /**
             * Sends the whole WAV as octet-stream bytes along with the sentence's English text,
             * the traceid and the scriptid.
             */
            override fun createCall() =
                    apiHelper.postAudioFile("https://ai.service.example:8080/stt", RequestBody.create(MediaType.parse("application/octet-stream"), FileInputStream(tempFile).use { IOUtils.toByteArray(it) }), script.englishtext, traceid, script.scriptid.toString())
        }.asLiveData().observe(this@SentenceReadingFragment, Observer<Resource<FollowEvaluation?>> { resource ->
            if (resource == null) return@Observer
            when (resource.status) {
                Status.LOADING -> {
                    showProgress("")
                }
                // On failure the error message is logged in the background with the traceid, and
                // the screen closes.
                Status.ERROR -> {
                    hideProgress()
                    resource.doAsync {
                        try {
                            val logInfo: LogInfo = LogInfo().apply {
                                type = "SentenceReadingFragment.submitRecordFile"
                                message = "uuid:" + traceid + "-message:" + resource.message
                            }
                            apiHelper.submitLogInfo("https://api.service.example/internal/Logger/Info", logInfo.type, logInfo.message).execute()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    Toast.makeText(requireActivity(), "", Toast.LENGTH_SHORT).show()
                    fragmentManager?.popBackStack()
                }
                // The server score is multiplied by 10 before use; for example 7 becomes 70, which
                // both the adapter badges and the feedback sounds place in the 60 to 79 band.
                Status.SUCCESS -> {
                    hideProgress()
                    // Matched by scriptid as text; a retake replaces the stored score instead of
                    // adding a second entry.
                    val studyScript = studyScripts.find { it.scriptid.toString() == script.scriptid.toString() }
                    if (studyScript != null) {
                        studyScript.score = (resource.data?.score ?: 0) * 10
                    } else {
                        studyScripts.add(StudyContentScript().apply {
                            scriptid = script.scriptid?.toInt() ?: 0
                            score = (resource.data?.score ?: 0) * 10
                        })
                    }

                    // Quota and points change off the main thread, then the flow returns to the
                    // main thread.
                    resource.doAsync {
                        val user = user
                        if (user != null) {
                            // One word_count is spent per scored take, which is what the gate in
                            // the long-press handler checks.
                            user.word_count--
                            user.localpoint += (resource.data?.score ?: 0) * 10 / 10

                            dbHelper.updateUserWordCount(user.word_count, user.userid)
                            dbHelper.updateUserLocalpoint(user.localpoint, user.userid)
                        }
                        // Feedback touches views and the adapter, so it runs on the UI thread.
                        requireActivity().runOnUiThread {
                            submitRecordFileComplete((resource.data?.score ?: 0) * 10)
                        }
                    }
                }
            }
        })
    }

    /**
     * Averages all stored scores and submits them according to studyType; NONE submits nothing.
     * Called from onDestroy, so it also runs when the learner leaves early.
     */
    fun saveStudyProgress() {
        var scoreStr: String = "0"
        val model = getViewModel(YoungLearnViewModel::class.java)
        model?.apply {
            var score = 0.0
            // An empty list keeps score at 0.0, giving "0"; scores 80 and 70 average 75.0 and send
            // "75".
            if (studyScripts.map { it.score }.isNotEmpty()) {
                score = studyScripts.map { it.score }.average()
            }
            if (score.isNaN()) {
                score = 0.0
            } else {
                scoreStr = score.toInt().toString()
            }

            when (studyType) {
                // Homework marks the unit completed only when finishStudy has run, then replaces
                // the stored scores.
                YoungStudyInfoType.LESSON_HOMEWORK -> {
                    if (completed) {
                        markUnitCompleted(lessonDetail?.aid ?: 0, lessonDetail?.unitcode.toString())
                    }
                    replaceScriptScore(studyScripts, scoreStr, lessonDetail)
                }
                YoungStudyInfoType.LESSON_STUDY -> {
                    submitScriptScore(studyScripts, scoreStr, lessonDetail)
                }
                YoungStudyInfoType.OTHER_STUDY -> {
                    submitScriptScoreSimple(studyScripts, scoreStr)
                }
                else -> {}
            }
        }
    }

    /**
     * Picks a feedback sound from testScore (already times 10), plays it, then retries or
     * advances. A zero score increments failCount: the first two zeros play try_again and replay
     * the same sentence, the third plays next_time and moves on. Any positive score moves on and
     * resets failCount.
     */
    private fun submitRecordFileComplete(testScore: Int) {
        val successSound = when {
            testScore <= 0 -> {
                failCount++
                if (failCount <= 2) {
                    R.raw.try_again
                } else {
                    R.raw.next_time
                }
            }

            // Positive but below 60 still advances; only the sound differs.
            testScore < 60 -> R.raw.next_time
            testScore < 80 -> R.raw.not_bad
            else -> {
                // Random index in 0..size-1 over the praise list.
                praiseSoundIds[(0..(praiseSoundIds.size - 1)).random()]
            }
        }

        playSoundThen(successSound) {
            // Input is unlocked only after the feedback sound completes.
            playing = false
            if (scriptAdapter == null) return@playSoundThen
            val script = sentenceReadingTextSrtList[scriptAdapter!!.selectIndex]
            script.recordType = SentenceReadRecordType.RECORDED
            script.score = testScore
            scriptAdapter?.notifyDataSetChanged()
            // Retry case: selectIndex stays, and the audio replays so the learner hears the
            // sentence again.
            if (script.score <= 0 && failCount <= 2) {
                showRecordIdleUi()
                playCurrentScript()
            } else {
                scriptAdapter!!.selectIndex++
                failCount = 0
                // Past the last sentence the session ends here rather than indexing beyond the
                // list.
                if (scriptAdapter!!.selectIndex >= sentenceReadingTextSrtList.size) {
                    finishStudy()
                } else {
                    showRecordIdleUi()
                    playCurrentScript()
                }
            }
        }
    }

    /**
     * Marks the selected sentence PLAYING, scrolls it to the center and plays its audio. When
     * playback ends the sentence becomes PLAYED and the record controls appear; a blank URL or a
     * player error closes the screen.
     */
    fun playCurrentScript() {
        if (scriptAdapter == null) return
        val url = sentenceReadingTextSrtList[scriptAdapter!!.selectIndex].getMap3Url()
        val script = sentenceReadingTextSrtList[scriptAdapter!!.selectIndex]
        script.recordType = SentenceReadRecordType.PLAYING

        scriptAdapter?.notifyDataSetChanged()
        requireView().findViewById<RecyclerView>(R.id.scriptRecyclerView).smoothToCenterPosition(scriptAdapter!!.selectIndex)
        if (url.isBlank()) {
            Toast.makeText(requireActivity(), "获取音频地址失败", Toast.LENGTH_SHORT).show()
            fragmentManager?.popBackStack()
            return
        }

        // Record controls are hidden before playback starts, so no recording can begin while the
        // audio loads.
        requireView().findViewById<ImageView>(R.id.audioImageView).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.recordLayout).visibility = View.GONE
        //开始播放
        playVideo(url, 0, object : Player.EventListener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                when (playbackState) {
                    // The speaker animation starts once the player is ready, not when playback is
                    // requested.
                    Player.STATE_READY -> {
                        showPlaybackUi()
                    }
                    // Only here does the record button reappear, and item taps become able to
                    // replay this sentence.
                    Player.STATE_ENDED -> {
                        script.recordType = SentenceReadRecordType.PLAYED
                        scriptAdapter?.notifyItemChanged(scriptAdapter!!.selectIndex)
                        showRecordIdleUi()
                    }
                }
            }

            override fun onPlayerError(error: ExoPlaybackException) {
                super.onPlayerError(error)
                Toast.makeText(requireActivity(), "", Toast.LENGTH_SHORT).show()
                fragmentManager?.popBackStack()
            }
        })
    }

    /**
     * Closes this screen and opens the result screen with the average score as an int; with no
     * scores the NaN average becomes 0.
     */
    private fun finishStudy() {
        // Set first so that saveStudyProgress, run later from onDestroy, treats the session as
        // completed.
        completed = true
        fragmentManager?.popBackStack()

        var score = studyScripts.map { it.score }.average()
        if (score.isNaN()) {
            score = 0.0
        }

        activity?.supportFragmentManager?.beginTransaction()
                ?.add(R.id.main_content, YoungWordFollowReadOverFragment.newInstance(score.toInt(), YoungWordFollowReadOverFragment.FollowReadType.OTHER, arrayListOf(), true))
                ?.addToBackStack(null)
                ?.commit()
    }

    /**
     * Stops the timer, recorder and player before saving progress, so nothing keeps running once
     * the fragment is destroyed.
     */
    override fun onDestroy() {
        countDownAnimator.cancel()
        recorder?.stopRecording()
        releaseMediaPlayer()
        saveStudyProgress()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Any earlier player is released first so only one feedback sound plays at a time. The
     * callback runs on completion and is expected to clear playing; a playback error closes the
     * screen instead.
     */
    private fun playSoundThen(resource: Int, callback: () -> Unit) {
        releaseMediaPlayer()
        playing = true
        mediaPlayer = MediaPlayer.create(context, resource)
        mediaPlayer?.start()
        mediaPlayer?.setOnCompletionListener { callback() }
        mediaPlayer?.setOnErrorListener { _, _, _ ->
            Toast.makeText(requireActivity(), "", Toast.LENGTH_SHORT).show()
            fragmentManager?.popBackStack()
            true
        }
    }

    /**
     * Stop, reset and release, then drop the reference so a later call finds nothing to release.
     */
    private fun releaseMediaPlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer?.stop()
                mediaPlayer?.reset()
                mediaPlayer?.release()
                mediaPlayer = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Runs callback at once when RECORD_AUDIO is granted. Otherwise it shows an explanation dialog
     * whose confirm action requests the permission with request code 1, and callback is not called
     * from here.
     */
    fun checkRule(callback: () -> Unit) {
        if (!EasyPermissions.hasPermissions(context!!, Manifest.permission.RECORD_AUDIO)) {
            AccessRequestDialog.showPermissionDialog(context!!, "学习助手想使用您的录音权限", "学习助手需要使用您的录音权限，以便于开始语音评测",
                    "请到设置-应用-学习助手-权限中打开录音权限") {
                val request = PermissionRequest.Builder(this@SentenceReadingFragment, 1, Manifest.permission.RECORD_AUDIO)
                        .build()
                request.helper.directRequestPermissions(1, Manifest.permission.RECORD_AUDIO)
            }

        } else {
            callback()
        }
    }

    /**
     * Code 1 matches the request in checkRule; setupScripts runs only if the permission is now
     * held, otherwise the screen stays without a script.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            1 -> {
                if (EasyPermissions.hasPermissions(context!!, Manifest.permission.RECORD_AUDIO)) {
                    setupScripts()
                }
            }
        }
    }

    override fun shouldResetOrientation(): Boolean {
        return false
    }

    /**
     * Gives Gson the generic list type needed to parse textjson.
     */
    class ScriptListTypeToken : TypeToken<ArrayList<SentenceReadingTextSrt>>()

    /**
     * Lists the sentences, highlighting the one at selectIndex and showing each item's recordType
     * state.
     */
    class ScriptAdapter : BaseQuickAdapter<SentenceReadingTextSrt, BaseViewHolder>(R.layout.item_sentence_read_script) {

        /**
         * Current sentence; the fragment advances it and uses it to index
         * sentenceReadingTextSrtList.
         */
        var selectIndex = 0
        private val selectedColor = Color.parseColor("")
        private val normalColor = Color.parseColor("")

        override fun convert(helper: BaseViewHolder?, item: SentenceReadingTextSrt?) {
            bindItem(helper!!, item!!)
        }

        protected fun bindItem(helper: BaseViewHolder, item: SentenceReadingTextSrt) {
            val iconImageView = helper.getView<ImageView>(R.id.iconImageView)
            val recordedImageView = helper.getView<ImageView>(R.id.recordedImageView)

            helper.setText(R.id.englishScriptText, item.englishtext)
            helper.setText(R.id.chineseScriptText, item.chinesetext)

            // The highlight compares against adapterPosition, so a change of selectIndex needs a
            // notify before both affected rows repaint.
            if (selectIndex == helper.adapterPosition) {
                helper.setTextColor(R.id.englishScriptText, selectedColor)
                helper.setTextColor(R.id.chineseScriptText, selectedColor)
            } else {
                helper.setTextColor(R.id.englishScriptText, normalColor)
                helper.setTextColor(R.id.chineseScriptText, normalColor)
            }

            // NONE shows no icon, PLAYING animates the speaker, PLAYED keeps it still, RECORDED
            // swaps it for a score badge.
            when (item.recordType) {
                SentenceReadRecordType.NONE -> {
                    iconImageView.visibility = View.GONE
                    recordedImageView.visibility = View.GONE
                }
                SentenceReadRecordType.PLAYING -> {
                    iconImageView.visibility = View.VISIBLE
                    recordedImageView.visibility = View.GONE
                    ImageAnimator.startAnimation(iconImageView)
                }
                SentenceReadRecordType.PLAYED -> {
                    iconImageView.visibility = View.VISIBLE
                    recordedImageView.visibility = View.GONE
                    ImageAnimator.stopAnimation(iconImageView)
                }
                SentenceReadRecordType.RECORDED -> {
                    iconImageView.visibility = View.GONE
                    recordedImageView.visibility = View.VISIBLE
                    ImageAnimator.stopAnimation(iconImageView)

                    // Same 60 and 80 bands as the feedback sounds; for example a score of 70 gets
                    // the good badge.
                    helper.setImageResource(R.id.recordedImageView, when {
                        item.score < 60 -> R.drawable.ic_young_word_follow_read_bad
                        item.score < 80 -> R.drawable.ic_young_word_follow_read_good
                        else -> R.drawable.ic_young_word_follow_read_perfect
                    })
                }
            }

            // Routes taps on itemLayout to the fragment's item-child click listener.
            helper.addOnClickListener(R.id.itemLayout)
        }
    }

}
