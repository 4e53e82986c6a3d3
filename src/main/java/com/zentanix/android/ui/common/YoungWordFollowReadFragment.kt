/*
 * Runs a word follow-read session: for each word in the argument list it plays a video or the
 * word's sound, records the learner for four seconds, uploads the recording for scoring and moves
 * on. Control starts once the user is known and permissions are held, passes through two fading
 * guide images, then loops showCurrentWord, playback end, startAudioTest, startCountdown,
 * submitAudioTest, handleScore and showNextWordOrResult. wordIndex, attemptCount, score and
 * totalScore are shared across these steps, and one temp WAV file is rewritten on every attempt.
 * After the last word the average score opens the result fragment, and a scoring error pops the
 * session off the back stack.
 */
package com.zentanix.android.ui.common

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.arch.lifecycle.Observer
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.graphics.drawable.AnimationDrawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.widget.ImageView

import cafe.adriel.androidaudiorecorder.Util
import cafe.adriel.androidaudiorecorder.model.AudioChannel
import cafe.adriel.androidaudiorecorder.model.AudioSampleRate
import cafe.adriel.androidaudiorecorder.model.AudioSource

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.model.Detail
import com.zentanix.android.data.api.model.FollowEvaluation
import com.zentanix.android.data.api.model.LogInfo
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.data.api.model.User
import com.zentanix.android.data.api.model.Word
import com.zentanix.android.data.api.model.YoungWordFollowWordInfo
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.db.DbHelper
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.repository.NetworkOnlyResource
import com.zentanix.android.ui.common.YoungWordFollowReadOverFragment.FollowReadType
import com.zentanix.android.ui.young_homework.YoungStudyInfoType
import com.zentanix.android.util.VipTipsDialogHelper
import com.zentanix.android.util.AppUtils
import com.zentanix.android.util.Logger
import com.zentanix.android.util.AccessRequestDialog
import com.zentanix.android.util.loadImage
import com.zentanix.android.vo.Status
import com.zentanix.android.vo.viewmodel.YoungLearnViewModel
import com.tom_roush.pdfbox.io.IOUtils

import kotlinx.android.synthetic.main.fragment_young_word_follow_read.*

import java.io.File
import java.io.FileInputStream
import java.util.ArrayList
import java.util.UUID

import javax.inject.Inject

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.toast

import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

import retrofit2.Call

/**
 * Lifecycle hooks pause and resume sound and video together, and onDestroyView tears down the
 * timer, animators, players and recorder so no callback reaches views after teardown.
 */
class YoungWordFollowReadFragment : BaseFragment() {

    /**
     * Opened in onCreate; holds the JSON list of per-word submission counts that survives between
     * sessions.
     */
    lateinit var sharedPreferences: SharedPreferences
    @Inject
    lateinit var apiHelper: ApiHelper
    @Inject
    lateinit var appExecutors: AppExecutors
    @Inject
    lateinit var dbHelper: DbHelper

    /**
     * Assigned in onViewCreated; each attempt deletes and recreates this one file, and both the
     * scoring upload and the practice-history upload read it.
     */
    lateinit var mTempAudioFile: File

    /**
     * Also the progress bar slot; it advances only after a word's result is final.
     */
    var wordIndex = 0//单词序号

    var mediaPlayer: MediaPlayer? = null
    var mediaPlayerPaused = false//onPause时音效正在播放，onResume时继续
    var currentWord: UnitWordEntry? = null
    /**
     * Kept on the scale handleScore receives, so an evaluation of 7 is stored as 70, and read by
     * both report methods.
     */
    var score = 0//每个单词得分
    /**
     * Divided by wordCount in showNextWordOrResult to give the average passed to the result
     * fragment.
     */
    var totalScore = 0//当前小节得分
    /**
     * Zero-score retries used on the current word; reset in showCurrentWord, and the third zero
     * moves on.
     */
    var attemptCount = 0

