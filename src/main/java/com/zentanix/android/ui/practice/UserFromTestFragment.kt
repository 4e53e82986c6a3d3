/*
 * Runs a vocabulary quiz one question at a time: it reads a word list and a question type from its
 * arguments, keeps only the words that have the material that type needs, and walks through them
 * in order. randomWordTest drives the quiz. It picks the next word, shows or hides the prompt
 * views for the type, starts the prompt audio, TTS or video, and fills the option list with
 * distractors drawn from allWordList. Correct answers, and wrong ones when a listener is set, call
 * randomWordTest again to advance. Results go to rightList and wrongList for the closing score
 * dialog, and to the optional listener and tracker callbacks, whose presence changes what a wrong
 * answer does and whether that dialog appears. MediaPlayer, TextToSpeech, ExoPlayer and the
 * countdown timer are shared fields, so new playback normally goes through releasePlayers first
 * and onDestroyView tears them all down.
 */
package com.zentanix.android.ui.practice

import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v7.app.AlertDialog
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.CardView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.github.lzyzsd.circleprogress.DonutProgress
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.ui.book.BookUnitWordThumbnailFragment
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.textbook.BookUnitWordListFragment
import com.zentanix.android.util.Logger
import com.zentanix.android.util.loadImage
import com.zentanix.android.vo.viewmodel.UserEventModel
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk27.coroutines.onClick
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.Random
import kotlin.jvm.internal.Ref
import javax.inject.Inject

/**
 * Hosts assign listener, tracker and timed from outside, and onCreate and onViewCreated read them,
 * so they must be set before the fragment is created or its view is built.
 */
class UserFromTestFragment : BaseFragment() {

    /**
     * The words to quiz, in question order. Unless a tracker is set, onCreate replaces it with a
     * filtered, shuffled copy; randomWordTest reads it by currentPosition.
     */
    lateinit var wordList: ArrayList<UnitWordEntry>

    @Inject
    lateinit var appExecutors: AppExecutors
    @Inject
    lateinit var apiHelper: ApiHelper

    /**
     * Pool the wrong options are drawn from, with the current word removed by wordId for each
     * question. The two shorter newInstance overloads pass the quiz list here as well, so
     * distractors then come from the quizzed words themselves.
     */
    private lateinit var allWordList: ArrayList<UnitWordEntry>

    /**
     * Words answered right or wrong on their first try. Both stay null until the first question is
     * shown and go back to null when the retry button is pressed; a word lands in at most one of
     * them.
     */
    private var rightList: ArrayList<UnitWordEntry>? = null
    private var wrongList: ArrayList<UnitWordEntry>? = null

    private lateinit var testType: UserTestFragment.TestType
    /**
     * Index of the next word, not the current one. randomWordTest reads wordList[currentPosition]
     * and then increments it, so during question n it holds n (1-based), which is the number the
     * toolbar counter prints.
     */
    private var currentPosition = 0
    /**
     * The single MediaPlayer used for prompt or option audio; releasePlayers stops, releases and
     * clears it before a new one is made.
     */
    var mediaPlayer: MediaPlayer? = null

    /**
     * When set, wrong answers and timeouts report onWordRemoved and move on instead of opening the
     * word list page. It also makes the unknown and no-match buttons appear, and adds one extra
     * option that is generated and then hidden. onDestroyView calls its onFinish.
     */
    var listener: WordSelectionListener? = null

    /**
     * When set by the time onCreate runs, the word list is used unfiltered and in the given order,
     * and reaching the end returns quietly without the result dialog or removing the fragment. It
     * gets onTestStarted on a correct answer and onTestFinished on a wrong one or a timeout.
     */
    var tracker: TestTypeActionListener? = null

    /**
     * Read in onViewCreated to show the countdown ring, and at the end of every randomWordTest to
     * start a countdown.
     */
    var timed = false
    var timer: CountDownTimer? = null

    /**
     * Recorded takes for the current speaking question. setupRecording sets it to zero and
     * handleAnswer counts it up.
     */
    var attemptCount = 0
    /**
     * Recreated by every playMedia call after the previous engine is shut down; releasePlayers
     * only stops it.
     */
    private var tts: TextToSpeech? = null

    /**
     * Player layout that showVideo inflates once and then moves between frames; releasePlayers
     * detaches it and stops its ExoPlayer.
     */
    private var videoView: View? = null

    /**
     * When this equals testType.desc, as the two-argument newInstance arranges, the toolbar adds a
     * (current/total) counter to it.
     */
    var title = ""
    /**
     * Word of the question on screen. The answer handlers, the timer and handleAnswer all read
     * this field, so it changes only in randomWordTest.
     */
    var currentWord: UnitWordEntry = UnitWordEntry()

