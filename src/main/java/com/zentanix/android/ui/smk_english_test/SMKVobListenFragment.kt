/*
 * Runs a five-question listening drill for one target word. Each question builds four options,
 * fetches three word entries, collects their script ids for the level, fetches those scripts and
 * picks one clip per entry whose English text lacks the answer word. The clips then play in a loop
 * until an option is tapped. checkAnswer scores the tap and enables single-clip replays; the next
 * button posts the score and starts the next question or, after the fifth, closes the screen and
 * calls the listener on a pass (five right at level 1, four otherwise).
 */
package com.zentanix.android.ui.smk_english_test

import android.arch.lifecycle.Observer
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatImageView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import com.google.gson.Gson
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.SMKVobUserAnswerType
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.data.api.model.UnitWordListenTestScriptInfo
import com.zentanix.android.data.api.model.VobWordAnswer
import com.zentanix.android.data.api.model.VobWordStudyEntry
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.practice.UserTestFragment
import com.zentanix.android.util.ClickThrottle
import com.zentanix.android.vo.Resource
import com.zentanix.android.vo.Status
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_base.*
import kotlinx.android.synthetic.main.fragmnet_listen_test.*
import okhttp3.MediaType
import okhttp3.RequestBody
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.sdk27.coroutines.onClick
import retrofit2.Call

class SMKVobListenFragment : BaseFragment() {

    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var apiHelper: ApiHelper

    private lateinit var wordEntryList: ArrayList<UnitWordEntry>
    private lateinit var targetWordEntry: UnitWordEntry
    /**
     * Listening length, 1, 2 or 3, which also selects the listenlevel field that supplies script
     * ids. onCreate replaces the default with the argument.
     */
    private var level = 2

    /**
     * Sent with every scored answer in submitAnswer.
     */
    private var topicId: Int = 0

    private lateinit var wordList: List<UnitWordEntry>

    private lateinit var scriptInfoList: List<UnitWordListenTestScriptInfo>

    /**
     * Name of the entry that ends up last after the shuffle in loadWordList. Option buttons are
     * compared with it, and scripts whose text contains it are rejected.
     */
    private lateinit var correctAnswer: String

    /**
     * Only one player exists at a time: every new clip releases the previous one first.
     */
    var mediaPlayer: MediaPlayer? = null

    /**
     * Which of the three clips the automatic rotation plays (0 to 2); reset to 0 for each
     * question.
     */
    private var selectedIndex: Int = 0

    /**
     * Entry whose id submitAnswer scores; the same entry as correctAnswer.
     */
    private var currentWord: UnitWordEntry? = null

    /**
     * Running totals for the whole drill, never reset inside this fragment. correctCount decides
     * the pass.
     */
    var wrongCount = 0

    var correctCount = 0

    /**
     * Zero-based number of the current question. submitAnswer increments it after a successful
     * post, and the drill ends when it reaches 5.
     */
    private var questionIndex: Int = 0

    /**
     * Set by checkAnswer and cleared by resetQuestion. It stops the clip rotation and gates the
     * first next button.
     */
    private var answered = false

    /**
     * Latest one-second pause between clips, kept so onDestroyView can cancel it.
     */
    private var clipTimer: CountDownTimer? = null

    /**
     * Kept in a field because a Drawable holds its callback only weakly; without this reference
     * the frame callbacks could be collected mid-animation.
     */
    private var audioDrawableCallback: Drawable.Callback? = null

    /**
     * Clip view whose drawable animates for the clip now playing. Before an answer it also carries
     * the tap toggle.
     */
    var currentAudioView: ImageView? = null

    /**
     * One script per fetched entry, picked in loadScriptInfos. They are null until then, and any
     * that is still null after the fetch is reported as a data error.
     */
    private var firstScriptInfo: UnitWordListenTestScriptInfo? = null

    private var secondScriptInfo: UnitWordListenTestScriptInfo? = null

    private var thirdScriptInfo: UnitWordListenTestScriptInfo? = null

    /**
     * Outcome of the current question, written by checkAnswer and read by the counters and
     * submitAnswer.
     */
    private var lastAnswerCorrect = false

    /**
     * Called through onFinish only when the drill ends with a pass.
     */
    var listener: SmartVocabularyLearningV2Fragment.OnFinishListener? = null

    /**
     * Script ids for each fetched entry of the current question. loadWordList only appends to
     * them, so resetQuestion clears them.
     */
    private var level1Ids = ArrayList<String>()

    private var level2Ids = ArrayList<String>()

    private var level3Ids = ArrayList<String>()

    /**
     * Used as the inclusive upper bound of 0..maxItems, so up to 21 ids are kept per entry.
     */
    private val maxItems = 20

    companion object Factory {

        /**
         * The keys must match those read in onCreate; the list and the target travel as
         * Serializable values.
         */
        fun newInstance(topicId: Int, wordEntryList: ArrayList<UnitWordEntry>, level: Int, targetWordEntry: UnitWordEntry):
                SMKVobListenFragment {
            val fragment = SMKVobListenFragment()

            val args = Bundle()
            args.putSerializable("wordEntryList", wordEntryList)
            args.putInt("level", level)
            args.putInt("topicId", topicId)
            args.putSerializable("targetWordEntry", targetWordEntry)

            fragment.arguments = args

            return fragment

        }
    }