    var lessonDetail: Detail? = null

    /**
     * Set by startRecording and stopped when the countdown finishes or the view is destroyed.
     */
    private var recorder: omrecorder.Recorder? = null
    //引导动画
    var guideAnimator1: ViewPropertyAnimator? = null
    var guideAnimator2: ViewPropertyAnimator? = null

    /**
     * Replaced on every attempt; startCountdown cancels the previous one first.
     */
    var countDownTimer: CountDownTimer? = null

    /**
     * 权限列表
     */
    val permissions = arrayOf(
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    )

    /**
     * Placeholder until initProgressBar sets it to wordEntries.size; it is the divisor for the
     * average.
     */
    var wordCount = 5

    /**
     * Praise clips for scores of 80 or more; one is picked at random per word.
     */
    private val feedbackSoundIds = arrayListOf(R.raw.follow_read_bingo, R.raw.follow_read_bravo, R.raw.follow_read_excellent, R.raw.follow_read_fantastic, R.raw.follow_read_great, R.raw.follow_read_marvelous, R.raw.follow_read_nice, R.raw.follow_read_perfect, R.raw.follow_read_super, R.raw.follow_read_terrific, R.raw.follow_read_verygood, R.raw.follow_read_welldone, R.raw.follow_read_wonderful, R.raw.follow_read_wow)

    var wordEntries = arrayListOf<UnitWordEntry>()
    var studyInfoType = YoungStudyInfoType.NONE
    /**
     * Matched by word id and detail id, loaded from preferences in onViewCreated and written back
     * after every submission.
     */
    var followWordInfos = arrayListOf<YoungWordFollowWordInfo>()

    /**
     * Passed through unchanged to the result fragment together with words.
     */
    var followReadType= FollowReadType.OTHER
    var words= arrayListOf<Word>()

    /**
     * Arguments come from newInstanceWithOptions; type and words fall back to OTHER and an empty
     * list when absent or of another type, while the entry list and study type are cast unchecked
     * and must be present.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedPreferences = context!!.getSharedPreferences("NewYoungFragment", Context.MODE_PRIVATE)
        wordEntries =  arguments!!.getSerializable("unitWordEntryList") as ArrayList<UnitWordEntry>
        studyInfoType =  arguments!!.getSerializable("youngStudyInfoType") as YoungStudyInfoType
        followReadType = arguments!!.getSerializable("type") as? FollowReadType ?: FollowReadType.OTHER
        words = arguments!!.getSerializable("words") as? ArrayList<Word> ?: arrayListOf()
        lessonDetail =  arguments!!.getSerializable("lessonDetail") as Detail?
    }


    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_young_word_follow_read
                , container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        backButton.setOnClickListener{
            fragmentManager?.popBackStack()
        }
        // Forces sensor landscape while the session is shown.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        // Restores counts saved by earlier sessions; a missing or empty value keeps the empty
        // list.
        val json = sharedPreferences.getString("YoungWordFollowWordInfoList", "")
        if (!json.isNullOrEmpty()) {
            val wordInfoParams = Gson().fromJson<ArrayList<YoungWordFollowWordInfo>>(json, object : TypeToken<ArrayList<YoungWordFollowWordInfo>>() {}.type)
            followWordInfos = wordInfoParams
        }
        // Fixed path recordAudio/temp.wav under the app's external files directory; the file
        // itself is created per attempt in startAudioTest.
        val fileName = StringBuffer().append(context!!.getExternalFilesDir(null).absolutePath).append("/recordAudio").append("/temp").append(".wav").toString()
        mTempAudioFile = File(fileName)

    }

    /**
     * Starts the session through invoke, so the guide runs only when recording and storage
     * permissions are held.
     */
    override fun onUserChanged(user: User, repeated: Boolean) {
        super.onUserChanged(user, repeated)
        invoke { startGuideAnimation() }
    }

