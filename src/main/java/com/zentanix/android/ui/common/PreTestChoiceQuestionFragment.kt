/*
 * Shows one multiple-choice pre-test question and records which option the user picks. The
 * question comes in through the arguments (newInstance, then onCreate). onViewCreated uses the
 * question type to decide which stem and option widgets to show and which clicks to wire.
 * handleAnswer locks the options, stores the chosen option value, slides a right or wrong mark and
 * plays a feedback clip; when that clip finishes, a PreSchoolQuestion record goes to listener.
 * Every playback path shares one MediaPlayer, one playingView and one CountDownTimer:
 * releaseMediaPlayer runs before each new clip, the player pauses and resumes with the fragment,
 * and onDestroyView frees both player and timer.
 */
package com.zentanix.android.ui.common

import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView

import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.model.PreQuestionType
import com.zentanix.android.data.api.model.PreSchoolQuestion
import com.zentanix.android.data.api.model.PreTestQuestion
import com.zentanix.android.data.api.model.PreTestSectionType
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.db.common.AppDatabase
import com.zentanix.android.util.dpToPx
import com.zentanix.android.util.loadImage
import kotlinx.android.synthetic.main.fragment_pre_test_choice_question.*

import javax.inject.Inject

class PreTestChoiceQuestionFragment:BaseFragment() {
    @Inject lateinit var apiHelper: ApiHelper
    @Inject lateinit var database: AppDatabase
    @Inject lateinit var appExecutors: AppExecutors
    /**
     * Filled from the arguments in onCreate. The click handlers dereference it with !!, and they
     * are only wired inside onViewCreated's let block, which runs only when it is non-null.
     */
    var question: PreTestQuestion?=null
    /**
     * Every playback path shares this one player and releases it before creating a new one, so
     * starting a clip cuts off whatever was playing.
     */
    var mediaPlayer: MediaPlayer?=null
    /**
     * The icon whose frame animation belongs to the current clip; releaseMediaPlayer resets this
     * view's animation.
     */
    var playingView: ImageView?=null
    /**
     * Nothing in this class assigns it; while it is null, answers and playback notifications are
     * dropped.
     */
    var listener:TeachingAndResearchTestFragment.AnswerListener?=null