    /**
     * The casts are unchecked. A missing argument makes arguments!! or the cast throw.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        wordEntryList = arguments!!.getSerializable("wordEntryList") as ArrayList<UnitWordEntry>
        level = arguments!!.getInt("level")
        topicId = arguments!!.getInt("topicId")
        targetWordEntry = arguments!!.getSerializable("targetWordEntry") as UnitWordEntry
    }

    /**
     * Inflates the drill layout; the toolbar and overlays come from the base layout.
     */
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragmnet_listen_test, container, false)
    }

    /**
     * Sets up the toolbar and overlays, starts the first question, then wires retry and the next
     * button.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar_base.apply {
            visibility = View.VISIBLE
            title = UserTestFragment.TestType.ListenTest.desc
            navigationIconResource = R.drawable.ic_action_back
            // Back goes through the activity's back handling rather than popping the stack
            // directly.
            setNavigationOnClickListener {
                activity?.onBackPressed()
            }
        }

        // Colours the loading and error overlays to match the page.
        loadingView?.setBackgroundColor(this@SMKVobListenFragment.resources.getColor(R.color.light_blue))

        errorView?.setBackgroundColor(this@SMKVobListenFragment.resources.getColor(R.color.light_blue))



        // Loads the first question. The error layout below repeats the same call, restarting the
        // question from scratch.
        resetQuestion()
        layout_error.setOnClickListener {
            resetQuestion()
        }
        errorText?.setTextColor(ContextCompat.getColor(this.context!!, R.color.white))

        // The difficulty selector is hidden; the level always comes from the arguments.
        difficultyRadioGroups.visibility = View.INVISIBLE

        // nextButton ignores rapid repeats and does nothing until an option has been tapped.
        // nextButton2 is wired separately through setNextEnabled.
        nextButton.setOnClickListener {
            // Mash button prevention
            if (ClickThrottle.isRepeatClick())
                return@setOnClickListener
            if (!answered)
                return@setOnClickListener
            submitAnswer()

        }

        // The progress line stays visible for the whole drill and is rewritten by resetQuestion.
        progressTextLayout.visibility = View.VISIBLE
    }

    /**
     * Plays the clip at selectedIndex and schedules the next one. On completion it waits one
     * second and, if the question is still unanswered, advances 0 → 1 → 2 → 0 and calls itself
     * again.
     */
    private fun playQuestionAudio() {
        // getMp3 receives the user id as text, which is "null" when there is no user. An index
        // outside 0 to 2 yields 0.
        val url = when (selectedIndex) {
            0 -> firstScriptInfo?.getMp3(user?.userid.toString())
            1 -> secondScriptInfo?.getMp3(user?.userid.toString())
            2 -> thirdScriptInfo?.getMp3(user?.userid.toString())
            else -> 0
        }

        // All three point markers and source labels are reset before the current one is
        // highlighted, so only one row looks active.
        wordAudio1Point?.visibility = View.INVISIBLE

        wordAudio2Point?.visibility = View.INVISIBLE

        wordAudio3Point?.visibility = View.INVISIBLE

        wordAudio1Provenance?.setTextColor(this@SMKVobListenFragment.resources.getColor(R.color.black))

        wordAudio2Provenance?.setTextColor(this@SMKVobListenFragment.resources.getColor(R.color.black))

        wordAudio3Provenance?.setTextColor(this@SMKVobListenFragment.resources.getColor(R.color.black))

        // Removes the toggle from the previously active view before another view becomes current.
        currentAudioView?.setOnClickListener { }

        when (selectedIndex) {
            0 -> {
                wordAudio1?.let {
                    currentAudioView = it
                }
                wordAudio1Point?.visibility = View.VISIBLE

                wordAudio1Provenance?.setTextColor(this@SMKVobListenFragment.resources.getColor(R.color.bg_blue))
            }

            1 -> {
                wordAudio2?.let {
                    currentAudioView = it
                }
                wordAudio2Point?.visibility = View.VISIBLE

                wordAudio2Provenance?.setTextColor(this@SMKVobListenFragment.resources.getColor(R.color.bg_blue))

            }

            2 -> {
                wordAudio3?.let {
                    currentAudioView = it
                }
                wordAudio3Point?.visibility = View.VISIBLE

                wordAudio3Provenance?.setTextColor(this@SMKVobListenFragment.resources.getColor(R.color.bg_blue))

            }
        }

        // Tapping the active view stops the clip if one is playing; otherwise it restarts playback
        // at the current index.
        currentAudioView?.onClick {
            if (mediaPlayer?.isPlaying == true) {
                stopAnimation(currentAudioView)
                releaseMediaPlayer()
            } else {
                playQuestionAudio()
            }
        }

        // Playback is posted to the view's message queue. The previous player is released first,
        // so only one clip sounds at a time.
        currentAudioView?.post {
            releaseMediaPlayer()
            this.context?.let {
                // MediaPlayer.create returns null when the source cannot be prepared. The ?. calls
                // then skip start and the completion listener, and the rotation stops.
                mediaPlayer = MediaPlayer.create(it, Uri.parse(url.toString()))
                mediaPlayer?.start()
                startAnimation(currentAudioView)

                mediaPlayer?.setOnCompletionListener {

                    // During the pause none of the three clip views responds to taps; all three
                    // listeners are replaced with empty ones.
                    wordAudio1?.setOnClickListener { }
                    wordAudio2?.setOnClickListener { }
                    wordAudio3?.setOnClickListener { }

                    stopAnimation(currentAudioView)

                    // After a short pause, move on to the next clip unless the question was answered
                    clipTimer = object : CountDownTimer(1000, 1000) {
                        override fun onTick(millisUntilFinished: Long) {

                        }

                        // answered is checked only when the pause ends, so an option tapped during
                        // that second still stops the loop. Otherwise clips play in the order 0,
                        // 1, 2, 0, …
                        override fun onFinish() {
                            if (!answered) {
                                selectedIndex += 1
                                if (selectedIndex >= 3) {
                                    selectedIndex = 0
                                }
                                playQuestionAudio()
                            }
                        }

                    }.start()
                }
            }
        }
    }


    /**
     * Points the image's drawable at this view for frame scheduling, then starts it if it is an
     * AnimationDrawable; any other drawable stays still.
     */
    private fun startAnimation(imageView: ImageView?) {
        imageView?.let { img ->
            audioDrawableCallback = object : Drawable.Callback {
                override fun scheduleDrawable(who: Drawable, what: Runnable, time: Long) {
                    img.scheduleDrawable(who, what, time)
                }

                override fun unscheduleDrawable(who: Drawable, what: Runnable) {
                    img.unscheduleDrawable(who, what)
                }

                override fun invalidateDrawable(who: Drawable) {
                    img.invalidate()
                    img.refreshDrawableState()
                }
            }
            img.drawable?.callback = audioDrawableCallback
        }
        // The drawable is read again after the callback is attached, so start uses the drawable
        // that now has the callback.
        val drawable = imageView?.drawable
        (drawable as? AnimationDrawable)?.start()
    }


    /**
     * Resets the animation on wordAudio, which is a different view from currentAudioView. It then
     * stops a playing player and resets and releases it; any exception from the player is printed
     * and swallowed.
     */
    private fun releaseMediaPlayer() {
        stopAnimation(wordAudio)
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
     * Stops the frame animation and returns to its first frame, so the icon looks idle.
     */
    private fun stopAnimation(imageView: ImageView?) {
        (imageView?.drawable as? AnimationDrawable)?.stop()
        (imageView?.drawable as? AnimationDrawable)?.selectDrawable(0)

    }

    /**
     * Cancels the pending pause so its onFinish cannot start playback after the views are gone.
     */
    override fun onDestroyView() {
        clipTimer?.cancel()
        releaseMediaPlayer()
        super.onDestroyView()
    }


    /**
     * Returns every option, mark and clip control to the unanswered state and loads new data.
     * loadWordList is asynchronous, so the progress text and the disabled next button are set
     * while the request is still running.
     */
    private fun resetQuestion() {
        answered = false

        // Options get the normal background again after checkAnswer switched them to the disabled
        // one.
        word1.background = this.resources.getDrawable(R.drawable.round_rect_corners_blue_dark)

        word2.background = this.resources.getDrawable(R.drawable.round_rect_corners_blue_dark)

        word3.background = this.resources.getDrawable(R.drawable.round_rect_corners_blue_dark)

        word4.background = this.resources.getDrawable(R.drawable.round_rect_corners_blue_dark)

        // The clip views stay inert until playQuestionAudio assigns the active toggle.
        wordAudio1.setOnClickListener { }

        wordAudio2.setOnClickListener { }

        wordAudio3.setOnClickListener { }

        // Cleared so that a pick from the previous question cannot pass the null check in
        // loadScriptInfos.
        firstScriptInfo = null
        secondScriptInfo = null
        thirdScriptInfo = null

        level1Ids.clear()
        level2Ids.clear()
        level3Ids.clear()

        // The answer panel is hidden until an option is tapped.
        nextLayout.visibility = View.INVISIBLE

        word1Image.visibility = View.GONE

        word2Image.visibility = View.GONE

        word3Image.visibility = View.GONE

        word4Image.visibility = View.GONE

        // The old player is released before any new listener is set, so no clip from the previous
        // question keeps playing.
        releaseMediaPlayer()
        stopAnimation(currentAudioView)

        // Each option passes its own button to checkAnswer, which reads the button's id and text.
        word1.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View) {
                        checkAnswer(word1)
                    }
                }
        )

        word2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                checkAnswer(word2)
            }
        })

        word3.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                checkAnswer(word3)
            }
        })

        word4.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                checkAnswer(word4)
            }
        })

        // The rotation starts again from the first clip.
        this.selectedIndex = 0

        loadWordList()

        // Progress label. The level picks short, medium or long (any level other than 1 or 2 reads
        // as long), and the count is questionIndex + 1 out of a fixed 5; questionIndex 2 shows
        // 3/5.
        progressText.text = buildString {
            append("听力训练之")

            append(if (level == 1) "短" else {
                if (level == 2) "中" else "长"
            })
            append("句（")

            append(questionIndex + 1)

            append("/")

            append("5")
            append("）")
        }


        // nextButton2 stays inert until an answer exists.
        setNextEnabled(false)
    }

    /**
     * Locks the question so only the first tap counts: every option listener is emptied, and then
     * a mark is shown on the tapped option only.
     */
    private fun checkAnswer(button: AppCompatButton) {
        answered = true

        // The completion listener is cleared before release so that a finishing clip cannot start
        // the one-second pause.
        mediaPlayer?.setOnCompletionListener { }

        releaseMediaPlayer()

        word1.setOnClickListener { }

        word2.setOnClickListener { }

        word3.setOnClickListener { }

        word4.setOnClickListener { }


        // All four options switch to the disabled background, whichever one was tapped.
        word1.background = this@SMKVobListenFragment.resources.getDrawable(R.drawable.round_rect_corners_blue_unenable)

        word2.background = this@SMKVobListenFragment.resources.getDrawable(R.drawable.round_rect_corners_blue_unenable)

        word3.background = this@SMKVobListenFragment.resources.getDrawable(R.drawable.round_rect_corners_blue_unenable)

        word4.background = this@SMKVobListenFragment.resources.getDrawable(R.drawable.round_rect_corners_blue_unenable)

        // Only the tapped button gets a mark: the right icon when its text equals correctAnswer,
        // otherwise the wrong icon. lastAnswerCorrect records the result for the counters and
        // submitAnswer.
        when (button.id) {
            R.id.word1 -> {
                word1Image.visibility = View.VISIBLE

                word1Image.background = if (correctAnswer == button.text) {
                    this@SMKVobListenFragment.lastAnswerCorrect = true
                    this@SMKVobListenFragment.resources.getDrawable(R.drawable.answer_right)
                } else {
                    this@SMKVobListenFragment.lastAnswerCorrect = false
                    this@SMKVobListenFragment.resources.getDrawable(R.drawable.wrong)
                }
            }

            R.id.word2 -> {
                word2Image.visibility = View.VISIBLE

                word2Image.background = if (correctAnswer == button.text) {
                    this@SMKVobListenFragment.lastAnswerCorrect = true
                    this@SMKVobListenFragment.resources.getDrawable(R.drawable.answer_right)
                } else {
                    this@SMKVobListenFragment.lastAnswerCorrect = false
                    this@SMKVobListenFragment.resources.getDrawable(R.drawable.wrong)
                }
            }

            R.id.word3 -> {
                word3Image.visibility = View.VISIBLE

                word3Image.background = if (correctAnswer == button.text) {
                    this@SMKVobListenFragment.lastAnswerCorrect = true
                    this@SMKVobListenFragment.resources.getDrawable(R.drawable.answer_right)
                } else {
                    this@SMKVobListenFragment.lastAnswerCorrect = false
                    this@SMKVobListenFragment.resources.getDrawable(R.drawable.wrong)
                }
            }
            R.id.word4 -> {
                word4Image.visibility = View.VISIBLE

                word4Image.background = if (correctAnswer == button.text) {
                    this@SMKVobListenFragment.lastAnswerCorrect = true
                    this@SMKVobListenFragment.resources.getDrawable(R.drawable.answer_right)
                } else {
                    this@SMKVobListenFragment.lastAnswerCorrect = false
                    this@SMKVobListenFragment.resources.getDrawable(R.drawable.wrong)
                }
            }
        }
        // After answering, each source label shows its clip's English script instead.
        wordAudio1Provenance.text = firstScriptInfo?.script_eng

        wordAudio2Provenance.text = secondScriptInfo?.script_eng

        wordAudio3Provenance.text = thirdScriptInfo?.script_eng

        nextLayout.visibility = View.VISIBLE

        // Stops the rotation's animation and clears every row highlight before switching to replay
        // mode.
        stopAnimation(currentAudioView)
        wordAudio1Point.visibility = View.INVISIBLE

        wordAudio2Point.visibility = View.INVISIBLE

        wordAudio3Point.visibility = View.INVISIBLE
        wordAudio1Provenance.setTextColor(Color.BLACK)

        wordAudio2Provenance.setTextColor(Color.BLACK)

        wordAudio3Provenance.setTextColor(Color.BLACK)

        // From now on each clip view plays only its own clip, once, with no rotation.
        wordAudio1.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                this@SMKVobListenFragment.highlightAudio(0)
            }
        })

        wordAudio2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                this@SMKVobListenFragment.highlightAudio(1)
            }
        })

        wordAudio3.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                this@SMKVobListenFragment.highlightAudio(2)
            }
        })

        // The counters change once per question, because checkAnswer can run only once per
        // question.
        if (lastAnswerCorrect) {
            correctCount += 1
        } else {
            wrongCount += 1
        }

        // setNextEnabled hides passText, so it must run before the block below that may show it.
        setNextEnabled(true)
        // questionIndex 4 is the fifth and last question. A pass needs 5 right at level 1 and 4
        // right otherwise; for example, level 2 with 4 right and 1 wrong shows the pass text.
        if (questionIndex >= 4) {
            passText.visibility = View.VISIBLE

            if (level != 1) {
                if (correctCount >= 4) {
                    nextButton2.text = "通过训练"
                    passText.text = "恭喜你"
                } else {
                    nextButton2.text = "继续努力"
                    passText.text = "未通过"
                }
            } else {
                if (correctCount >= 5) {
                    nextButton2.text = "通过训练"
                    passText.text = "恭喜你"
                } else {
                    nextButton2.text = "继续努力"
                    passText.text = "未通过"
                }
            }
        }
    }


    /**
     * Builds the options and requests the entries that supply the clips. The entry that ends up
     * last after the shuffle becomes the answer, and only the other three are fetched.
     */
    private fun loadWordList() {

        // Up to three random single words plus the target word, shuffled; the last one is the answer
        var list = ArrayList(wordEntryList.shuffled().filter { !it.wordName.contains(" ") }.take(3))
        list.add(targetWordEntry)
        // For example, picks A, B and C plus target T that shuffle to [B, T, C, A] send the ids of
        // B, T and C, and A becomes the answer.
        list = list.shuffled() as ArrayList<UnitWordEntry>

        // Comma-joined ids of the first three entries.
        val ids = list.take(3).joinToString(separator = ",") { it.wordId }

        // The answer is whichever entry the shuffle put last, which need not be the target.
        correctAnswer = list.last().wordName
        currentWord = list.last()

        var wordIds = ArrayList<UnitWordEntry>()

        // shouldFetch always returns true and loadFromDb returns what saveCallResult stored, so
        // each call goes to the network.
        object : NetworkBoundResource<ArrayList<UnitWordEntry>, ArrayList<UnitWordEntry>>(appExecutors) {
            override fun saveCallResult(item: ArrayList<UnitWordEntry>) {
                wordIds = item
            }

            override fun loadFromDb(): ArrayList<UnitWordEntry> {
                return wordIds
            }

            override fun shouldFetch(data: ArrayList<UnitWordEntry>?): Boolean {
                return true
            }

            override fun createCall(): Call<ApiResponse<ArrayList<UnitWordEntry>>> {
                return apiHelper.getWordListByIds(ids)
            }

        }.asLiveData()
                .observe(this@SMKVobListenFragment, Observer { resource: Resource<ArrayList<UnitWordEntry>>? ->
                    resource?.apply {
                        when (status) {

                            Status.SUCCESS -> {
                                try {

                                    resource.data?.let {
                                        // The entries are kept in wordList for reference; the slot
                                        // lists below carry what the next step needs.
                                        wordList = it
                                        // Exactly three entries are required. Any other count
                                        // shows an error listing the non-answer ids; currentWord
                                        // has already been set above.
                                        if (wordList.size == 3) {
                                            val listenIds = ArrayList<String>()

                                            // Response order decides the slot each entry feeds:
                                            // the first goes to level1Ids, the second to level2Ids
                                            // and the third to level3Ids.
                                            wordList.forEachIndexed { index: Int, entry: UnitWordEntry ->
                                                val idArray: List<String> = when (level) {
                                                    // A missing listenlevel or level field yields an
                                                    // empty list, and a level outside 1 to 3 skips the
                                                    // entry entirely.
                                                    1 -> entry.listenlevel?.level1?.split(",")

                                                    2 -> entry.listenlevel?.level2?.split(",")

                                                    3 -> entry.listenlevel?.level3?.split(",")

                                                    else -> return@forEachIndexed
                                                }
                                                        ?: ArrayList()

                                                // 0..maxItems includes both ends, so at most 21 ids
                                                // are taken; an entry with 8 ids keeps all 8.
                                                for (i in 0..maxItems) {
                                                    if (i < idArray.size) {
                                                        when (index) {
                                                            0 -> level1Ids.add(idArray[i])
                                                            1 -> level2Ids.add(idArray[i])
                                                            2 -> level3Ids.add(idArray[i])
                                                        }
                                                        // The combined list gathers every slot's ids for a
                                                        // single script request.
                                                        listenIds.add(idArray[i])
                                                    }
                                                }
                                            }


                                            // Option texts come from a fresh shuffle of all four
                                            // entries, so the button order does not depend on
                                            // which entry is the answer.
                                            val words = arrayListOf(
                                                    word1,
                                                    word2,
                                                    word3,
                                                    word4
                                            )
                                            list.shuffled().forEachIndexed { index, entry ->
                                                words[index].text = entry.wordName
                                            }

                                            // All collected ids are requested at once; the slot
                                            // lists stay separate for the picking step.
                                            loadScriptInfos(listenIds, list)
                                        } else {
                                            // The error names the three non-answer entries, whose
                                            // ids were the ones requested.
                                            showError("数据异常--- wordIds:" + list.filter { it.wordId != currentWord!!.wordId }
                                                    .joinToString { it.wordId })

                                        }
                                    }

                                } catch (e: Exception) {
                                    // Any exception while filling the options shows a generic
                                    // error.
                                    showError("数据异常")
                                    e.printStackTrace()
                                }

                            }
                            Status.ERROR -> showError(message)
                            Status.LOADING -> showLoading()
                        }
                    }
                })
    }

    /**
     * Fetches the scripts for every id, picks one per slot and starts the rotation. Each pick must
     * avoid English text that contains the answer word.
     */
    private fun loadScriptInfos(listenIds: ArrayList<String>, originalList: ArrayList<UnitWordEntry>) {
        // Reset before the request, so an earlier question's scripts are never matched.
        scriptInfoList = ArrayList()
        var list = ArrayList<UnitWordListenTestScriptInfo>()

        object : NetworkBoundResource<ArrayList<UnitWordListenTestScriptInfo>, ArrayList<UnitWordListenTestScriptInfo>>
        (appExecutors) {
            override fun saveCallResult(item: ArrayList<UnitWordListenTestScriptInfo>) {
                list = item
            }

            override fun loadFromDb(): ArrayList<UnitWordListenTestScriptInfo> {
                return list
            }

            override fun shouldFetch(data: ArrayList<UnitWordListenTestScriptInfo>?): Boolean {
                return true
            }

            override fun createCall(): Call<ApiResponse<ArrayList<UnitWordListenTestScriptInfo>>> {
                // The ids are sent as one bracketed, comma-separated text, for example
                // "[12,34,56]".
                return apiHelper.getWordListenTestScriptJson(
                        "[" + listenIds.joinToString(separator = ",") { it } + "]")
            }

        }.asLiveData().observe(this@SMKVobListenFragment, Observer {
            run {
                it?.apply {
                    when (it.status) {

                        Status.SUCCESS -> {
                            try {
                                // The content view is shown before the picks, so a failed pick
                                // shows the error over the content.
                                showContent()
                                it.data?.apply {
                                    scriptInfoList = this

                                    // For each word pick a random script that does not contain the answer
                                    for (listenId1 in level1Ids.shuffled()) {
                                        // The inner loop does not stop at a match and the outer
                                        // loop runs over a shuffled list, so the pick is the last
                                        // match in that random order. For example, ids shuffled to
                                        // 9, 7, 3 where 9 and 3 both qualify give 3. The contains
                                        // test is case-sensitive.
                                        for (info in scriptInfoList) {
                                            if (listenId1 == info.scriptid.toString() && !info.script_eng.contains(correctAnswer)) {
                                                firstScriptInfo = info
                                            }
                                        }
                                    }
                                    for (listenId2 in level2Ids.shuffled()) {
                                        for (info in scriptInfoList) {
                                            if (listenId2 == info.scriptid.toString() && !info.script_eng.contains(correctAnswer)) {
                                                secondScriptInfo = info
                                            }
                                        }
                                    }

                                    for (listenId3 in level3Ids.shuffled()) {
                                        for (info in scriptInfoList) {
                                            if (listenId3 == info.scriptid.toString() && !info.script_eng.contains(correctAnswer)) {
                                                thirdScriptInfo = info
                                            }
                                        }
                                    }
                                    // A slot with no usable script logs its id list.
                                    if (firstScriptInfo == null) {
                                        println("1---" + level1Ids.toString())
                                    }
                                    if (secondScriptInfo == null) {
                                        println("2---" + level2Ids.toString())

                                    }
                                    if (thirdScriptInfo == null) {
                                        println("3---" + level3Ids.toString())

                                    }
                                    // All three slots must be filled; otherwise the error names
                                    // the non-answer ids and no clip plays.
                                    if (firstScriptInfo == null
                                            || secondScriptInfo == null || thirdScriptInfo == null) {

                                        showError("数据异常-- wordIds:" + originalList.filter { it.wordId != currentWord!!.wordId }
                                                .joinToString { it.wordId })
                                    } else {

                                        // Below level 4 the label names the syllabus and book;
                                        // otherwise it shows a fixed label.
                                        if (level < 4) {
                                            wordAudio1Provenance.text = "源自：" + firstScriptInfo?.syllabusname + "-" + firstScriptInfo?.bookname
                                            wordAudio2Provenance.text = "源自：" + secondScriptInfo?.syllabusname + "-" + secondScriptInfo?.bookname
                                            wordAudio3Provenance.text = "源自：" + thirdScriptInfo?.syllabusname + "-" + thirdScriptInfo?.bookname

                                        } else {
                                            wordAudio1Provenance.text = "源自：英美原声"
                                            wordAudio2Provenance.text = "源自：英美原声"
                                            wordAudio3Provenance.text = "源自：英美原声"
                                        }

                                        // Starts the rotation at selectedIndex, which
                                        // resetQuestion set to 0.
                                        this@SMKVobListenFragment.playQuestionAudio()
                                    }
                                }
                            } catch (e: Exception) {
                                showError("数据异常")
                                e.printStackTrace()
                            }
                        }

                        Status.ERROR -> showError(message)

                        Status.LOADING -> showLoading()
                    }
                }
            }
        })

    }

    /**
     * Replays one clip after answering. All rows are reset, the chosen row is marked and its
     * script plays once; on completion only that row's mark is cleared and no other clip follows.
     */
    private fun highlightAudio(index: Int) {
        wordAudio1Provenance.setTextColor(this@SMKVobListenFragment.resources.getColor(R.color.black))
        wordAudio2Provenance.setTextColor(this@SMKVobListenFragment.resources.getColor(R.color.black))
        wordAudio3Provenance.setTextColor(this@SMKVobListenFragment.resources.getColor(R.color.black))

        wordAudio1Point.visibility = View.INVISIBLE
        wordAudio2Point.visibility = View.INVISIBLE
        wordAudio3Point.visibility = View.INVISIBLE

        val info = when (index) {
            0 -> {
                firstScriptInfo
            }
            1 -> {
                secondScriptInfo
            }
            2 -> {
                thirdScriptInfo
            }
            else -> {
                null
            }
        }

        // Stops the animation on the previously active view before another view takes its place.
        currentAudioView?.let {
            stopAnimation(it)
        }

        // The view is cast to AppCompatImageView. If the cast fails, currentAudioView becomes null
        // and the posted playback never runs.
        currentAudioView = when (index) {
            0 -> {
                wordAudio1
            }
            1 -> {
                wordAudio2
            }
            2 -> {
                wordAudio3
            }
            else -> {
                null
            }
        } as? AppCompatImageView

        when (index) {
            0 -> {
                wordAudio1Provenance.setTextColor(this@SMKVobListenFragment.resources.getColor(R.color.bg_blue))
                wordAudio1Point.visibility = View.VISIBLE
            }
            1 -> {
                wordAudio2Provenance.setTextColor(this@SMKVobListenFragment.resources.getColor(R.color.bg_blue))
                wordAudio2Point.visibility = View.VISIBLE
            }
            2 -> {
                wordAudio3Provenance.setTextColor(this@SMKVobListenFragment.resources.getColor(R.color.bg_blue))
                wordAudio3Point.visibility = View.VISIBLE
            }

        }

        // Uses the same release-then-create sequence as playQuestionAudio, posted to the view.
        currentAudioView?.post {
            releaseMediaPlayer()
            this.context?.let {
                val url = info?.getMp3(user?.userid.toString())
                mediaPlayer = MediaPlayer.create(it, Uri.parse(url))
                mediaPlayer?.start()
                startAnimation(currentAudioView)
                mediaPlayer?.setOnCompletionListener {
                    stopAnimation(currentAudioView)

                    when (index) {
                        0 -> {
                            wordAudio1Provenance.setTextColor(this@SMKVobListenFragment.resources.getColor(R.color.black))
                            wordAudio1Point.visibility = View.INVISIBLE
                        }
                        1 -> {
                            wordAudio2Provenance.setTextColor(this@SMKVobListenFragment.resources.getColor(R.color.black))
                            wordAudio2Point.visibility = View.INVISIBLE
                        }
                        2 -> {
                            wordAudio3Provenance.setTextColor(this@SMKVobListenFragment.resources.getColor(R.color.black))
                            wordAudio3Point.visibility = View.INVISIBLE
                        }
                    }
                }
            }
        }
    }


    /**
     * Posts one answer for currentWord with score 1 when lastAnswerCorrect and -1 otherwise,
     * together with the listen answer type, topic and user id. The drill moves on only after a
     * successful response.
     */
    private fun submitAnswer() {

        var body = ""

        object : NetworkBoundResource<String, String>(appExecutors) {
            override fun saveCallResult(item: String) {
                body = item
            }

            override fun loadFromDb(): String {
                return body
            }

            override fun shouldFetch(data: String?): Boolean {
                return true
            }

            override fun createCall(): Call<ApiResponse<String>> {
                // 1.构造得分
                val type = MediaType.parse("application/json; charset=utf-8")

                // Exactly one answer goes in the list, or none when currentWord is null.
                val vobInfo = VobWordStudyEntry()
                val answers = ArrayList<VobWordAnswer>()
                currentWord?.let {
                    val answer = VobWordAnswer()
                    answer.topicid = topicId
                    // wordId must parse as an Int, and the user must be present for the userid
                    // line below.
                    answer.wordid = it.wordId.toInt()
                    answer.type = SMKVobUserAnswerType.LISTEN.ordinal
                    answer.score = if (lastAnswerCorrect) 1 else -1
                    answers.add(answer)
                }
                vobInfo.answers = answers

                vobInfo.userid = user?.userid!!.toInt()

                // Gson serializes the entry into the JSON request body with the UTF-8 media type.
                val body = RequestBody.create(type, Gson().toJson(vobInfo))

                val url = "https://api.vocab.example/api/englishgrammar/SubmitWordStudy"
                return apiHelper.submitWordStudy(url, body)
            }

        }.asLiveData().observe(this@SMKVobListenFragment, Observer { it ->
            run {
                it?.apply {
                    when (it.status) {
                        Status.SUCCESS -> {
                            hideLoading()
                            try {

                                // The question count moves forward only after the server accepts
                                // the answer.
                                questionIndex += 1

                                // After the fifth answer the screen closes either way. The
                                // listener is told only on a pass, using the same thresholds as
                                // checkAnswer.
                                if (questionIndex >= 5) {

                                    if (level != 1) {
                                        if (correctCount >= 4) {
                                            listener?.onFinish()
                                        }
                                    } else {
                                        if (correctCount >= 5) {
                                            listener?.onFinish()
                                        }

                                    }
                                    fragmentManager?.popBackStack()
                                } else {
                                    // Fewer than five questions done starts the next one with
                                    // fresh options and clips.
                                    this@SMKVobListenFragment.resetQuestion()
                                }

                            } catch (e: Exception) {
                                // An exception during the move to the next question shows a
                                // generic error.
                                showError("数据异常")
                                e.printStackTrace()
                            }


                        }

                        // On failure nothing advances and the answer stays on screen, so next can
                        // be pressed again. The toast appears only when a message is present.
                        Status.ERROR -> {

                            hideLoading()
                            if (message != null) {
                                Toast.makeText(requireActivity(), "网络异常", Toast.LENGTH_SHORT).show()

                            }
                        }

                        // Shows the saving state while the post is in flight.
                        Status.LOADING -> showState(R.string.saving)


                    }
                }
            }
        })
    }


    /**
     * The player pauses and resumes with the fragment; onResume calls start on any player that
     * exists.
     */
    override fun onPause() {
        mediaPlayer?.pause()
        super.onPause()

    }

    override fun onResume() {
        mediaPlayer?.start()
        super.onResume()
    }


    /**
     * Switches nextButton2 between submitting (with the repeat-click guard) and doing nothing,
     * then refreshes the score panel: right, wrong, and questionIndex + 1 out of 5.
     */
    private fun setNextEnabled(enabled: Boolean) {

        if (enabled) {
            nextButton2.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (ClickThrottle.isRepeatClick()) return
                    this@SMKVobListenFragment.submitAnswer()
                }
            }
            )

            nextButton2.backgroundDrawable = this@SMKVobListenFragment.resources.getDrawable(R.drawable.round_blue)

        } else {
            nextButton2.setOnClickListener { }

            nextButton2.backgroundDrawable = this@SMKVobListenFragment.resources.getDrawable(R.drawable.round_gray_d2)

        }
        nextLayout.visibility = View.VISIBLE

        vobListenLayout.visibility = View.VISIBLE
        rightText.text = correctCount.toString()

        wrongText.text = wrongCount.toString()
        currentText.text = ((questionIndex + 1).toString() + "/" + 5)
        // passText is hidden on every call, and checkAnswer shows it afterwards on the last
        // question.
        passText.visibility = View.GONE

    }



    /**
     * Drawable callback that redraws the given view and runs frame runnables through a Handler on
     * the constructing thread's looper, at the absolute uptime the drawable supplies.
     */
    class ImageViewCallback internal constructor(private val imageView: ImageView?) : Drawable.Callback {
        val handler = android.os.Handler()
        override fun invalidateDrawable(drawable: Drawable?) {
            imageView?.invalidate()
        }

        override fun scheduleDrawable(drawable: Drawable?, runnable: Runnable?, time: Long) {
            if (drawable != null && runnable != null) {
                handler.postAtTime(runnable, time)
            }
        }

        override fun unscheduleDrawable(drawable: Drawable?, runnable: Runnable?) {
            if (drawable != null && runnable != null) {
                handler.removeCallbacks(runnable)
            }
        }
    }

    private object UnitWordIdFormatter : (UnitWordEntry) -> String {
        override fun invoke(entry: UnitWordEntry) = entry.wordId
    }

    private object ScriptIdFormatter : (String) -> String {
        override fun invoke(value: String) = value
    }

    private object ScriptWordIdFormatter : (UnitWordEntry) -> String {
        override fun invoke(entry: UnitWordEntry) = entry.wordId
    }

    private object WordEntryIdFormatter : (UnitWordEntry) -> String {
        override fun invoke(entry: UnitWordEntry) = entry.wordId
    }

    private object EmptyClickListener1 : View.OnClickListener { override fun onClick(view: View?) {
    } }
    private object EmptyClickListener2 : View.OnClickListener { override fun onClick(view: View?) {
    } }
    private object EmptyClickListener3 : View.OnClickListener { override fun onClick(view: View?) {
    } }
    private object EmptyClickListener4 : View.OnClickListener { override fun onClick(view: View?) {
    } }
    private object EmptyCompletionListener : android.media.MediaPlayer.OnCompletionListener { override fun onCompletion(player: android.media.MediaPlayer?) {
    } }
    private object EmptyClickListener5 : View.OnClickListener { override fun onClick(view: View?) {
    } }
    private object EmptyClickListener6 : View.OnClickListener { override fun onClick(view: View?) {
    } }
    private object EmptyClickListener7 : View.OnClickListener { override fun onClick(view: View?) {
    } }
    private object EmptyClickListener8 : View.OnClickListener { override fun onClick(view: View?) {
    } }
    private object EmptyClickListener9 : View.OnClickListener { override fun onClick(view: View?) {
    } }
}