    /**
     * Plays the start clip and chains two 1500 ms fades, image 1 then image 2, then reveals the
     * main layout and progress bar and shows the first word, about three seconds after the call.
     */
    private fun startGuideAnimation() {
        playSound(R.raw.young_word_follow_read_ready_go, null)
        guideAnimator1 = guideImage1.animate().alpha(0f).setDuration(1500).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                guideImage1.visibility = View.GONE
                guideImage2.visibility = View.VISIBLE
                guideAnimator2 = guideImage2.animate().alpha(0f).setDuration(1500).setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        guideImage2.visibility = View.GONE
                        mainLayout.visibility = View.VISIBLE
                        progressBar.visibility = View.VISIBLE
                        requireActivity().runOnUiThread {
                            initProgressBar()
                        }

                    }
                })
                guideAnimator2?.start()
            }
        })
        guideAnimator1?.start()
    }

    /**
     * Sizes the progress bar to the number of words before the first word is shown.
     */
    private fun initProgressBar() {
        wordCount = wordEntries.size
        progressBar.maxSize = wordCount
        progressBar.init()
        showCurrentWord()
    }

    /**
     * Chooses the prompt: FrontVideoUrl first, then EngFrontVideoUrl, else the word's sound with
     * the speaker image animating; in each case the end of playback triggers startAudioTest.
     */
    private fun showCurrentWord() {
        currentWord = wordEntries[wordIndex]
        attemptCount = 0
        if (!currentWord?.FrontVideoUrl.isNullOrBlank()) {
            simpleExoPlayerView.visibility = View.VISIBLE
            wordAudioImage.visibility = View.GONE
            playVideo(currentWord?.FrontVideoUrl)
        } else if (!currentWord?.EngFrontVideoUrl.isNullOrBlank()) {
            simpleExoPlayerView.visibility = View.VISIBLE
            wordAudioImage.visibility = View.GONE
            playVideo(currentWord?.EngFrontVideoUrl)
        }else{
            simpleExoPlayerView.visibility = View.GONE
            wordAudioImage.visibility = View.VISIBLE
            startImageAnimation(wordAudioImage)
            // Stops the speaker animation and starts recording only when the sound reaches
            // STATE_ENDED.
            playVideo(currentWord?.sound.toString(), 0, object : Player.EventListener{
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    when (playbackState) {
                        Player.STATE_READY -> {
                        }
                        Player.STATE_ENDED -> {
                            stopImageAnimation(wordAudioImage)
                            startAudioTest()
                        }
                    }
                }
            })
        }
        wordImage.loadImage(currentWord?.image ?: "")
        wordName.text = currentWord?.wordName

    }

    private fun startAudioTest() {
        // A user who is neither VIP nor master and has no remaining word_count, a missing count
        // counting as 0, gets the VIP dialog instead, and either dialog action leaves the session.
        if (user?.isVip != true && user?.isMaster() != true && (user?.word_count ?: 0) <= 0) {
            AppUtils.setErrorOpenId("")
            VipTipsDialogHelper.show(context!!, false, activity!!, user!!, {
                fragmentManager?.popBackStack()
            }) { fragmentManager?.popBackStack() }
            return
        }
        startImageAnimation(microphone)

        // The file is deleted and recreated so each attempt records into an empty WAV; failures
        // here are printed and the countdown below still starts.
        try {
            mTempAudioFile.parentFile.mkdirs()
            if (mTempAudioFile.exists()) {
                mTempAudioFile.delete()
                mTempAudioFile.createNewFile()
            } else {
                mTempAudioFile.createNewFile()
            }
            startRecording(mTempAudioFile.absolutePath)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        startCountdown()
    }

    /**
     * Gives the drawable a DrawableCallback so frame changes post through its Handler and repaint
     * this view, then starts it if it is an AnimationDrawable; other drawables stay still.
     */
    private fun startImageAnimation(image: ImageView?) {
        Logger.debug("播放图片动画")
        image?.drawable?.callback = DrawableCallback(image)
        (image?.drawable as? AnimationDrawable)?.start()
    }

    /**
     * Stops the animation and rewinds to frame 0 so the image rests on its first frame.
     */
    private fun stopImageAnimation(microphone: ImageView?) {
        Logger.debug("停止图片动画")
        (microphone?.drawable as? AnimationDrawable)?.stop()
        (microphone?.drawable as? AnimationDrawable)?.selectDrawable(0)
    }

    /**
     * Releases any previous clip first so one sound plays at a time; onFinished runs from the
     * completion listener, which lets handleScore advance only after feedback has finished.
     */
    private fun playSound(soundId: Int, onFinished: (() -> Unit)?) {
        releaseMediaPlayer()
        mediaPlayer = MediaPlayer.create(context, soundId)
        mediaPlayer?.start()
        mediaPlayer?.setOnCompletionListener(CompletionListener(onFinished))
    }

    override fun onResume() {
        super.onResume()
        resumePlayers()
    }

    /**
     * The sound restarts only if pausePlayers caught it playing; the video resumes unless it has
     * ended, because setting playWhenReady on an ended player would report STATE_ENDED with
     * playWhenReady true again and start another audio test.
     */
    fun resumePlayers() {
        if (mediaPlayerPaused) mediaPlayer?.start()
        mediaPlayerPaused = false
        simpleExoPlayerView?.player?.takeIf { it.playbackState != Player.STATE_ENDED }?.playWhenReady = true
    }

    /**
     * Stop, reset and release in that order, then null the field so later calls see no player.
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

    override fun onPause() {
        pausePlayers()
        super.onPause()
    }

    /**
     * Records whether the sound was mid-play before pausing, so onResume does not start a clip
     * that had finished or never started.
     */
    fun pausePlayers() {
        mediaPlayerPaused = mediaPlayer?.isPlaying == true
        mediaPlayer?.pause()
        simpleExoPlayerView?.player?.playWhenReady = false
    }

    /**
     * The timer and both guide animators are cancelled first so their callbacks cannot touch views
     * after teardown, then the sound, recorder and video player are released.
     */
    override fun onDestroyView() {
        countDownTimer?.cancel()
        guideAnimator1?.cancel()
        guideAnimator2?.cancel()
        releaseMediaPlayer()
        recorder?.stopRecording()
        simpleExoPlayerView?.apply {
            player?.stop()
            player?.release()
        }
        super.onDestroyView()
    }

    /**
     * Four-second recording window: the bar starts at 4000 and loses 200 per 200 ms tick, and
     * cancelling any running timer first keeps a retry from running two windows.
     */
    private fun startCountdown() {
        microphone.visibility = View.VISIBLE
        countDownLine.visibility = View.VISIBLE
        countDownLine.max = 1000 * 4
        countDownLine.progress = 1000 * 4
        countDownTimer?.cancel()
        countDownTimer = null
        countDownTimer = object :CountDownTimer(1000 * 4.toLong(), 200) {
            override fun onTick(millisUntilFinished: Long) {
                // Each tick takes 200 from the bar, so it drains from 4000 toward 0 across the
                // window.
                countDownLine.progress -= 200
            }

            // The recorder is stopped before submitAudioTest reads the file, and the microphone
            // and bar are hidden until the next attempt.
            override fun onFinish() {
                recorder?.stopRecording()
                stopImageAnimation(microphone)
                microphone.visibility = View.GONE
                countDownLine.visibility = View.GONE
                submitAudioTest()
            }
        }
        countDownTimer?.start()
    }

    /**
     * Maps a 0 to 100 score to feedback and a progress level: 0 retries, 1 to 59 gives level 1, 60
     * to 79 level 2, 80 and above level 3 with random praise; for example an evaluation of 7
     * arrives as 70, plays not_bad and marks level 2. Nothing happens without a user.
     */
    private fun handleScore(score: Int) {
        if(user!=null){
            this.score = score
            when {
                score == 0 -> playSound(R.raw.try_again) {
                    // A zero allows two retries: attemptCount goes 0 to 1 to 2, and the third zero
                    // records level 1 and moves on, adding nothing to the total.
                    if (attemptCount >= 2) {
                        totalScore += score
                        progressBar.setPass(wordIndex, 1)
                        // Reports run before wordIndex++ so they use this word and the score just
                        // stored.
                        currentWord?.run {
                            reportHomeworkProgress(wordId)
                            reportWordResult(wordId, worddetailid.toString(), wordName)
                        }
                        wordIndex++
                        showNextWordOrResult()
                    } else {
                        attemptCount++
                        startAudioTest()
                    }

                }
                score <= 59 -> {
                    totalScore += score
                    playSound(R.raw.next_time) {
                        progressBar.setPass(wordIndex, 1)
                        currentWord?.run {
                            reportHomeworkProgress(wordId)
                            reportWordResult(wordId, worddetailid.toString(), wordName)
                        }
                        wordIndex++
                        showNextWordOrResult()
                    }
                }
                score < 80 -> {
                    totalScore += score
                    playSound(R.raw.not_bad) {
                        progressBar.setPass(wordIndex, 2)
                        currentWord?.run {
                            reportHomeworkProgress(wordId)
                            reportWordResult(wordId, worddetailid.toString(), wordName)
                        }
                        wordIndex++
                        showNextWordOrResult()
                    }
                }
                else -> {
                    totalScore += score
                    playSound(feedbackSoundIds.random()) {
                        progressBar.setPass(wordIndex, 3)
                        currentWord?.run {
                            reportHomeworkProgress(wordId)
                            reportWordResult(wordId, worddetailid.toString(), wordName)
                        }
                        wordIndex++
                        showNextWordOrResult()
                    }
                }
            }
        }

    }

    /**
     * Counts this submission for the current word in preferences, then uploads the WAV for scoring
     * through a NetworkOnlyResource whose LiveData is observed with this fragment as owner.
     */
    fun submitAudioTest() {
        currentWord?.let {
            val wordId = it.wordId
            val detailId = it.worddetailid

            // A word seen for the first time gets a new entry starting at count 1.
            val followInfo = followWordInfos.firstOrNull { it.wordId == wordId && it.wordDetailId == detailId }
            if (followInfo != null) {
                followInfo.count += 1
            } else {
                val followInfo = YoungWordFollowWordInfo()
                followInfo.wordId = wordId
                followInfo.wordDetailId = detailId.toString()
                followInfo.count = 1
                followWordInfos.add(followInfo)
            }
            // apply writes asynchronously, so the count is saved without blocking the UI thread.
            sharedPreferences.edit().putString("YoungWordFollowWordInfoList", Gson().toJson(followWordInfos)).apply()
        }

        // data carries the parsed response from saveCallResult to loadFromDb, so the resource
        // emits what the server returned; uuid tags the request and any error log.
        var data: FollowEvaluation? = null
        val uuid = UUID.randomUUID().toString()

        object : NetworkOnlyResource<FollowEvaluation?, ResponseBody>(appExecutors) {

            override fun saveCallResult(item: ResponseBody) {
                val body = item.string()
                data = Gson().fromJson(body, FollowEvaluation::class.java)
            }

            override fun loadFromDb(): FollowEvaluation? = data

            override fun shouldFetch(item: FollowEvaluation?): Boolean = true

            override fun createCall(): Call<ResponseBody> {
                // Reads the whole recording into memory as an octet-stream body and sends it with
                // the word name, uuid and detail id.
                val body = RequestBody.create(MediaType.parse("application/octet-stream"), FileInputStream(mTempAudioFile).use { IOUtils.toByteArray(it) })
                return apiHelper.postAudioFile("https://ai.service.example:8080/stt", body,currentWord!!.wordName,uuid, currentWord!!.worddetailid.toString())
            }
        }.asLiveData().observe(this, Observer { it ->
            if (it != null) when (it.status) {

                Status.SUCCESS -> {
                    hideLoading()
                    // Runs off the UI thread: decrements the user's word_count, adds the raw
                    // evaluation score to localpoint (a score of 8 adds 8) and saves both before
                    // the score handler is posted.
                    it.doAsync {
                        user?.run {
                            word_count -= 1
                            localpoint += (it.data?.score ?: 0) * 10 / 10
                            dbHelper.updateUserWordCount(word_count, userid)
                            dbHelper.updateUserLocalpoint(localpoint, userid)
                        }

                        // Feedback is posted to the UI thread first; the history upload below runs
                        // synchronously on this background thread and its failures are ignored, so
                        // it does not hold up the next word.
                        requireActivity().runOnUiThread(ScoreUpdateRunnable(this@YoungWordFollowReadFragment, it.data))
                        //提交练习历史记录
                        val message = MultipartBody.Builder()
                                .addFormDataPart("useranswerfile", mTempAudioFile.name,
                                        RequestBody.create(MediaType.parse("multipart/form-data"),
                                                mTempAudioFile))
                                .addFormDataPart("unitCode",
                                        currentWord!!.idInChapter ?: "0")
                                .addFormDataPart("idInChapter",
                                        currentWord!!.idInChapter ?: "0")
                                .addFormDataPart("practicetypeid", "1")
                                .addFormDataPart("materialid", currentWord!!.wordId)
                                .addFormDataPart("userscore", ((it.data?.score ?: 0) * 10).toString())
                                .build().parts()
                        try {
                            apiHelper.submitBookPracticeHistory(message).execute()
                        } catch (e: Exception) {

                        }
                    }
                }
                // On failure the error is logged in the background with the uuid, a toast is shown
                // and the session closes by popping the back stack.
                Status.ERROR -> {
                    hideLoading()
                    it.doAsync {
                        try {
                            val logInfo = LogInfo()
                            logInfo.type = "YoungWordFollowReadFragment.submitAudioTest"
                            logInfo.message = "uuid:$uuid-message:" + it.message
                            apiHelper.submitLogInfo("https://api.service.example/internal/Logger/Info", logInfo.type, logInfo.message).execute()
                        }catch (e :Exception){
                            e.printStackTrace()
                        }
                    }
                    requireActivity().toast("")
                    fragmentManager?.popBackStack()

                }
                // Loading shows the spinner; success and error both hide it.
                Status.LOADING -> showLoading("")
                else -> {
                }
            }
        })
    }

    /**
     * Releases the current sound and scales the evaluation score by 10 for handleScore; a missing
     * evaluation or score becomes 0 and takes the retry branch.
     */
    private inner class ScoreUpdateRunnable internal constructor(internal val fragment: YoungWordFollowReadFragment, private val evaluation: FollowEvaluation?) : Runnable {
        override fun run() {
            fragment.releaseMediaPlayer()
            fragment.handleScore((evaluation?.score ?: 0)*10)
        }
    }

    private fun startRecording(fileName: String) {
        // Records mono 16 kHz audio from the microphone into a WAV file at the given path.
        recorder = omrecorder.OmRecorder.wav(omrecorder.PullTransport.Default(Util.getMic(AudioSource.MIC, AudioChannel.MONO, AudioSampleRate.HZ_16000)), File(fileName))

        recorder?.startRecording()
    }

    fun stopRecording() {
        if (recorder != null) {
            recorder?.pauseRecording()
            recorder = null
        }
    }

    /**
     * Tears down any existing player before building a new one so only one plays; playback starts
     * at once without repeat and keeps the screen on.
     */
    private fun playVideo(videoUrl: String?) {
        if (simpleExoPlayerView?.player != null) {
            simpleExoPlayerView?.player?.stop()
            simpleExoPlayerView?.player?.release()
            simpleExoPlayerView?.player = null
        }
        val context = context
        if (context != null && videoUrl != null) {
            val uri = Uri.parse(videoUrl)
            val bandwidthMeter = DefaultBandwidthMeter()
            val videoTrackSelectionFactory = AdaptiveTrackSelection.Factory()
            val trackSelector = DefaultTrackSelector(videoTrackSelectionFactory)
            val loadControl = DefaultLoadControl()
            val player = ExoPlayerFactory.newSimpleInstance(context, DefaultRenderersFactory(context), trackSelector, loadControl)
            player.repeatMode= Player.REPEAT_MODE_OFF
            simpleExoPlayerView?.player = player
            simpleExoPlayerView?.keepScreenOn = true
            (simpleExoPlayerView?.player as? SimpleExoPlayer)?.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT
            val mediaSource = buildMediaSource(uri)
            player.prepare(mediaSource)
            player.addListener(object : Player.EventListener {
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    super.onPlayerStateChanged(playWhenReady, playbackState)
                    // Requiring playWhenReady keeps a player that was paused at its end from
                    // starting a test.
                    if (playbackState == Player.STATE_ENDED && playWhenReady) {
                        startAudioTest()
                    }
                }

                override fun onPlayerError(error: ExoPlaybackException?) {
                    super.onPlayerError(error)
                }
            })
            player.playWhenReady = true
        }
    }

    private fun buildMediaSource(uri: Uri): MediaSource {
        // This is the MediaSource representing the media to be played.
        val extractorsFactory = DefaultExtractorsFactory()
        // Tells the MP4 extractor to ignore edit lists, so samples play on their raw timeline.
        extractorsFactory.setMp4ExtractorFlags(Mp4Extractor.FLAG_WORKAROUND_IGNORE_EDIT_LISTS)
        return ExtractorMediaSource.Factory(
                DefaultDataSourceFactory(context!!, "exoplayer"))
                .setExtractorsFactory(extractorsFactory).createMediaSource(uri)
    }

    /**
     * After the last word the integer average opens the result fragment on top, for example 100 +
     * 70 + 0 over three words gives 170 / 3 = 56; otherwise the next word is shown.
     */
    private fun showNextWordOrResult() {
        if (wordIndex >= wordCount) {
            val overAllScore = totalScore / wordCount
            val trans = fragmentManager?.beginTransaction()
            trans?.add(R.id.main_content, YoungWordFollowReadOverFragment.newInstance(overAllScore,followReadType,words))
            trans?.addToBackStack("YoungWordFollowReadOverFragment")
            trans?.commit()
        } else {
            showCurrentWord()
        }
    }

    /**
     * Sends the word's result by study type: lesson study submits the score, lesson homework marks
     * the word passed and replaces its score, other study submits a simple score, and any other
     * type sends nothing; exceptions are printed and swallowed.
     */
    private fun reportWordResult(unitWordCode: String, materialId: String, idInChapter: String) {
        try {
            val viewModel = getViewModel(YoungLearnViewModel::class.java)
            if (viewModel != null) {
                when (studyInfoType) {
                    YoungStudyInfoType.LESSON_STUDY -> {
                        viewModel.submitWordScore(unitWordCode, materialId, idInChapter, "$score", lessonDetail)
                    }
                    YoungStudyInfoType.LESSON_HOMEWORK -> {
                        viewModel.markWordPassed(lessonDetail?.aid ?: 0, lessonDetail?.unitcode.toString(), unitWordCode)
                        viewModel.replaceWordScore(unitWordCode, materialId, idInChapter, "$score", lessonDetail)
                    }
                    YoungStudyInfoType.OTHER_STUDY -> viewModel.submitWordScoreSimple(unitWordCode, materialId, idInChapter, "$score")
                    else -> {

                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only lesson homework updates the stored word score here, keyed by the detail's aid and unit
     * code, with aid 0 when there is no detail.
     */
    private fun reportHomeworkProgress(unitWordCode: String) {
        val viewModel = getViewModel(YoungLearnViewModel::class.java)
        if (viewModel != null) {
            when (studyInfoType) {
                YoungStudyInfoType.LESSON_HOMEWORK -> {
                    viewModel.updateWordScore(lessonDetail?.aid ?: 0, lessonDetail?.unitcode.toString(), unitWordCode, score)
                }
                else -> {

                }
            }
        }
    }

    /**
     * 有录音与存储权限时执行回调，否则提示并申请权限
     */
    fun invoke(callback: () -> Unit) {
        // When any permission is missing the callback is not run; the dialog's confirm requests
        // all three under request code 1, and onRequestPermissionsResult starts the guide itself.
        if (!EasyPermissions.hasPermissions(context!!, permissions[0], permissions[1], permissions[2])) {
            AccessRequestDialog.showPermissionDialog(context!!, "乐学想使用您的外置存储读取与写入、录音权限", "乐学需要使用您的外置存储读取与写入、录音权限，以便于开始语音评测", "请到设置-应用-乐学-权限中打开外置存储、录音权限", {
                val request = PermissionRequest.Builder(this@YoungWordFollowReadFragment, 1, permissions[0], permissions[1]).build()
                request.helper.directRequestPermissions(1, permissions[0], permissions[1], permissions[2])
            })
        } else {
            callback()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Checks all three permissions again rather than reading grantResults, and starts the
            // guide directly.
            1 -> if (EasyPermissions.hasPermissions(context!!, this@YoungWordFollowReadFragment.permissions[0], this@YoungWordFollowReadFragment.permissions[1], this@YoungWordFollowReadFragment.permissions[2])) {
                startGuideAnimation()
            }
        }
    }

    override fun showToolbar(): Boolean = false

    /**
     * Adapts an optional lambda to MediaPlayer's completion callback; a null lambda makes
     * completion a no-op.
     */
    private class CompletionListener(private val onFinished: (() -> Unit)?) : MediaPlayer.OnCompletionListener {
        override fun onCompletion(mp: MediaPlayer?) {
            onFinished?.invoke()
        }
    }

    companion object {
        /**
         * Entry outside lessons: OTHER_STUDY with no lesson detail.
         */
        fun newInstance(
                unitWordEntryList: ArrayList<UnitWordEntry>,
                type: FollowReadType,
                words: ArrayList<Word>
        ): YoungWordFollowReadFragment {
            return newInstanceWithOptions(
                    unitWordEntryList,
                    YoungStudyInfoType.OTHER_STUDY,
                    type,
                    words,
                    null
            )
        }

        /**
         * Lesson entry: type OTHER and no words, so the result fragment receives an empty list.
         */
        fun newLessonInstance(wordList: ArrayList<UnitWordEntry>, youngStudyInfoType: YoungStudyInfoType, detail: Detail?): YoungWordFollowReadFragment {
            return newInstanceWithOptions(wordList, youngStudyInfoType, FollowReadType.OTHER, arrayListOf(), detail)
        }

        /**
         * Every key written here is read back in onCreate, and each value must be Serializable.
         */
        fun newInstanceWithOptions(
                unitWordEntryList: ArrayList<UnitWordEntry>,
                youngStudyInfoType: YoungStudyInfoType,
                type: FollowReadType,
                words: ArrayList<Word>,
                detail: Detail?
        ): YoungWordFollowReadFragment {
            val fragment = YoungWordFollowReadFragment()
            val args = Bundle()
            args.putSerializable("unitWordEntryList", unitWordEntryList)
            args.putSerializable("youngStudyInfoType", youngStudyInfoType)
            args.putSerializable("type", type)
            args.putSerializable("words", words)
            args.putSerializable("lessonDetail", detail)
            fragment.arguments = args
            return fragment
        }
    }
    interface PlaybackFinishedCallback {
        fun onFinished()
    }
}