    companion object Factory {
        fun newInstance(preTestQuestion: PreTestQuestion) =
           PreTestChoiceQuestionFragment().apply {
                arguments = Bundle().apply {
                    // The key must match the one read in onCreate, or the question arrives as
                    // null.
                    putSerializable("preTestQuestion", preTestQuestion)
                }
            }
    }
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_pre_test_choice_question, container,false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast yields null when there are no arguments or no value under the key, and then
        // onViewCreated sets nothing up. A value of another type throws ClassCastException.
        question = arguments?.getSerializable("preTestQuestion") as PreTestQuestion?
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        question?.let {
        // A type with no branch leaves the stem and option widgets as the layout defines them, but
        // the three option rows below are still made clickable.
        when(it.type){
            PreQuestionType.BodyImage_OptionAudio -> {
                // Dialog sections get the dialog wording; every other section type gets the
                // generic prompt.
                titleText.text = when(it.sectionType){
                    PreTestSectionType.Dialog -> "看图片选择正确的对话。"
                    else -> "根据图片选择你听到的内容。"
                }
                stemImage.visibility=View.VISIBLE
                stemImage.loadImage(it.question)
                option1AudioLayout.visibility=View.VISIBLE
                // In this type the option "text" fields hold audio sources, so each icon plays its
                // own option's clip and reports to the listener first.
                option1Audio.setOnClickListener {
                    listener?.onQuestionsFinished()
                    playAudio(question!!.option1Text,option1Audio)
                }
                option2AudioLayout.visibility=View.VISIBLE
                option2Audio.setOnClickListener {
                    listener?.onQuestionsFinished()
                    playAudio(question!!.option2Text,option2Audio)
                }
                option3AudioLayout.visibility=View.VISIBLE
                option3Audio.setOnClickListener {
                    listener?.onQuestionsFinished()
                    playAudio(question!!.option3Text,option3Audio)
                }
            }

            PreQuestionType.BodyAudio_OptionText -> {
                titleText.text = "根据听到的内容选择正确的单词。"
                stemAudio.visibility=View.VISIBLE
                // Unlike the image-option branch, tapping the stem audio here does not notify the
                // listener.
                stemAudio.setOnClickListener {
                    playAudio(question!!.question,stemAudio)
                }
                option1Text.visibility=View.VISIBLE
                option1Text.text = it.option1Text
                option2Text.visibility=View.VISIBLE
                option2Text.text = it.option2Text
                option3Text.visibility=View.VISIBLE
                option3Text.text = it.option3Text
            }

            PreQuestionType.BodyAudio_OptionImage -> {
                // Gives each option row a left padding of 80 dp, converted to pixels and truncated
                // to Int; the other sides are zero.
                optionLayout1.setPadding(80f.dpToPx(context).toInt(),0,0,0)
                optionLayout2.setPadding(80f.dpToPx(context).toInt(),0,0,0)
                optionLayout3.setPadding(80f.dpToPx(context).toInt(),0,0,0)
                titleText.text = when(it.sectionType){
                    PreTestSectionType.Dialog -> "听对话选择正确的图片。"
                    else->"根据听到的内容选择正确的图片。"
                }
                stemAudio.visibility=View.VISIBLE
                stemAudio.setOnClickListener {
                    listener?.onQuestionsFinished()
                    playAudio(question!!.question,stemAudio)
                }
                option1Image.visibility=View.VISIBLE
                // Here the option text fields are image sources passed to loadImage.
                option1Image.loadImage(it.option1Text)
                option2Image.visibility=View.VISIBLE
                option2Image.loadImage(it.option2Text)
                option3Image.visibility=View.VISIBLE
                option3Image.loadImage(it.option3Text)
            }

            PreQuestionType.BodyImage_OptionText -> {
                titleText.text = "根据图片选择正确的单词。"
                stemImage.visibility=View.VISIBLE
                stemImage.loadImage(it.question)
                option1Text.visibility=View.VISIBLE
                option1Text.text = it.option1Text
                option2Text.visibility=View.VISIBLE
                option2Text.text = it.option2Text
                option3Text.visibility=View.VISIBLE
                option3Text.text = it.option3Text
            }

        }
        // Row indexes 1 to 3 go to handleAnswer, which maps them to option values.
        optionLayout1.setOnClickListener {
           handleAnswer(1)
        }
        optionLayout2.setOnClickListener {
           handleAnswer(2)
        }
        optionLayout3.setOnClickListener {
           handleAnswer(3)
        }
        // Runs for every question type, including one with no branch above.
        sectionTitle.text = it.sectionType.desc
        }
    }

    private fun handleAnswer(userAnswer:Int){
        // Cancels any pending one-second countdown, so an unfinished playOptionOneAudio sequence
        // cannot start the next clip after an answer.
        timer?.cancel()
        listener?.onQuestionsFinished()

        // Swallow further clicks once an answer has been chosen
        stemAudio.setOnClickListener { }
        optionLayout1.setOnClickListener { }
        optionLayout2.setOnClickListener { }
        optionLayout3.setOnClickListener { }

        // For example, handleAnswer(2) stores option2Value. Any index other than 1 or 2 falls
        // through to option3Value.
        question!!.userAnswer = when(userAnswer){
            1-> question!!.option1Value
            2-> question!!.option2Value
            else-> question!!.option3Value
        }

        // Slides the mark 200 pixels upward over 500 ms. fillAfter keeps it at the end position,
        // and onAnimationEnd then hides it.
        val translateAnimation = TranslateAnimation(0f, 0f, 0f, -200f)
        translateAnimation.duration = 500
        translateAnimation.repeatCount = 0
        translateAnimation.fillAfter = true
        translateAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                statusImage.visibility=View.INVISIBLE
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })

        // The branch reads isRight only after userAnswer has been assigned above.
        statusLayout.visibility=View.VISIBLE
        if (question!!.isRight){
            statusImage.setImageDrawable(resources.getDrawable(R.drawable.ic_pre_test_right))
            statusImage.startAnimation(translateAnimation)
            showSuccess()
        }else{
            statusImage.setImageDrawable(resources.getDrawable(R.drawable.ic_pre_test_wrong))
            statusImage.startAnimation(translateAnimation)
            showWrong()
        }
    }

    /**
     * Once the success clip ends, it reports a record with the solution as question, the stored
     * userAnswer as answer and result 1, along with false and an empty list.
     */
    private fun showSuccess() {
        releaseMediaPlayer()
        playRawThenCallback(R.raw.pre_test_right) {
            val item = PreSchoolQuestion().apply {
                this.question = this@PreTestChoiceQuestionFragment.question?.solution
                this.answer = this@PreTestChoiceQuestionFragment.question?.userAnswer
                this.result = 1
            }
            listener?.onAnswerRecorded(false, arrayListOf<PreSchoolQuestion>(), question!!.sectionType,item)
        }
    }

    /**
     * Same as showSuccess, except the record's result is 0.
     */
    private fun showWrong() {
        releaseMediaPlayer()
        playRawThenCallback(R.raw.pre_test_wrong){
            val item = PreSchoolQuestion().apply {
                this.question = this@PreTestChoiceQuestionFragment.question?.solution
                this.answer = this@PreTestChoiceQuestionFragment.question?.userAnswer
                this.result = 0
            }
            listener?.onAnswerRecorded(false, arrayListOf<PreSchoolQuestion>(), question!!.sectionType,item)
        }
    }

    /**
     * Holds at most one pending delay, because setPlaybackCallback cancels the previous timer
     * before creating a new one.
     */
    var timer: CountDownTimer? = null
    private fun cancelCountdown() {
        timer?.cancel()
    }

    // Runs the callback after a one-second pause
    private fun setPlaybackCallback(callback: () -> Unit){
        cancelCountdown()
        // With both the total and the interval at 1000 ms, onFinish fires once about a second
        // later; onTick does nothing.
        timer= object :CountDownTimer(1000,1000){
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                callback()
            }

        }
        timer?.start()
    }

    /**
     * If MediaPlayer.create returns null, nothing plays and the callback never runs, so no answer
     * record is reported.
     */
    private fun playRawThenCallback(resId: Int, callback: (() -> Unit)?){
        releaseMediaPlayer()
        mediaPlayer = MediaPlayer.create(context, resId)
        mediaPlayer?.start()
        mediaPlayer?.setOnCompletionListener {
            callback?.invoke()
        }
    }

    // Plays the three option clips one after another, pausing a second between them
    fun playOptionOneAudio(){
        // Each stage releases the previous player before creating the next, and moves playingView
        // so releaseMediaPlayer stops the right icon.
        releaseMediaPlayer()
        playingView=option1Audio
        // Without a context the whole sequence is skipped.
        this@PreTestChoiceQuestionFragment.context?.let {
            mediaPlayer = MediaPlayer.create(it, Uri.parse(question!!.option1Text))
            mediaPlayer?.start()
            startDrawableAnimation(playingView)
            mediaPlayer?.setOnCompletionListener {
                // When a clip ends, its icon is reset and the shared timer waits a second before
                // the next clip. Calling playAudio or handleAnswer cancels that timer and so ends
                // the sequence.
                playingView?.let { firstView ->
                    stopDrawableAnimation(firstView)
                    setPlaybackCallback {
                        releaseMediaPlayer()
                        playingView=option2Audio
                        mediaPlayer = MediaPlayer.create(context, Uri.parse(question!!.option2Text))
                        mediaPlayer?.start()
                        startDrawableAnimation(playingView)
                        mediaPlayer?.setOnCompletionListener {
                            playingView?.let { secondView ->
                                stopDrawableAnimation(secondView)
                                setPlaybackCallback {
                                    releaseMediaPlayer()
                                    playingView=option3Audio
                                    mediaPlayer = MediaPlayer.create(context, Uri.parse(question!!.option3Text))
                                    mediaPlayer?.start()
                                    startDrawableAnimation(playingView)
                                    mediaPlayer?.setOnCompletionListener {
                                        playingView?.let { thirdView ->
                                            stopDrawableAnimation(thirdView)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Cancels any pending countdown first, so a direct tap also stops an in-progress
     * playOptionOneAudio sequence.
     */
    fun playAudio(url: String,view: ImageView){
        cancelCountdown()
        releaseMediaPlayer()
        playingView=view
        mediaPlayer = MediaPlayer.create(context, Uri.parse(url))
        mediaPlayer?.start()
        startDrawableAnimation(view)
        mediaPlayer?.setOnCompletionListener {
            stopDrawableAnimation(view)
        }
    }

    private fun startDrawableAnimation(view: ImageView?){
        // Installs a callback that posts frame updates to a Handler on the current thread's looper
        // and invalidates the view, so the AnimationDrawable's frames advance.
        if (view?.drawable !=null){
            view?.drawable?.callback =object:Drawable.Callback{
                val handler = Handler()
                override fun unscheduleDrawable(who: Drawable?, what: Runnable?) {
                    if (who==null || what==null) return
                    handler.removeCallbacks(what)
                }
                override fun invalidateDrawable(who: Drawable?) {
                    view?.invalidate()
                }
                override fun scheduleDrawable(who: Drawable?, what: Runnable?, `when`: Long) {
                    if (who==null || what==null) return
                    // The drawable passes the frame time in the uptime base that postAtTime
                    // expects.
                    handler.postAtTime(what,`when`)
                }
            }
        }
        (view?.drawable as? AnimationDrawable)?.run {
            start()
        }
    }

    /**
     * Stops the frames and then selects frame 0, returning the icon to its idle picture; other
     * drawables are left as they are.
     */
    private fun stopDrawableAnimation(view: ImageView?){
        (view?.drawable as? AnimationDrawable)?.run {
            stop()
        }
        (view?.drawable as? AnimationDrawable)?.run {
            selectDrawable(0)
        }
    }

    override fun onResume() {
        super.onResume()
        resumePlayer()
    }

    fun resumePlayer(){
        // Restarts only if pausePlayer saw the clip playing; the flag is cleared either way, so a
        // second resume does nothing.
        if (pausedWhilePlaying) mediaPlayer?.start()
        pausedWhilePlaying = false
    }

    private var pausedWhilePlaying = false

    override fun onPause() {
        pausePlayer()
        super.onPause()
    }

    fun pausePlayer(){
        // Records whether a clip was playing before pausing it; with no player the flag is false.
        pausedWhilePlaying = mediaPlayer?.isPlaying == true
        mediaPlayer?.pause()
    }

    private fun releaseMediaPlayer(){
        // Resets the current icon even when there is no player to free.
        stopDrawableAnimation(playingView)
        if (mediaPlayer != null){
            // stop or reset can throw in some player states; the finally block still releases the
            // player.
            try {
                mediaPlayer?.stop()
                mediaPlayer?.reset()
            }catch (e:Exception){
                e.printStackTrace()
            }finally {
                mediaPlayer?.release()
                // mediaPlayer is released and cleared even when stop or reset fails.
                mediaPlayer = null
            }
        }
    }

    override fun onDestroyView() {
        // Freeing the player and the timer here keeps completion and countdown callbacks from
        // touching views that no longer exist.
        releaseMediaPlayer()
        cancelCountdown()
        super.onDestroyView()
    }

}