    /**
     * Only the end of playback is acted on: at STATE_ENDED the video view is pulled out of its
     * frame and all players are released, so each clip plays once.
     */
    private val playerListener = object : Player.EventListener {
        override fun onSeekProcessed() {
        }

        override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {
        }

        override fun onPlayerError(error: ExoPlaybackException) {
        }

        override fun onLoadingChanged(isLoading: Boolean) {
        }

        override fun onPositionDiscontinuity(reason: Int) {
        }

        override fun onRepeatModeChanged(repeatMode: Int) {
        }

        override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
        }

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            if (Player.STATE_ENDED == playbackState) {
                releasePlayers()
            }
        }

        override fun onTimelineChanged(timeline: Timeline, manifest: Any?, reason: Int) {

        }

        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {

        }
    }

    /**
     * Restores the title, quiz list, distractor pool and question type from the bundle built by
     * newInstance.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = arguments?.getString("title")?:""
        wordList = (arguments?.getSerializable("list")) as ArrayList<UnitWordEntry>
        allWordList = (arguments?.getSerializable("allWordList")) as ArrayList<UnitWordEntry>
        testType = arguments?.getSerializable("type") as UserTestFragment.TestType
        // 按题型过滤出具备所需素材的单词，并打乱顺序
        if (tracker == null){
            // Example: for PicFromAudio a word with a sound but no image is dropped, so a list
            // without such words reaches randomWordTest's empty-list branch at once. Types not
            // listed here, such as SpeakFromWord, keep every word in the given order.
            when(testType){
                UserTestFragment.TestType.FromEnglish,
                UserTestFragment.TestType.FromChinese,
                UserTestFragment.TestType.SpeakFromExplain -> { wordList = wordList.filter { !it.explain.isNullOrEmpty() }.shuffled() as ArrayList<UnitWordEntry> }
                UserTestFragment.TestType.FromPic -> { wordList = wordList.filter { !it.image.isNullOrEmpty() }.shuffled() as ArrayList<UnitWordEntry> }
                UserTestFragment.TestType.AudioFromPic -> { wordList = wordList.filter { !it.image.isNullOrEmpty() && !it.sound.isNullOrEmpty() }.shuffled() as ArrayList<UnitWordEntry> }
                UserTestFragment.TestType.AudioFromName,
                UserTestFragment.TestType.AudioFromExplain -> { wordList = wordList.filter { !it.sound.isNullOrEmpty() }.shuffled() as ArrayList<UnitWordEntry> }
                UserTestFragment.TestType.PicFromVideo -> { wordList = wordList.filter { !it.image.isNullOrEmpty() && !it.FrontVideoUrl.isNullOrEmpty() }.shuffled() as ArrayList<UnitWordEntry> }
                UserTestFragment.TestType.FromAudio -> { wordList = wordList.filter { !it.sound.isNullOrEmpty() && !it.explain.isNullOrEmpty() }.shuffled() as ArrayList<UnitWordEntry> }
                UserTestFragment.TestType.NameFromExampleAudio,
                UserTestFragment.TestType.SpeakFromExample -> { wordList = wordList.filter { !it.example.isNullOrEmpty() }.shuffled() as ArrayList<UnitWordEntry> }
                UserTestFragment.TestType.NameFromExplainAudio -> { wordList = wordList.filter { !it.explain.isNullOrEmpty() }.shuffled() as ArrayList<UnitWordEntry> }
                UserTestFragment.TestType.NameFromAudio -> { wordList = wordList.filter { !it.sound.isNullOrEmpty() }.shuffled() as ArrayList<UnitWordEntry> }
                UserTestFragment.TestType.PicFromAudio -> { wordList = wordList.filter { !it.sound.isNullOrEmpty() && !it.image.isNullOrEmpty() }.shuffled() as ArrayList<UnitWordEntry> }
                UserTestFragment.TestType.NameFromNearWord -> { wordList = wordList.filter { !it.nearwords.isNullOrEmpty() }.shuffled() as ArrayList<UnitWordEntry> }
                UserTestFragment.TestType.VideoFromName,
                UserTestFragment.TestType.NameFromVideo,
                UserTestFragment.TestType.ExplainFromVideo -> { wordList = wordList.filter { !it.EngFrontVideoUrl.isNullOrEmpty() }.shuffled() as ArrayList<UnitWordEntry> }
                UserTestFragment.TestType.VideoFromPic,
                UserTestFragment.TestType.VideoFromChinese -> { wordList = wordList.filter { !it.EngFrontVideoUrl.isNullOrEmpty() }.shuffled() as ArrayList<UnitWordEntry> }
                else -> {
                }
            }
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_user_from_test,container,false)
    }
    /**
     * Sets up the toolbar and countdown ring, then shows the first question; randomWordTest needs
     * the view, so it cannot run any earlier.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Toolbar>(R.id.toolbar_base).apply {
            visibility = View.VISIBLE
            this.title = this@UserFromTestFragment.title
            navigationIconResource = R.drawable.ic_action_back
            setNavigationOnClickListener { activity?.onBackPressed() }
        }

        requireView().findViewById<DonutProgress>(R.id.timeExamTextView).apply {
            visibility = if (timed) View.VISIBLE else View.GONE
        }
        randomWordTest()
    }

    /**
     * Replaces any running countdown with a fresh 10-second one that ticks every second. On expiry
     * the tracker is told the word is finished, and only when a listener is set is the word also
     * removed and the next question shown; without a listener the question stays on screen.
     */
    fun startTimer() {
        timer?.cancel()
        timer = object : CountDownTimer(10000, 1000) {
            /**
             * 倒计时结束后调用
             */
            override fun onFinish() {
                tracker?.onTestFinished(currentWord,testType)
                if (listener != null) {
                    showMessage("回答错误，继续努力")
                    listener?.onWordRemoved(currentWord)
                    randomWordTest()
                }
            }

            /**
             * 每隔countDownInterval毫秒调用一次
             * @param millisUntilFinished 倒计时时间
             */
            override fun onTick(millisUntilFinished: Long) {
                view?.findViewById<DonutProgress>(R.id.timeExamTextView)?.apply {
                    // Shows whole seconds left; integer division truncates, so 9999 ms left shows
                    // 9.
                    text = getString(R.string.time_exam_format,(millisUntilFinished / 1000).toString())
                }
                view?.findViewById<DonutProgress>(R.id.timeExamTextView)?.apply {
                    // Ring fill in percent from the whole seconds left: 9999 ms gives 100 - 9 * 10
                    // = 10, and 999 ms gives 100 - 0 = 100.
                    setDonut_progress((100 - millisUntilFinished / 1000 * 10).toString())
                }
            }

        }
        timer?.start()
    }

    /**
     * CountDownTimer.start begins again from the full 10 seconds, so this does not continue from
     * where cancelTimer stopped it.
     */
    fun resumeTimer() {
        timer?.start()
    }

    fun cancelTimer() {
        timer?.cancel()
    }

    /**
     * Advances to the next word and builds the whole question: prompt views, prompt media, button
     * handlers, option adapter and no-match tag, then the countdown. Answer handlers call it again
     * to move on, so everything a question needs is set here again each time.
     */
    private fun randomWordTest() {
        // Stops the previous question's countdown so that its onFinish cannot count against the
        // new word.
        cancelTimer()
        val hasListener = listener != null
        // Returns without changing anything when there is no view, as when a delayed answer
        // callback fires after the view has been destroyed.
        view?.findViewById<RecyclerView>(R.id.optionRecyclerView)?: return
        // Without a tracker an empty list shows the finished message and removes this fragment;
        // with a tracker it only returns.
        if (wordList.isEmpty()){
            if (tracker == null){
                showMessageRes(R.string.test_finish)
                activity?.supportFragmentManager?.beginTransaction()?.remove(this)?.commit()
            }
            return
        }
        // Past the last word: with a tracker nothing more happens, otherwise the score dialog is
        // shown.
        if (currentPosition >= wordList.size){

            if (tracker != null){
                return
            }
            val dialogView = LayoutInflater.from(context).inflate(R.layout.layout_exercise_result,null)
            val resultDescText = dialogView.findViewById<TextView>(R.id.exercise_result_desc)
            // The last format argument is the percent right, in integer math: 7 right out of 10
            // words gives 7 * 100 / 10 = 70.
            resultDescText.text = Html.fromHtml(getString(R.string.exercise_result_format, wordList.size, rightList!!.size, wrongList!!.size, rightList!!.size * 100 / wordList.size))
            // Made non-cancelable below, so the dialog is left only through its finish or retry
            // button.
            AlertDialog.Builder(context!!)
                .setView(dialogView).show().apply {
                    setCancelable(false)
                    setCanceledOnTouchOutside(false)

                    dialogView.findViewById<AppCompatButton>(R.id.finishButton).onClick {
                        dismiss()
                        activity?.onBackPressed()
                    }
                    dialogView.findViewById<AppCompatButton>(R.id.onceAgainButton).onClick {
                        dismiss()
                        // Starts over in the same word order, since wordList is not reshuffled;
                        // the nulled lists are recreated when the first question is shown again.
                        currentPosition = 0
                        rightList = null
                        wrongList = null
                        randomWordTest()
                    }
                }

            return
        }

        currentWord = wordList[currentPosition]

        currentPosition++

        if (rightList == null){
            rightList = ArrayList()
        }
        if (wrongList == null){
            wrongList = ArrayList()
        }
        // With ten words, the first question shows the type description followed by （1/10）.
        if (title == testType.desc){
            requireView().findViewById<Toolbar>(R.id.toolbar_base).apply {
                this.title = "${testType.desc}（${currentPosition}/${wordList.size}）"
            }
        }

        // Every prompt view is first made visible and filled for the new word; the type switch
        // below then hides whatever that type must not reveal.
        view?.findViewById<AppCompatTextView>(R.id.wordName)?.apply { visibility = View.VISIBLE }
        view?.findViewById<AppCompatTextView>(R.id.pronunciation)?.apply { visibility = View.VISIBLE }
        view?.findViewById<AppCompatTextView>(R.id.engPronunciation)?.apply { visibility = View.VISIBLE }
        view?.findViewById<AppCompatTextView>(R.id.explain)?.apply { visibility = View.VISIBLE }
        view?.findViewById<AppCompatTextView>(R.id.wordExample)?.apply { text = Html.fromHtml(currentWord.highLightString(currentWord.example ?: "")) }
        view?.findViewById<ImageView>(R.id.wordAudio)?.apply { visibility = View.VISIBLE }
        view?.findViewById<AppCompatTextView>(R.id.wordName)?.apply { text = currentWord.wordName}
        requireView().findViewById<AppCompatImageView>(R.id.wordPicImageView).apply { loadImage(currentWord.image) }

        view?.findViewById<AppCompatTextView>(R.id.pronunciation)?.apply {
            text = Html.fromHtml(currentWord.pronunciationFormat())
            // Each pronunciation line is hidden when the word has none; the type switch may still
            // override this.
            visibility = if (TextUtils.isEmpty(currentWord.pronunciation)) View.GONE else View.VISIBLE
        }
        view?.findViewById<AppCompatTextView>(R.id.engPronunciation)?.apply {
            text = Html.fromHtml(currentWord.pronunciationEnglishFormat())
            visibility = if (TextUtils.isEmpty(currentWord.pronunciation_eng)) View.GONE else View.VISIBLE
        }
        view?.findViewById<AppCompatTextView>(R.id.explain)?.apply {
            text = getString(R.string.explain) + "："+ currentWord.explain
            visibility = if (TextUtils.isEmpty(currentWord.explain)) View.GONE else View.VISIBLE
        }
        view?.findViewById<AppCompatTextView>(R.id.nearWordText)?.apply {
            text = getString(R.string.nearword) + "："+ currentWord.nearwords
        }

        // The thumbnail is built for every type, including those whose video frame the switch
        // below hides.
        showThumbnail(currentWord)

        // This switch only sets prompt visibility and starts prompt playback; the options are
        // built further down, after the buttons are wired.
        when (testType) {
            UserTestFragment.TestType.FromEnglish,
            UserTestFragment.TestType.VideoFromName,
            UserTestFragment.TestType.AudioFromName -> {
                view?.findViewById<AppCompatTextView>(R.id.explain)?.apply { visibility = View.GONE }
                view?.findViewById<ImageView>(R.id.wordAudio)?.apply { visibility = View.GONE }
                view?.findViewById<AppCompatImageView>(R.id.wordPicImageView)?.apply { visibility = View.GONE }
            }
            UserTestFragment.TestType.FromChinese,
            UserTestFragment.TestType.VideoFromChinese,
            UserTestFragment.TestType.AudioFromExplain -> {
                view?.findViewById<AppCompatTextView>(R.id.wordName)?.apply { visibility = View.GONE }
                view?.findViewById<AppCompatTextView>(R.id.pronunciation)?.apply { visibility = View.GONE }
                view?.findViewById<AppCompatTextView>(R.id.engPronunciation)?.apply { visibility = View.GONE }
                view?.findViewById<ImageView>(R.id.wordAudio)?.apply { visibility = View.GONE }
                view?.findViewById<AppCompatImageView>(R.id.wordPicImageView)?.apply { visibility = View.GONE }
            }
            UserTestFragment.TestType.SpeakFromWord -> {
                view?.findViewById<AppCompatTextView>(R.id.pronunciation)?.apply { visibility = View.GONE }
                view?.findViewById<AppCompatTextView>(R.id.engPronunciation)?.apply { visibility = View.GONE }
                view?.findViewById<ImageView>(R.id.wordAudio)?.apply { visibility = View.GONE }
                view?.findViewById<AppCompatImageView>(R.id.wordPicImageView)?.apply { visibility = View.GONE }
                view?.findViewById<AppCompatTextView>(R.id.wordName)?.apply { visibility = View.VISIBLE }
                view?.findViewById<AppCompatTextView>(R.id.wordExample)?.apply { visibility = View.GONE }
                view?.findViewById<AppCompatTextView>(R.id.explain)?.apply { visibility = View.VISIBLE }
                view?.findViewById<LinearLayout>(R.id.speakLayout)?.apply { visibility = View.VISIBLE }
                // Speaking types are answered through the record button and handleAnswer; the
                // option switch below sets no options for them.
                setupRecording(currentWord)
            }
            UserTestFragment.TestType.SpeakFromExample -> {
                view?.findViewById<AppCompatTextView>(R.id.pronunciation)?.apply { visibility = View.GONE }
                view?.findViewById<AppCompatTextView>(R.id.engPronunciation)?.apply { visibility = View.GONE }
                view?.findViewById<ImageView>(R.id.wordAudio)?.apply { visibility = View.GONE }
                view?.findViewById<AppCompatImageView>(R.id.wordPicImageView)?.apply { visibility = View.GONE }
                view?.findViewById<AppCompatTextView>(R.id.wordName)?.apply { visibility = View.GONE }
                view?.findViewById<AppCompatTextView>(R.id.wordExample)?.apply { visibility = View.VISIBLE }
                view?.findViewById<AppCompatTextView>(R.id.explain)?.apply { visibility = View.VISIBLE }
                view?.findViewById<LinearLayout>(R.id.speakLayout)?.apply { visibility = View.VISIBLE }
                // The word with its first letter upper-cased and lower-cased, so both a
                // sentence-initial and a mid-sentence occurrence are matched.
                val upperWord = currentWord.word.substring(0,1).toUpperCase() + currentWord.word.substring(1)
                val lowWord = currentWord.word.substring(0,1).toLowerCase() + currentWord.word.substring(1)
                // Whole-word matches become a blank followed by the pronunciation in brackets: for
                // the word apple, the example An apple a day turns into An ______（ … ）a day, with
                // the formatted English pronunciation in the brackets.
                view?.findViewById<AppCompatTextView>(R.id.wordExample)?.apply { text = Html.fromHtml(currentWord.example?.replace(Regex("\\b$lowWord\\b"),"______（ "+ currentWord.pronunciationEnglishFormat() +" ）")?.replace(Regex("\\b$upperWord\\b"),"______（ "+ currentWord.pronunciationEnglishFormat() +" ）")) }
                setupRecording(currentWord)
            }
            UserTestFragment.TestType.SpeakFromExplain -> {
                view?.findViewById<AppCompatTextView>(R.id.pronunciation)?.apply { visibility = View.GONE }
                view?.findViewById<AppCompatTextView>(R.id.engPronunciation)?.apply { visibility = View.VISIBLE }
                view?.findViewById<ImageView>(R.id.wordAudio)?.apply { visibility = View.GONE }
                view?.findViewById<AppCompatImageView>(R.id.wordPicImageView)?.apply { visibility = View.GONE }
                view?.findViewById<AppCompatTextView>(R.id.wordName)?.apply { visibility = View.GONE }
                view?.findViewById<AppCompatTextView>(R.id.wordExample)?.apply { visibility = View.GONE }
                view?.findViewById<AppCompatTextView>(R.id.explain)?.apply { visibility = View.VISIBLE }
                view?.findViewById<LinearLayout>(R.id.speakLayout)?.apply { visibility = View.VISIBLE }
                setupRecording(currentWord)
            }
            UserTestFragment.TestType.FromAudio -> {
                view?.findViewById<AppCompatTextView>(R.id.wordName)?.apply { visibility = View.GONE }
                view?.findViewById<AppCompatTextView>(R.id.pronunciation)?.apply { visibility = View.GONE }
                view?.findViewById<AppCompatTextView>(R.id.engPronunciation)?.apply { visibility = View.GONE }
                view?.findViewById<AppCompatTextView>(R.id.explain)?.apply { visibility = View.GONE }
                view?.findViewById<AppCompatImageView>(R.id.wordPicImageView)?.apply { visibility = View.GONE }
                // issound == 1 plays the word's sound file in a loop; any other value speaks the
                // word through English TTS instead.
                playMediaUrl(currentWord.issound == 1,currentWord.word,currentWord.sound)
            }
            UserTestFragment.TestType.NameFromExampleAudio -> {
                view?.findViewById<AppCompatTextView>(R.id.wordName)?.apply { visibility = View.GONE }
                view?.findViewById<AppCompatTextView>(R.id.pronunciation)?.apply { visibility = View.GONE }
                view?.findViewById<AppCompatTextView>(R.id.engPronunciation)?.apply { visibility = View.GONE }
                view?.findViewById<AppCompatTextView>(R.id.explain)?.apply { visibility = View.GONE }
                view?.findViewById<AppCompatImageView>(R.id.wordPicImageView)?.apply { visibility = View.GONE }
                // Prefers the recorded example audio; without it the example text is spoken in
                // English, and a null example plays nothing.
                if (TextUtils.isEmpty(currentWord.example_mp3)){
                    currentWord.example?.let {
                        playMedia(it, true)
                    }
                }else{
                    playMediaUrl(true,"",currentWord.example_mp3?:"")
                }
            }
            UserTestFragment.TestType.NameFromExplainAudio -> {
                view?.findViewById<AppCompatTextView>(R.id.wordName)?.apply { visibility = View.GONE }
                view?.findViewById<AppCompatTextView>(R.id.pronunciation)?.apply { visibility = View.GONE }
                view?.findViewById<AppCompatTextView>(R.id.engPronunciation)?.apply { visibility = View.GONE }
                view?.findViewById<AppCompatTextView>(R.id.explain)?.apply { visibility = View.GONE }
                view?.findViewById<AppCompatImageView>(R.id.wordPicImageView)?.apply { visibility = View.GONE }
                // Each character outside the CJK ideograph range and the two parentheses becomes a
                // space, and what remains is spoken in Chinese, so part-of-speech marks and Latin
                // letters in the explanation are not read aloud.
                playMedia(currentWord.explain!!.replace(Regex("[^(\\u4e00-\\u9fa5)]")," "),false)
            }
            UserTestFragment.TestType.NameFromAudio,
            UserTestFragment.TestType.PicFromAudio -> {
                view?.findViewById<AppCompatTextView>(R.id.wordName)?.apply { visibility = View.GONE }
                view?.findViewById<AppCompatTextView>(R.id.pronunciation)?.apply { visibility = View.GONE }
                view?.findViewById<AppCompatTextView>(R.id.engPronunciation)?.apply { visibility = View.GONE }
                view?.findViewById<AppCompatTextView>(R.id.explain)?.apply { visibility = View.GONE }
                view?.findViewById<AppCompatImageView>(R.id.wordPicImageView)?.apply { visibility = View.GONE }
                playMediaUrl(currentWord.issound == 1,currentWord.word,currentWord.sound)
            }
            UserTestFragment.TestType.VideoFromPic,
            UserTestFragment.TestType.AudioFromPic -> {
                view?.findViewById<AppCompatTextView>(R.id.wordName)?.apply { visibility = View.GONE }
                view?.findViewById<AppCompatTextView>(R.id.pronunciation)?.apply { visibility = View.GONE }
                view?.findViewById<AppCompatTextView>(R.id.engPronunciation)?.apply { visibility = View.GONE }
                view?.findViewById<AppCompatTextView>(R.id.explain)?.apply { visibility = View.GONE }
                view?.findViewById<ImageView>(R.id.wordAudio)?.apply { visibility = View.GONE }
                view?.findViewById<AppCompatImageView>(R.id.wordPicImageView)?.apply { visibility = View.VISIBLE }
            }
            UserTestFragment.TestType.FromPic -> {
                view?.findViewById<AppCompatTextView>(R.id.wordName)?.apply { visibility = View.GONE }
                view?.findViewById<AppCompatTextView>(R.id.wordExample)?.apply { visibility = View.VISIBLE }
                view?.findViewById<AppCompatTextView>(R.id.explain)?.apply { visibility = View.GONE }
                view?.findViewById<ImageView>(R.id.wordAudio)?.apply { visibility = View.GONE }
                view?.findViewById<AppCompatImageView>(R.id.wordPicImageView)?.apply { visibility = View.GONE }
            }
            // Leaves only the layout_unit_word child of topLayout visible. The type is fixed for
            // the fragment, so every question hides the same children.
            UserTestFragment.TestType.NameFromNearWord ->{
                requireView().findViewById<LinearLayout>(R.id.topLayout).apply {
                    for (i in 0 until childCount) {
                        val child = getChildAt(i)
                        if (child.id == R.id.layout_unit_word) {
                            child.visibility = View.VISIBLE
                        } else {
                            child.visibility = View.GONE
                        }
                    }
                }
            }
            UserTestFragment.TestType.NameFromVideo,
            UserTestFragment.TestType.ExplainFromVideo,
            UserTestFragment.TestType.PicFromVideo -> {
                requireView().findViewById<LinearLayout>(R.id.topLayout).apply {
                    for (i in 0 until childCount) {
                        val child = getChildAt(i)
                        if (child.id == R.id.videoFrameLayout) {
                            child.visibility = View.VISIBLE
                            // showThumbnail's transaction was committed above but runs
                            // asynchronously, so a callback registered here still sees the
                            // thumbnail being created. It unregisters itself on the first
                            // thumbnail fragment it sees and starts loading that fragment's video
                            // when it has a URL.
                            this@UserFromTestFragment.childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
                                override fun onFragmentActivityCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
                                    super.onFragmentActivityCreated(fm, f, savedInstanceState)
                                    (f as? BookUnitWordThumbnailFragment)?.let { thumbnailFragment ->
                                        this@UserFromTestFragment.childFragmentManager.unregisterFragmentLifecycleCallbacks(this)
                                        if (!TextUtils.isEmpty(thumbnailFragment.url)) {
                                            thumbnailFragment.loadOrDownload(thumbnailFragment.url)
                                        }
                                    }
                                }
                            }, true)
                        } else {
                            child.visibility = View.GONE
                        }
                    }
                }
            }
            else -> {
            }
        }


        requireView().findViewById<AppCompatButton>(R.id.unKnowButton).apply {
            // The unknown and no-match buttons appear only when a listener is set.
            visibility = if (hasListener) View.VISIBLE else View.GONE
        }
        requireView().findViewById<AppCompatButton>(R.id.noMatchButton).apply {
            visibility = if (hasListener) View.VISIBLE else View.GONE
        }
        // Marks the word as unknown: it is reported as removed and skipped, without touching
        // rightList or wrongList.
        requireView().findViewById<AppCompatButton>(R.id.unKnowButton).setOnClickListener {
            if (listener != null) {
                listener?.onWordRemoved(currentWord)
                randomWordTest()
            }
        }

        // 标签保存正确答案与打乱后的最后一个选项，两者相同即“都不匹配”为正确答案
        requireView().findViewById<AppCompatButton>(R.id.noMatchButton).setOnClickListener {
            // A missing tag counts as a wrong choice. No-match answers are not added to rightList
            // or wrongList.
            val matchArray = it.tag as? List<*>
            if (matchArray != null && matchArray[0] == matchArray[1]) {
                if (listener == null) {
                    getViewModel(UserEventModel::class.java)?.recordEvent(UserEventModel.EventType.TextBookViewWord, hashMapOf("id" to currentWord.wordId))
                }
                tracker?.onTestStarted(currentWord,testType)
                listener?.onWordSelected(currentWord)
                randomWordTest()
            } else {
                // A wrong no-match with a listener reports the removal and moves on; without one
                // the learner is sent to the word list page for this word.
                if (listener != null) {
                    listener?.onWordRemoved(currentWord)
                    randomWordTest()
                    return@setOnClickListener
                }
                tracker?.onTestFinished(currentWord,testType)
                activity?.let { activity ->
                    stopAnimation(view?.findViewById<ImageView>(R.id.wordAudio))
                    releasePlayers()
                    // Pops the earlier word list page, if there is one, before adding a fresh one
                    // for this word under the same back-stack name.
                    activity.supportFragmentManager.popBackStack("BookUnitWordListFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    activity.supportFragmentManager.beginTransaction().add(R.id.main_content, BookUnitWordListFragment.newInstance(arrayListOf(currentWord), null, 0))
                            .addToBackStack("BookUnitWordListFragment").commit()
                }
            }
        }

        // The four adapters below differ in item type and answer field but share one click flow:
        // all rows are disabled, the first try is scored, a tick or cross shows for 500 ms, then
        // the rows are re-enabled and the question is routed on.
        val optionAdapter = TestOptionAdapter().apply {
            setOnItemChildClickListener { _, itemView, position ->
                for (index in 0 until data.size){
                    val optionLayout = getViewByPosition(view?.findViewById<RecyclerView>(R.id.optionRecyclerView), index, R.id.optionLayout)
                    // Disabling every row stops a second tap from scoring or advancing twice
                    // during the 500 ms pause.
                    optionLayout?.isEnabled = false
                }
                // answer is set for each question by the option switch below, before the data is
                // shown.
                val result = getItem(position) == answer
                // Only the first answer for a word is counted; a later try on the same word leaves
                // both lists unchanged.
                if (!wrongList!!.contains(currentWord) && !rightList!!.contains(currentWord)){
                    if (result){
                        rightList?.add(currentWord)
                    }else{
                        wrongList?.add(currentWord)
                    }
                }
                itemView.findViewById<ImageView>(R.id.resultImage)?.apply { imageResource = if (result) R.drawable.answer_right else R.drawable.wrong }
                itemView.findViewById<ImageView>(R.id.resultImage)?.apply { visibility = View.VISIBLE }
                // The 500 ms pause lets the tick or cross be seen before the question changes.
                itemView.findViewById<ImageView>(R.id.resultImage)?.postDelayed({
                    for (index in 0 until data.size){
                        val optionLayout = getViewByPosition(view?.findViewById<RecyclerView>(R.id.optionRecyclerView), index, R.id.optionLayout)
                        optionLayout?.isEnabled = true
                    }
                    itemView?.findViewById<ImageView>(R.id.resultImage)?.apply { visibility = View.GONE }
                    if (result) {
                        // The view event is recorded only when no listener is set.
                        if (listener == null) {
                            getViewModel(UserEventModel::class.java)?.recordEvent(UserEventModel.EventType.TextBookViewWord, hashMapOf("id" to currentWord.wordId))
                        }
                        listener?.onWordSelected(currentWord)
                        tracker?.onTestStarted(currentWord, testType)
                        randomWordTest()
                    } else {
                        tracker?.onTestFinished(currentWord,testType)
                        if (listener != null) {
                            listener?.onWordRemoved(currentWord)
                            randomWordTest()
                            return@postDelayed
                        }
                        activity?.let { activity ->
                            stopAnimation(view?.findViewById<ImageView>(R.id.wordAudio))
                            releasePlayers()
                            activity.supportFragmentManager.popBackStack("BookUnitWordListFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                            // position is the tapped option's row index, passed on as the third
                            // newInstance argument.
                            activity.supportFragmentManager.beginTransaction().add(R.id.main_content, BookUnitWordListFragment.newInstance(arrayListOf(currentWord), null, position))
                                    .addToBackStack("BookUnitWordListFragment").commit()
                        }
                    }
                }, 500)

            }
        }

        // Same flow for picture options; answer holds the correct image URL.
        val optionImageAdapter = OptionAdapter().apply {
            setOnItemChildClickListener { _, itemView, position ->
                for (index in 0 until data.size){
                    val optionLayout = getViewByPosition(view?.findViewById<RecyclerView>(R.id.optionRecyclerView), index, R.id.optionLayout)
                    optionLayout?.isEnabled = false
                }
                val result = getItem(position) == answer
                if (!wrongList!!.contains(currentWord) && !rightList!!.contains(currentWord)){
                    if (result){
                        rightList?.add(currentWord)
                    }else{
                        wrongList?.add(currentWord)
                    }
                }
                itemView.findViewById<ImageView>(R.id.resultImage)?.apply { imageResource = if (result) R.drawable.answer_right else R.drawable.wrong }
                itemView.findViewById<ImageView>(R.id.resultImage)?.apply { visibility = View.VISIBLE }
                itemView.findViewById<ImageView>(R.id.resultImage)?.postDelayed({
                    for (index in 0 until data.size){
                        val optionLayout = getViewByPosition(view?.findViewById<RecyclerView>(R.id.optionRecyclerView), index, R.id.optionLayout)
                        optionLayout?.isEnabled = true
                    }
                    itemView?.findViewById<ImageView>(R.id.resultImage)?.apply { visibility = View.GONE }
                    if (result) {
                        if (listener == null) {
                            getViewModel(UserEventModel::class.java)?.recordEvent(UserEventModel.EventType.TextBookViewWord, hashMapOf("id" to currentWord.wordId))
                        }
                        listener?.onWordSelected(currentWord)
                        tracker?.onTestStarted(currentWord, testType)
                        randomWordTest()
                    } else {
                        tracker?.onTestFinished(currentWord,testType)
                        if (listener != null) {
                            listener?.onWordRemoved(currentWord)
                            randomWordTest()
                            return@postDelayed
                        }
                        activity?.let { activity ->
                            stopAnimation(view?.findViewById<ImageView>(R.id.wordAudio))
                            releasePlayers()
                            activity.supportFragmentManager.popBackStack("BookUnitWordListFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                            activity.supportFragmentManager.beginTransaction().add(R.id.main_content, BookUnitWordListFragment.newInstance(arrayListOf(currentWord), null, position))
                                    .addToBackStack("BookUnitWordListFragment").commit()
                        }
                    }
                }, 500)
            }
        }

        // Same flow for video options, except that the answer is the word entry itself.
        val videoOptionAdapter = VideoOptionAdapter(this).apply {
            setOnItemChildClickListener { _, itemView, position ->
                for (index in 0 until data.size){
                    val optionLayout = getViewByPosition(view?.findViewById<RecyclerView>(R.id.optionRecyclerView), index, R.id.optionLayout)
                    optionLayout?.isEnabled = false
                }
                // Compares the tapped entry with the question's word using ==, the same comparison
                // the no-match tag uses.
                val result = getItem(position) == word
                if (!wrongList!!.contains(currentWord) && !rightList!!.contains(currentWord)){
                    if (result){
                        rightList?.add(currentWord)
                    }else{
                        wrongList?.add(currentWord)
                    }
                }
                itemView.findViewById<ImageView>(R.id.resultImage)?.apply { imageResource = if (result) R.drawable.answer_right else R.drawable.wrong }
                itemView.findViewById<ImageView>(R.id.resultImage)?.apply { visibility = View.VISIBLE }
                itemView.findViewById<ImageView>(R.id.resultImage)?.postDelayed({
                    for (index in 0 until data.size){
                        val optionLayout = getViewByPosition(view?.findViewById<RecyclerView>(R.id.optionRecyclerView), index, R.id.optionLayout)
                        optionLayout?.isEnabled = true
                    }
                    itemView?.findViewById<ImageView>(R.id.resultImage)?.apply { visibility = View.GONE }
                    if (result) {
                        if (listener == null) {
                            getViewModel(UserEventModel::class.java)?.recordEvent(UserEventModel.EventType.TextBookViewWord, hashMapOf("id" to currentWord.wordId))
                        }
                        listener?.onWordSelected(currentWord)
                        tracker?.onTestStarted(currentWord, testType)
                        randomWordTest()
                    } else {
                        tracker?.onTestFinished(currentWord,testType)
                        if (listener != null) {
                            listener?.onWordRemoved(currentWord)
                            randomWordTest()
                            return@postDelayed
                        }
                        activity?.let { activity ->
                            stopAnimation(view?.findViewById<ImageView>(R.id.wordAudio))
                            releasePlayers()
                            activity.supportFragmentManager.popBackStack("BookUnitWordListFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                            activity.supportFragmentManager.beginTransaction().add(R.id.main_content, BookUnitWordListFragment.newInstance(arrayListOf(currentWord), null, position))
                                    .addToBackStack("BookUnitWordListFragment").commit()
                        }
                    }
                }, 500)
            }
        }

        // Same flow for audio options; only taps on a row's check target answer, while its audio
        // icon just plays that option's sound.
        val audioOptionAdapter = AudioOptionAdapter(this).apply {
            setOnItemChildClickListener { _, itemView, position ->
                for (index in 0 until data.size){
                    val optionLayout = getViewByPosition(view?.findViewById<RecyclerView>(R.id.optionRecyclerView), index, R.id.optionLayout)
                    optionLayout?.isEnabled = false
                }

                val result = getItem(position) == word
                if (!wrongList!!.contains(currentWord) && !rightList!!.contains(currentWord)){
                    if (result){
                        rightList?.add(currentWord)
                    }else{
                        wrongList?.add(currentWord)
                    }
                }
                itemView.findViewById<ImageView>(R.id.resultImage)?.apply { imageResource = if (result) R.drawable.answer_right else R.drawable.wrong }
                itemView.findViewById<ImageView>(R.id.resultImage)?.apply { visibility = View.VISIBLE }
                itemView.findViewById<ImageView>(R.id.resultImage)?.postDelayed({
                    for (index in 0 until data.size){
                        val optionLayout = getViewByPosition(view?.findViewById<RecyclerView>(R.id.optionRecyclerView), index, R.id.optionLayout)
                        optionLayout?.isEnabled = true
                    }
                    itemView?.findViewById<ImageView>(R.id.resultImage)?.apply { visibility = View.GONE }
                    if (result) {
                        if (listener == null) {
                            getViewModel(UserEventModel::class.java)?.recordEvent(UserEventModel.EventType.TextBookViewWord, hashMapOf("id" to currentWord.wordId))
                        }
                        listener?.onWordSelected(currentWord)
                        tracker?.onTestStarted(currentWord, testType)
                        randomWordTest()
                    } else {
                        tracker?.onTestFinished(currentWord,testType)
                        if (listener != null) {
                            listener?.onWordRemoved(currentWord)
                            randomWordTest()
                            return@postDelayed
                        }
                        activity?.let { activity ->
                            stopAnimation(view?.findViewById<ImageView>(R.id.wordAudio))
                            releasePlayers()
                            activity.supportFragmentManager.popBackStack("BookUnitWordListFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                            activity.supportFragmentManager.beginTransaction().add(R.id.main_content, BookUnitWordListFragment.newInstance(arrayListOf(currentWord), null, position))
                                    .addToBackStack("BookUnitWordListFragment").commit()
                        }
                    }
                }, 500)
            }
        }

        // Shadows the wordList field for the rest of this method: from here it means the shuffled
        // distractor pool without the current word.
        val wordList = allWordList.filter { it.wordId != currentWord.wordId }.shuffled()
        // With a listener one extra option is built and later hidden, leaving up to four on
        // screen; without one up to four are built and all are shown.
        val optionCount = if (hasListener) 4 else 3
        // When the pool holds no other word, no options are set up for this question.
        if (wordList.isNotEmpty()){
            // Takes at most optionCount distractors: a pool of 10 gives 4 or 3, and a pool of 2
            // gives 2, so that question has 3 options, of which 2 are shown when a listener is
            // set.
            val subWordList = wordList.subList(0, if (wordList.size < optionCount) wordList.size else optionCount)
            val options = ArrayList<String>()
            when(testType){
                UserTestFragment.TestType.FromEnglish,
                UserTestFragment.TestType.ExplainFromVideo -> {
                    requireView().findViewById<RecyclerView>(R.id.optionRecyclerView).apply {
                        layoutManager = LinearLayoutManager(this@UserFromTestFragment.context)
                    }
                    requireView().findViewById<RecyclerView>(R.id.optionRecyclerView).apply {
                        adapter = optionAdapter
                    }
                    // With a listener explainPkFormat is used, otherwise explainFormat, and the
                    // same choice is made for the options, the answer and the tag, so the string
                    // comparisons match.
                    options.add(if(listener != null) currentWord.explainPkFormat()!! else currentWord.explainFormat()!!)
                    for (selectWord in subWordList) {
                        options.add(if(listener != null) selectWord.explainPkFormat()!! else selectWord.explainFormat()!!)
                    }
                    optionAdapter.answer = if(listener != null) currentWord.explainPkFormat()!! else currentWord.explainFormat()!!
                    val result = options.shuffled()
                    requireView().findViewById<AppCompatButton>(R.id.noMatchButton).apply {
                        tag = listOf(if(listener != null) currentWord.explainPkFormat()!! else currentWord.explainFormat()!!, result[options.size - 1])
                    }
                    // Drops the last shuffled option when a listener is set; that dropped option
                    // is what the tag compares, so no-match is right exactly when the answer was
                    // dropped. Example: options A to E with answer C shuffled to B, D, A, E, C
                    // shows B, D, A, E and tags the button with C and C.
                    optionAdapter.setNewData(result.subList(0, options.size - if (hasListener) 1 else 0))

                }
                UserTestFragment.TestType.FromChinese,
                UserTestFragment.TestType.NameFromAudio,
                UserTestFragment.TestType.NameFromNearWord,
                UserTestFragment.TestType.NameFromExplainAudio,
                UserTestFragment.TestType.NameFromExampleAudio,
                UserTestFragment.TestType.NameFromVideo -> {
                    requireView().findViewById<RecyclerView>(R.id.optionRecyclerView).apply {
                        layoutManager = LinearLayoutManager(this@UserFromTestFragment.context)
                    }
                    requireView().findViewById<RecyclerView>(R.id.optionRecyclerView).apply {
                        adapter = optionAdapter
                    }
                    // Word names as options; the answer and tag use the same wordName.
                    options.add(currentWord.wordName)
                    for (selectWord in subWordList) {
                        options.add(selectWord.wordName)
                    }
                    optionAdapter.answer = currentWord.wordName
                    val result = options.shuffled()
                    requireView().findViewById<AppCompatButton>(R.id.noMatchButton).apply {
                        tag = listOf(currentWord.wordName, result[options.size - 1])
                    }
                    optionAdapter.setNewData(result.subList(0, options.size - if (hasListener) 1 else 0))
                }
                UserTestFragment.TestType.FromAudio -> {
                    requireView().findViewById<RecyclerView>(R.id.optionRecyclerView).apply {
                        layoutManager = LinearLayoutManager(this@UserFromTestFragment.context)
                    }
                    requireView().findViewById<RecyclerView>(R.id.optionRecyclerView).apply {
                        adapter = optionAdapter
                    }
                    options.add(if(listener != null) currentWord.explainPkFormat()!! else currentWord.explainFormat()!!)
                    for (selectWord in subWordList) {
                        options.add(if(listener != null) selectWord.explainPkFormat()!! else selectWord.explainFormat()!!)
                    }
                    optionAdapter.answer = if(listener != null) currentWord.explainPkFormat()!! else currentWord.explainFormat()!!
                    val result = options.shuffled()
                    requireView().findViewById<AppCompatButton>(R.id.noMatchButton).apply {
                        tag = listOf(if(listener != null) currentWord.explainPkFormat()!! else currentWord.explainFormat()!!, result[options.size - 1])
                    }
                    optionAdapter.setNewData(result.subList(0, options.size - if (hasListener) 1 else 0))
                }
                UserTestFragment.TestType.PicFromAudio,
                UserTestFragment.TestType.FromPic,
                UserTestFragment.TestType.PicFromVideo -> {
                    // Picture and media options use a two-column grid; text options use a single
                    // column.
                    requireView().findViewById<RecyclerView>(R.id.optionRecyclerView).apply {
                        layoutManager = GridLayoutManager(this@UserFromTestFragment.context,2)
                    }
                    requireView().findViewById<RecyclerView>(R.id.optionRecyclerView).apply {
                        adapter = optionImageAdapter
                    }
                    options.add(currentWord.image)
                    for (selectWord in subWordList) {
                        options.add(selectWord.image)
                    }
                    optionImageAdapter.answer = currentWord.image
                    val result = options.shuffled()
                    requireView().findViewById<AppCompatButton>(R.id.noMatchButton).apply {
                        tag = listOf(currentWord.image, result[options.size - 1])
                    }
                    optionImageAdapter.setNewData(result.subList(0, options.size - if (hasListener) 1 else 0))
                }
                UserTestFragment.TestType.VideoFromName,
                UserTestFragment.TestType.VideoFromPic,
                UserTestFragment.TestType.VideoFromChinese -> {
                    val selectWordList = ArrayList<UnitWordEntry>()
                    requireView().findViewById<RecyclerView>(R.id.optionRecyclerView).apply {
                        layoutManager = GridLayoutManager(this@UserFromTestFragment.context,2)
                    }
                    requireView().findViewById<RecyclerView>(R.id.optionRecyclerView).apply {
                        adapter = videoOptionAdapter
                    }

                    selectWordList.add(currentWord)
                    for (selectWord in subWordList) {
                        selectWordList.add(selectWord)
                    }
                    // word must be set before setNewData, because VideoOptionAdapter picks its
                    // lazy angle from it on the first bind.
                    videoOptionAdapter.word = currentWord
                    val result = selectWordList.shuffled()
                    requireView().findViewById<AppCompatButton>(R.id.noMatchButton).apply {
                        tag = listOf(currentWord, result[selectWordList.size - 1])
                    }
                    videoOptionAdapter.setNewData(result.subList(0, selectWordList.size - if (hasListener) 1 else 0))
                }
                UserTestFragment.TestType.AudioFromPic,
                UserTestFragment.TestType.AudioFromExplain,
                UserTestFragment.TestType.AudioFromName -> {

                    val selectWordList = ArrayList<UnitWordEntry>()

                    requireView().findViewById<RecyclerView>(R.id.optionRecyclerView).apply {
                        layoutManager = GridLayoutManager(this@UserFromTestFragment.context,2)
                    }
                    requireView().findViewById<RecyclerView>(R.id.optionRecyclerView).apply {
                        adapter = audioOptionAdapter
                    }

                    selectWordList.add(currentWord)
                    for (selectWord in subWordList) {
                        selectWordList.add(selectWord)
                    }
                    // word is what both the click handler and the no-match tag compare against.
                    audioOptionAdapter.word = currentWord
                    val result = selectWordList.shuffled()
                    requireView().findViewById<AppCompatButton>(R.id.noMatchButton).apply {
                        tag = listOf(currentWord, result[selectWordList.size - 1])
                    }
                    audioOptionAdapter.setNewData(result.subList(0, selectWordList.size - if (hasListener) 1 else 0))
                }
                else -> {
                }
            }
        }

        // The countdown starts only once the question is fully built.
        if (timed) {
            startTimer()
        }
    }

    /**
     * Resets the take count for the new word and wires the record button to a RecordTouchListener
     * that uses one temp WAV path under the app's external files directory for every take.
     */
    private fun setupRecording(currentWord: UnitWordEntry) {
        attemptCount = 0
        val evaluationFile = File(StringBuffer().append(context!!.getExternalFilesDir(null).absolutePath).append("/recordAudio").append("/temp").append(".wav").toString())

        view?.findViewById<AppCompatButton>(R.id.evalutorButton)?.apply {
            // Recording runs only while the button is held; on release the take is scored and
            // handed to handleAnswer.
            setOnTouchListener(RecordTouchListener(this, Ref.ObjectRef(), this@UserFromTestFragment, evaluationFile, this@UserFromTestFragment, this@UserFromTestFragment, currentWord))
        }

    }

    /**
     * Scores one recorded take: 60 or above passes. A pass, or any take from the third on,
     * advances as a correct answer after 500 ms; a failed first or second take goes down the
     * wrong-answer path. Only the first take changes rightList or wrongList.
     */
    fun handleAnswer(score: Int, entry: UnitWordEntry) {
        val result = score >= 60
        attemptCount++
        if (result) {
            showMessage("恭喜通过！")
        }else{
            showMessage("未通过，继续努力！")
        }
        if (!wrongList!!.contains(currentWord) && !rightList!!.contains(currentWord)){
            if (result){
                rightList?.add(currentWord)
            }else{
                wrongList?.add(currentWord)
            }
        }
        // The 500 ms delay lets the pass or fail message show before the question changes.
        requireView().findViewById<AppCompatTextView>(R.id.wordName).apply {
            postDelayed({
                if (!result && attemptCount < 3) {
                    tracker?.onTestFinished(currentWord,testType)
                    if (listener != null) {
                        listener?.onWordRemoved(currentWord)
                        randomWordTest()
                        return@postDelayed
                    }
                    activity?.let { activity ->
                        stopAnimation(view?.findViewById<ImageView>(R.id.wordAudio))
                        releasePlayers()
                        activity.supportFragmentManager.popBackStack("BookUnitWordListFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                        activity.supportFragmentManager.beginTransaction().add(R.id.main_content, BookUnitWordListFragment.newInstance(arrayListOf(entry), null, 0))
                                .addToBackStack("BookUnitWordListFragment").commit()
                    }
                }else{
                    if (listener == null) {
                        getViewModel(UserEventModel::class.java)?.recordEvent(UserEventModel.EventType.TextBookViewWord, hashMapOf("id" to currentWord.wordId))
                    }
                    tracker?.onTestStarted(currentWord, testType)
                    listener?.onWordSelected(currentWord)
                    randomWordTest()
                }
            }, 500)
        }
    }

    /**
     * Puts a thumbnail fragment for one video angle of the word into videoFrameLayout; when it
     * reports onPlay, showVideo plays the video in that same frame.
     */
    private fun showThumbnail(currentWord: UnitWordEntry) {
        // One of the four camera angles 0–3 that has a video for the word is picked per question.
        val index = videoAngle(currentWord)
        Logger.e("index:$index")
        // Captured by the onPlay callback below, so it holds the chosen angle's URL, or an empty
        // string when the word lacks that URL.
        var url = ""
        val fragment : BookUnitWordThumbnailFragment = when(index){
            0->{ url = currentWord.FrontVideoUrl?:"";BookUnitWordThumbnailFragment.newInstanceWithResourceId(currentWord.FrontVideoUrl, R.drawable.front_usa, currentWord.frontUrl()) }
            1->{ url = currentWord.SideVideoUrl?:"";BookUnitWordThumbnailFragment.newInstanceWithResourceId(currentWord.SideVideoUrl, R.drawable.side_usa, currentWord.sideUrl()) }
            2->{ url = currentWord.EngFrontVideoUrl?:"";BookUnitWordThumbnailFragment.newInstanceWithResourceId(currentWord.EngFrontVideoUrl, R.drawable.front, currentWord.engFrontUrl()) }
            else->{ url = currentWord.EngSideVideoUrl?:"";BookUnitWordThumbnailFragment.newInstanceWithResourceId(currentWord.EngSideVideoUrl, R.drawable.side, currentWord.engSideUrl()) }
        }

        fragment.arguments?.putBoolean("loadFirst",false)
        fragment.listener = (object : BookUnitWordThumbnailFragment.OnPlayListener{
            override fun onPlay() {
                Logger.e("index:$url")
                showVideo(requireView().findViewById<FrameLayout>(R.id.videoFrameLayout),url,currentWord.word)
            }
        })

        // replace drops the previous question's thumbnail from the frame.
        childFragmentManager.beginTransaction().replace(R.id.videoFrameLayout,fragment).commit()

    }

    /**
     * A random one of the camera angles 0–3 (front, side, English front, English side) whose video
     * URL the word has; any of them when it has none.
     */
    private fun videoAngle(word: UnitWordEntry?): Int {
        // Example: a word with only side and English front URLs yields 1 or 2; a word with none
        // can yield any of 0 to 3.
        val urls = listOf(word?.FrontVideoUrl, word?.SideVideoUrl, word?.EngFrontVideoUrl, word?.EngSideVideoUrl)
        return urls.indices.filter { !urls[it].isNullOrEmpty() }.ifEmpty { urls.indices.toList() }.random()
    }

    /**
     * Plays a sound URL over and over, or speaks the word through TTS when hasSound is false. The
     * prompt audio icon is rebound to replay, and the player is built in a task posted to that
     * icon.
     */
    private fun playMediaUrl(hasSound: Boolean, wordName: String, path: String) {
        Logger.e(path)
        if (hasSound){
            view?.findViewById<ImageView>(R.id.wordAudio)?.onClick { playMediaUrl(hasSound,wordName,path) }
            view?.findViewById<ImageView>(R.id.wordAudio)?.post {
                releasePlayers()
                // The clip loads off the UI thread and starts once prepared. A source that can't be
                // set leaves no player, so the calls below are null-safe. A failed load is handled
                // here, so it doesn't reach the completion listener and replay.
                mediaPlayer = try { MediaPlayer().apply { setDataSource(context!!, Uri.parse(path)) } } catch (e: Exception) { null }
                mediaPlayer?.setOnPreparedListener { it.start() }
                mediaPlayer?.setOnErrorListener { _, _, _ -> true }
                mediaPlayer?.prepareAsync()
                startAnimation(view?.findViewById<ImageView>(R.id.wordAudio))
                // On completion the method runs again, which releases this player and builds a new
                // one, so the clip repeats until releasePlayers is called from elsewhere.
                mediaPlayer?.setOnCompletionListener {
                    stopAnimation(view?.findViewById<ImageView>(R.id.wordAudio))
                    playMediaUrl(hasSound,wordName,path)
                }
            }
        }else{
            playMedia(wordName, true)
        }
    }

    /**
     * Plays one option's sound once while animating the given icon; AudioOptionAdapter calls it
     * and stops the previous icon first.
     */
    private fun playAudio(animationImage: ImageView, path: String) {
        releasePlayers()
        mediaPlayer = try { MediaPlayer().apply { setDataSource(context!!, Uri.parse(path)) } } catch (e: Exception) { null }
        mediaPlayer?.setOnPreparedListener { it.start() }
        mediaPlayer?.prepareAsync()
        startAnimation(animationImage)
        mediaPlayer?.setOnCompletionListener {
            stopAnimation(animationImage)
        }
    }

    /**
     * Speaks text through TTS while animating both the prompt icon and imageView. It does not call
     * releasePlayers itself; its only caller, showVideo, has already done so.
     */
    private fun playMedia(content: String, isEnglish: Boolean, imageView: ImageView?) {
        view?.findViewById<ImageView>(R.id.wordAudio)?.onClick { playMedia(content, isEnglish, imageView) }
        view?.findViewById<ImageView>(R.id.wordAudio)?.post {
            startAnimation(view?.findViewById<ImageView>(R.id.wordAudio))
            startAnimation(imageView)
            tts?.shutdown()
            // A new engine is made on each call, and speaking waits for its init callback, since
            // speaking before initialization succeeds is not possible.
            tts = TextToSpeech(context, TextToSpeech.OnInitListener {
                if (it == TextToSpeech.SUCCESS) {
                    val textId = (Random().nextInt() % 9999999).toString()
                    val map = HashMap<String, String>()
                    // Passing an utterance id is what makes the engine report onDone and onError,
                    // which stop the animations.
                    map[TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID] = textId
                    tts?.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                        override fun onStart(utteranceId: String?) {
                        }

                        override fun onDone(utteranceId: String?) {
                            stopAnimation(view?.findViewById<ImageView>(R.id.wordAudio))
                            stopAnimation(imageView)
                        }

                        override fun onError(utteranceId: String?) {
                            stopAnimation(view?.findViewById<ImageView>(R.id.wordAudio))
                            stopAnimation(imageView)
                        }
                    })

                    // Three-quarter speed, in English or the China Chinese locale.
                    tts?.setSpeechRate(0.75f)
                    tts?.setLanguage(if (isEnglish) Locale.ENGLISH else Locale.CHINA)
                    tts?.speak(content, TextToSpeech.QUEUE_ADD, map)

                }
            })
        }
    }

    /**
     * Same as the method above for the prompt icon only, except that any other playback is
     * released first.
     */
    private fun playMedia(content: String, isEnglish: Boolean) {
        view?.findViewById<ImageView>(R.id.wordAudio)?.onClick { playMedia(content, isEnglish) }
        view?.findViewById<ImageView>(R.id.wordAudio)?.post {
            releasePlayers()
            startAnimation(view?.findViewById<ImageView>(R.id.wordAudio))
            tts?.shutdown()
            tts = TextToSpeech(context, TextToSpeech.OnInitListener {
                if (it == TextToSpeech.SUCCESS) {
                    val textId = (Random().nextInt() % 9999999).toString()
                    val map = HashMap<String, String>()
                    map[TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID] = textId
                    tts?.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                        override fun onStart(utteranceId: String?) {
                        }

                        override fun onDone(utteranceId: String?) {
                            stopAnimation(view?.findViewById<ImageView>(R.id.wordAudio))
                        }

                        override fun onError(utteranceId: String?) {
                            stopAnimation(view?.findViewById<ImageView>(R.id.wordAudio))
                        }
                    })

                    tts?.setSpeechRate(0.75f)
                    tts?.setLanguage(if (isEnglish) Locale.ENGLISH else Locale.CHINA)
                    tts?.speak(content, TextToSpeech.QUEUE_ADD, map)

                }
            })
        }
    }

    /**
     * Stops the countdown so that its onFinish cannot run against a torn-down view, tells the
     * listener the session is over, and frees every player and the TTS engine.
     */
    override fun onDestroyView() {

        cancelTimer()
        listener?.onFinish()
        releasePlayers()
        tts?.shutdown()

        super.onDestroyView()
    }

    /**
     * Stops every kind of playback this fragment or its parent may have running: TTS speech, the
     * prompt animation, the inline video and its ExoPlayer, the parent's player and the
     * MediaPlayer. The video view is detached before its player is released, so showVideo can
     * attach the same view again.
     */
    private fun releasePlayers() {

        tts?.stop()
        stopAnimation(view?.findViewById<ImageView>(R.id.wordAudio))

        if (this.videoView?.parent != null) {
            (this.videoView?.parent as? ViewGroup)?.removeView(this.videoView)
        }
        (parentFragment as? BookUnitWordListFragment)?.releaseMediaPlayer()

        videoView?.apply {
            findViewById<PlayerView>(R.id.simpleExoPlayerView)?.apply {
                (this.player)?.apply {
                    stop()
                    release()
                }
            }
        }

        // An exception while stopping is printed and not rethrown.
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer?.isPlaying == true) {
                    mediaPlayer?.stop()
                }
                mediaPlayer?.reset()
                mediaPlayer?.release()
                mediaPlayer = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    /**
     * Gives the icon's drawable a callback that forwards frame scheduling and redraws to the
     * ImageView, then starts it when it is an AnimationDrawable; the animation's frames are
     * scheduled through that callback.
     */
    private fun startAnimation(ivAnima: ImageView?) {
        if (ivAnima != null) {
            ivAnima.drawable?.callback = object : Drawable.Callback {
                override fun invalidateDrawable(who: Drawable) {
                    ivAnima.invalidateDrawable(who)
                }

                override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
                    ivAnima.scheduleDrawable(who, what, `when`)
                }

                override fun unscheduleDrawable(who: Drawable, what: Runnable) {
                    ivAnima.unscheduleDrawable(who, what)
                }
            }
        }
        (ivAnima?.drawable as? AnimationDrawable)?.start()
    }

    /**
     * Stops the animation and goes back to its first frame, so the icon rests in the same state
     * after every playback.
     */
    private fun stopAnimation(ivAnima: ImageView?) {
        (ivAnima?.drawable as? AnimationDrawable)?.stop()
        (ivAnima?.drawable as? AnimationDrawable)?.selectDrawable(0)
    }

    /**
     * Shows a word's video in the given frame, reusing one inflated player layout across calls.
     * With no path the player is hidden and the word is spoken through TTS while the layout's
     * audio icon is animated instead. Other playback is released first, which also detaches the
     * layout from its previous frame.
     */
    fun showVideo(
        frameLayout: FrameLayout,
        videoPath: String?,
        wordName: String
    ) {
        releasePlayers()

        val uri = Uri.parse(videoPath)
        if (videoView == null) {
            // Inflated without a parent because it is moved between frames; the card's corners are
            // squared once here.
            videoView = LayoutInflater.from(context!!).inflate(R.layout.dialog_vedio_player, null)
            videoView?.apply {
                findViewById<CardView>(R.id.layout_unit_word_video)?.apply {
                    radius = 0F
                }
            }
        }
        videoView?.apply {
            // The layout's pronunciation text, speed choice and close button are hidden for inline
            // playback.
            findViewById<AppCompatTextView>(R.id.pronunciationText)?.apply { visibility = View.GONE }
            findViewById<PlayerView>(R.id.simpleExoPlayerView)?.apply { visibility = if (TextUtils.isEmpty(videoPath)) View.GONE else View.VISIBLE }
            findViewById<ImageView>(R.id.wordNameAudio)?.apply { visibility = if (TextUtils.isEmpty(videoPath)) View.VISIBLE else View.GONE }
            findViewById<RadioGroup>(R.id.speedGroup)?.apply { visibility = View.GONE }
            findViewById<AppCompatButton>(R.id.closeButton)?.apply { visibility = View.GONE }
        }

        if (videoView?.parent != null) {
            (videoView?.parent as? ViewGroup)?.removeView(videoView)
        }
        frameLayout.addView(videoView)

        if(!TextUtils.isEmpty(videoPath)) {

            val bandwidthMeter = DefaultBandwidthMeter()
            val trackSelector = DefaultTrackSelector(AdaptiveTrackSelection.Factory())
            val loadControl = DefaultLoadControl()
            // A new ExoPlayer each time: the previous one was released by releasePlayers above,
            // and playerListener releases this one when it ends.
            val player = ExoPlayerFactory.newSimpleInstance(context, DefaultRenderersFactory(context), trackSelector, loadControl)
            player.apply {
                repeatMode = Player.REPEAT_MODE_OFF
                videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT
                addListener(playerListener)
            }

            videoView?.findViewById<PlayerView>(R.id.simpleExoPlayerView)?.apply { this.player = player }
            // playWhenReady is set before prepare, so playback starts as soon as the source is
            // loaded.
            videoView?.findViewById<PlayerView>(R.id.simpleExoPlayerView)?.apply { this.player?.playWhenReady = true }
            (videoView?.findViewById<PlayerView>(R.id.simpleExoPlayerView)?.player as? SimpleExoPlayer)?.prepare(buildMediaSource(uri))
        }else{
            playMedia(wordName, true, videoView?.findViewById<ImageView>(R.id.wordNameAudio))
        }
    }


    /**
     * Builds a progressive source for a single media file, with edit lists in MP4 files ignored
     * through the extractor flag.
     */
    private fun buildMediaSource(uri: Uri): MediaSource {
        val extractorsFactory = DefaultExtractorsFactory()
        extractorsFactory.setMp4ExtractorFlags(Mp4Extractor.FLAG_WORKAROUND_IGNORE_EDIT_LISTS)
        return ExtractorMediaSource.Factory(DefaultDataSourceFactory(context!!, "exoplayer"))
            .setExtractorsFactory(extractorsFactory)
            .createMediaSource(uri)
    }


    /**
     * Switches the header to the done/total description; the counts come from the caller, not from
     * this fragment's lists.
     */
    fun showProgress(total:Int,done:Int){

        view?.findViewById<LinearLayout>(R.id.wordDescLayout)?.apply { visibility = View.VISIBLE }
        view?.findViewById<LinearLayout>(R.id.recordLayout)?.apply { visibility = View.GONE }
        view?.findViewById<AppCompatTextView>(R.id.doneWordCountText)?.apply { text = "已测${done}个" }
        view?.findViewById<AppCompatTextView>(R.id.totalCountText)?.apply { text = "共${total}个" }
    }

    /**
     * Switches the header to the result record. The percentage uses integer division on the
     * caller's counts: 3 right and 1 wrong gives 300 / 4 = 75%.
     */
    fun showResultSummary(total: Int, wrong: Int, right: Int) {

        view?.findViewById<LinearLayout>(R.id.wordDescLayout)?.apply { visibility = View.GONE }
        requireView().findViewById<LinearLayout>(R.id.recordLayout).apply { visibility = View.VISIBLE }
        view?.findViewById<TextView>(R.id.wrongCountText)?.apply { text = Html.fromHtml(getString(R.string.wrong_count_format, wrong.toString())) }
        view?.findViewById<TextView>(R.id.rightPresentText)?.apply { text = "正确率：${(right * 100 / (wrong + right)).toString()}%" }
        view?.findViewById<TextView>(R.id.rightCountText)?.apply { text = Html.fromHtml(getString(R.string.right_count_format, right.toString())) }

    }

    private fun highlightMatch(text: String, highLightString: String?): String {
        return if(TextUtils.isEmpty(highLightString)){
            ""
        }else{
            try {
                val replacedString = highLightString!!.replace((text.toLowerCase().substring(0, 1) + text.substring(1)), "<b><font color=\"#2893f3\">${text.toLowerCase().substring(0, 1) + text.substring(1)}</font></b>", false)
                replacedString.replace((text.toUpperCase().substring(0, 1) + text.substring(1)), "<b><font color=\"#2893f3\">${text.toUpperCase().substring(0, 1) + text.substring(1)}</font></b>", false)
            }catch (e:Exception){
                highLightString!!.replace(text, "<b><font color=\"#2893f3\">${text}</font></b>", false)
            }

        }

    }


    /**
     * Picture options. The image itself is made non-clickable and non-focusable so that taps reach
     * optionLayout, the child the fragment's click listener watches.
     */
    class OptionAdapter: BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_word_image_option) {

        var answer = ""

        override fun convert(helper: BaseViewHolder, item: String) {
            helper.getView<ImageView>(R.id.optionImage).apply{ isClickable = false }
            helper.getView<ImageView>(R.id.optionImage).apply{ isFocusable = false }
            helper.getView<ImageView>(R.id.optionImage).apply{ loadImage(item) }
            helper.addOnClickListener(R.id.optionLayout)
        }
    }

    /**
     * Text options; the label is trimmed for display, while clicks compare the untrimmed item with
     * answer.
     */
    class TestOptionAdapter: BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_user_test) {

        var answer = ""

        override fun convert(helper: BaseViewHolder, item: String) {
            helper.setText(R.id.nameButton, item.trim())
            helper.addOnClickListener(R.id.optionLayout)
        }
    }

    /**
     * Options as word entries: each row's audio icon plays that word's sound, and its check target
     * is what answers the question.
     */
    class AudioOptionAdapter(val fragment: UserFromTestFragment): BaseQuickAdapter<UnitWordEntry, BaseViewHolder>(R.layout.item_audio_option_test) {

        var word: UnitWordEntry? = null

        /**
         * Icon of the option played last, so that its animation can be stopped when another option
         * starts.
         */
        var audioView: ImageView? = null

        override fun convert(helper: BaseViewHolder, item: UnitWordEntry) {
            val optionAudio = helper.getView<ImageView>(R.id.optionAudio)
            optionAudio.setOnClickListener {
                fragment.stopAnimation(audioView)
                audioView = optionAudio
                fragment.playAudio(optionAudio, item.sound)
            }
            helper.addOnClickListener(R.id.optionCheck)
        }
    }

    /**
     * Video options: each row gets its own thumbnail fragment, hosted in the outer fragment's
     * childFragmentManager, and its video opens inside that row.
     */
    class VideoOptionAdapter(val fragment: UserFromTestFragment): BaseQuickAdapter<UnitWordEntry, BaseViewHolder>(R.layout.item_video_option_test) {

        var word: UnitWordEntry? = null

        /**
         * The angle is picked once per adapter, among those the answer word has a video for. The
         * adapter is rebuilt for each question, so all video options of one question share the
         * same angle.
         */
        val index by lazy { fragment.videoAngle(word) }

        override fun convert(helper: BaseViewHolder, item: UnitWordEntry) {

            Logger.e("index:${index}")
            var url = ""
            val thumbnailFragment : BookUnitWordThumbnailFragment = when(index){
                0->{ url = item.FrontVideoUrl?:"";BookUnitWordThumbnailFragment.newInstanceWithResourceId(item.FrontVideoUrl, R.drawable.front_usa, item.frontUrl()) }
                1->{ url = item.SideVideoUrl?:"";BookUnitWordThumbnailFragment.newInstanceWithResourceId(item.SideVideoUrl, R.drawable.side_usa, item.sideUrl()) }
                2->{ url = item.EngFrontVideoUrl?:"";BookUnitWordThumbnailFragment.newInstanceWithResourceId(item.EngFrontVideoUrl, R.drawable.front, item.engFrontUrl()) }
                else->{ url = item.EngSideVideoUrl?:"";BookUnitWordThumbnailFragment.newInstanceWithResourceId(item.EngSideVideoUrl, R.drawable.side, item.engSideUrl()) }
            }

            thumbnailFragment.arguments?.putBoolean("loadFirst",false)
            thumbnailFragment.listener = (object : BookUnitWordThumbnailFragment.OnPlayListener{
                override fun onPlay() {
                    // Opens the video in this row's own frame rather than the page's
                    // videoFrameLayout.
                    fragment.showVideo(helper.itemView.findViewWithTag<FrameLayout>("videoFrame"),url,item.word)
                }

            })


            // The row's frame is found by tag and given the id position + 1, so rows 0 to 3 get
            // ids 1 to 4 and each replace targets its own row.
            val videoFrame = helper.itemView.findViewWithTag<FrameLayout>("videoFrame")
            videoFrame.id = helper.adapterPosition + 1

            fragment.childFragmentManager.beginTransaction().replace(videoFrame.id,thumbnailFragment).commit()

            helper.addOnClickListener(R.id.optionCheck)
        }
    }

    companion object {

        /**
         * Uses the type's desc as the title, which turns on the toolbar's question counter, and
         * uses one list both for the quiz and for the distractors.
         */
        fun newInstance(userTestType: UserTestFragment.TestType,wordList: ArrayList<UnitWordEntry>): UserFromTestFragment {
            return newInstance(userTestType.desc,userTestType,wordList,wordList)
        }

        fun newInstance(title: String,userTestType: UserTestFragment.TestType,wordList: ArrayList<UnitWordEntry>): UserFromTestFragment {
            return newInstance(title,userTestType,wordList,wordList)
        }

        /**
         * Writes the four keys onCreate reads; the lists and the type are stored as Serializable.
         */
        fun newInstance(title: String,userTestType: UserTestFragment.TestType,wordList: ArrayList<UnitWordEntry>,allWordList: ArrayList<UnitWordEntry>): UserFromTestFragment {
            val fragment = UserFromTestFragment()
            val bundle = Bundle()
            bundle.putString("title",title)
            bundle.putSerializable("list", wordList)
            bundle.putSerializable("allWordList", allWordList)
            bundle.putSerializable("type", userTestType)
            fragment.arguments = bundle
            return fragment
        }
    }

}
