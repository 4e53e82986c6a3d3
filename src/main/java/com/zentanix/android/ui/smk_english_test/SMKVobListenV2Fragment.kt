/*
 * Runs a five-question listening drill for one target word, with four options per question and
 * three clips drawn from the scripts of three fetched entries. setUpQuestion resets the screen and
 * calls fetchWordEntries, which leads to fetchScriptInfos and then highlightCurrentAudio, which
 * loops the clips and starts the next as each ends. checkAnswer colours every option through
 * setOptionState and switches the script rows to single replay. The next button calls
 * submitAnswer, which posts the score and then starts the next question or, after the fifth, pops
 * the screen and calls the listener on a pass.
 */
package com.zentanix.android.ui.smk_english_test

import android.arch.lifecycle.Observer
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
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
import com.zentanix.android.util.ClickThrottle
import com.zentanix.android.vo.Resource
import com.zentanix.android.vo.Status

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_base.*
import kotlinx.android.synthetic.main.fragment_vob_listen_v2.*

import okhttp3.MediaType
import okhttp3.RequestBody

import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.textColor

import retrofit2.Call
import android.os.Handler

class SMKVobListenV2Fragment : BaseFragment() {

    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var apiHelper: ApiHelper

    /**
     * Entry scored by submitAnswer, set to the last entry after the shuffle in fetchWordEntries.
     */
    private var currentWordEntry: UnitWordEntry? = null

    /**
     * Scripts returned by the latest fetch; the three picks come from it.
     */
    private lateinit var scriptInfoList: List<UnitWordListenTestScriptInfo>

    /**
     * Clip slot (0 to 2) being played or replayed. It advances on each clip completion while the
     * question is unanswered.
     */
    private var audioIndex = 0

    /**
     * True from checkAnswer until the next setUpQuestion; it stops the automatic rotation.
     */
    private var answered = false

    // 已完成的题目数
    private var questionIndex: Int = 0

    // 选项错误的题目数
    var wrongCount: Int = 0

    // 主题id
    private var topicId: Int = 0

    /**
     * Entries returned for the three requested ids; there must be exactly three.
     */
    private lateinit var unitWordList: List<UnitWordEntry>

    /**
     * Candidate pool from the arguments; only single-word names become options.
     */
    private lateinit var wordEntries: ArrayList<UnitWordEntry>

    /**
     * Compared with option button text, and used to reject scripts whose text contains it.
     */
    private lateinit var correctAnswer: String

    private lateinit var targetWordEntry: UnitWordEntry

    /**
     * Result of the current question, read by the counters and submitAnswer.
     */
    private var lastAnswerCorrect = false

    /**
     * One picked script per slot, cleared for each question so a stale pick cannot pass the
     * completeness check.
     */
    private var firstScriptInfo: UnitWordListenTestScriptInfo? = null
    private var secondScriptInfo: UnitWordListenTestScriptInfo? = null
    private var thirdScriptInfo: UnitWordListenTestScriptInfo? = null

    /**
     * Clip view that is playing or was last played; its drawable is the animation that gets
     * started and reset.
     */
    var audioView: ImageView? = null

    /**
     * Kept in a field because a Drawable keeps its callback only through a weak reference.
     */
    private var audioDrawableCallback: Drawable.Callback? = null

    var mediaPlayer: MediaPlayer? = null

    var listener: SmartVocabularyLearningV2Fragment.OnFinishListener? = null

    // 选项正确的题目数
    var rightCount: Int = 0

    /**
     * take(maxCount + 1) keeps at most 11 script ids per entry.
     */
    private val maxCount = 10

    /**
     * 1, 2 or 3 selects the listenlevel list and the pass threshold. onCreate replaces the default
     * with the argument.
     */
    private var level = 2

    /**
     * Per-slot script ids. fetchWordEntries only appends to them, so setUpQuestion clears them.
     */
    private var wordIds1 = ArrayList<String>()
    private var wordIds2 = ArrayList<String>()
    private var wordIds3 = ArrayList<String>()

    companion object Factory {
        // The keys must match those read in onCreate.
        fun newInstance(topicId: Int, wordEntryList: ArrayList<UnitWordEntry>, level: Int, targetWordEntry: UnitWordEntry): SMKVobListenV2Fragment {
            val fragment = SMKVobListenV2Fragment()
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
     * arguments!! and the casts require the fragment to have come from newInstance.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        wordEntries = (arguments!!.getSerializable("wordEntryList")) as ArrayList<UnitWordEntry>
        level = arguments!!.getInt("level")
        topicId = arguments!!.getInt("topicId")
        targetWordEntry = (arguments!!.getSerializable("targetWordEntry")) as UnitWordEntry
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_vob_listen_v2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Title word: level 1 short, level 2 medium, any other level long.
        val title = when (level) {
            1 -> "短"
            2 -> "中"
            else -> "长"
        }
        val toolbar = toolbar_base.apply {
            visibility = View.VISIBLE
            setTitle("听力训练 - ${title}句")
            navigationIconResource = R.drawable.ic_action_back
        }

        // Back goes through the activity's back handling.
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        // Colours the base overlays to match the page.
        loadingView?.setBackgroundColor(resources.getColor(R.color.light_blue))
        errorView?.setBackgroundColor(resources.getColor(R.color.light_blue))
        // Runs here once and again from the error layout; each call starts a question from
        // scratch.
        setUpQuestion()

        layout_error.setOnClickListener {
            setUpQuestion()
        }

        // Error text is drawn on the coloured overlay.
        errorText?.setTextColor(ContextCompat.getColor(context!!, R.color.white))

        // Submits with the repeat-click guard; setNextEnabled replaces this listener on each
        // question.
        nextButton.setOnClickListener {
            if (ClickThrottle.isRepeatClick()) return@setOnClickListener
            submitAnswer()
        }
    }

    // 高亮当前音频
    private fun highlightCurrentAudio() {
        // The URL comes from the script at audioIndex, with the user id as text ("null" when there
        // is no user). An index outside 0 to 2 yields 0.
        val audioUrl = when (audioIndex) {
            0 -> firstScriptInfo?.getMp3(user?.userid.toString())
            1 -> secondScriptInfo?.getMp3(user?.userid.toString())
            2 -> thirdScriptInfo?.getMp3(user?.userid.toString())
            else -> 0
        }

        // All three rows are reset, and then only the row at audioIndex is marked.
        wordAudio1Point?.visibility = View.INVISIBLE
        wordAudio2Point?.visibility = View.INVISIBLE
        wordAudio3Point?.visibility = View.INVISIBLE

        wordAudio1Provenance?.setTextColor(resources.getColor(R.color.black))
        wordAudio2Provenance?.setTextColor(resources.getColor(R.color.black))
        wordAudio3Provenance?.setTextColor(resources.getColor(R.color.black))

        when (audioIndex) {
            0 -> {
                wordAudio1?.let { audioView = it }
                wordAudio1Point?.visibility = View.VISIBLE
                wordAudio1Provenance?.setTextColor(resources.getColor(R.color.bg_blue))
            }
            1 -> {
                wordAudio2?.let { audioView = it }
                wordAudio2Point?.visibility = View.VISIBLE
                wordAudio2Provenance?.setTextColor(resources.getColor(R.color.bg_blue))
            }
            2 -> {
                wordAudio3?.let { audioView = it }
                wordAudio3Point?.visibility = View.VISIBLE
                wordAudio3Provenance?.setTextColor(resources.getColor(R.color.bg_blue))
            }
        }

        // Posted to the view's queue. The old player is released first, so only one clip sounds at
        // a time.
        audioView?.post {
            releaseMediaPlayer()

            context?.let {
                // MediaPlayer.create returns null when the source cannot be prepared. Nothing
                // starts and no completion fires, so the loop halts until a row is tapped.
                mediaPlayer = MediaPlayer.create(it, Uri.parse(audioUrl.toString()))
                mediaPlayer?.start()
                startAudioAnimationView(audioView)
                // While the question is unanswered, each completion starts the next clip straight
                // away: 0 → 1 → 2 → 0, so audioIndex 2 wraps to 0.
                mediaPlayer?.setOnCompletionListener {
                    resetAudioAnimation(audioView)
                    if (!answered) {
                        audioIndex++
                        if (audioIndex >= 3) audioIndex = 0
                        highlightCurrentAudio()
                    }

                }
            }
        }
    }

    // 开始音频动画
    private fun startAudioAnimationView(view: ImageView?) {
        if (view != null) {
            // Redraws the animation frames on this view
            audioDrawableCallback = object : Drawable.Callback {
                override fun invalidateDrawable(who: Drawable) {
                    view.invalidate()
                }

                // Drawable schedule times are absolute SystemClock.uptimeMillis values, so they
                // are turned into a delay: a time 100 ms from now posts after 100 ms.
                override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
                    view.postDelayed(what, `when` - SystemClock.uptimeMillis())
                }

                override fun unscheduleDrawable(who: Drawable, what: Runnable) {
                    view.removeCallbacks(what)
                }
            }
            // The drawable's callback must point at this view before start, or its frames are
            // never scheduled.
            view.drawable?.callback = audioDrawableCallback
        }
        (view?.drawable as? AnimationDrawable)?.start()
    }

    // 停止播放器
    private fun releaseMediaPlayer() {
        // Resets the animation on wordAudio, then stops a playing player and resets, releases and
        // clears it. Any exception from the player is printed and swallowed.
        resetAudioAnimation(wordAudio)

        mediaPlayer?.let {
            try {
                if (it.isPlaying) {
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

    // 重置音频动画
    private fun resetAudioAnimation(view: ImageView?) {
        (view?.drawable as? AnimationDrawable)?.stop()
        (view?.drawable as? AnimationDrawable)?.selectDrawable(0)
    }

    /**
     * Releases the player along with the view, so no clip keeps playing.
     */
    override fun onDestroyView() {
        releaseMediaPlayer()
        super.onDestroyView()
    }

    /**
     * Puts the options back in state 0 and the rows back in rotation mode, clears the previous
     * question's picks, then starts the asynchronous fetch. The next button is switched off at the
     * end.
     */
    private fun setUpQuestion() {
        answered = false
        // State 0 also hides the marks left over from the previous answer.
        setOptionState(0, word1, word1Image)
        setOptionState(0, word2, word2Image)
        setOptionState(0, word3, word3Image)
        setOptionState(0, word4, word4Image)

        // Row taps before an answer: when nothing is playing, playback (and the rotation) restarts
        // from this row; when a clip is playing, it stops, and only a different row starts again.
        // For example, with clip 1 playing, tapping row 1 gives silence and tapping row 2 plays
        // clip 2.
        scriptLayout1.setOnClickListener {
            if (mediaPlayer == null || !(mediaPlayer?.isPlaying ?: false)) {
                resetAudioAnimation(audioView)
                releaseMediaPlayer()
                audioIndex = 0
                highlightCurrentAudio()
                return@setOnClickListener
            } else {
                resetAudioAnimation(audioView)
                releaseMediaPlayer()
                if (audioIndex != 0) {
                    audioIndex = 0
                    highlightCurrentAudio()
                }
            }
        }

        scriptLayout2.setOnClickListener {
            if (mediaPlayer == null || !(mediaPlayer?.isPlaying ?: false)) {
                resetAudioAnimation(audioView)
                releaseMediaPlayer()
                audioIndex = 1
                highlightCurrentAudio()
                return@setOnClickListener
            } else {
                resetAudioAnimation(audioView)
                releaseMediaPlayer()
                if (audioIndex != 1) {
                    audioIndex = 1
                    highlightCurrentAudio()
                }
            }
        }

        scriptLayout3.setOnClickListener {
            if (mediaPlayer == null || !(mediaPlayer?.isPlaying ?: false)) {
                resetAudioAnimation(audioView)
                releaseMediaPlayer()
                audioIndex = 2
                highlightCurrentAudio()
                return@setOnClickListener
            } else {
                resetAudioAnimation(audioView)
                releaseMediaPlayer()
                if (audioIndex != 2) {
                    audioIndex = 2
                    highlightCurrentAudio()
                }
            }
        }

        // Cleared so picks from the previous question cannot satisfy the check in
        // fetchScriptInfos.
        firstScriptInfo = null
        secondScriptInfo = null
        thirdScriptInfo = null

        wordIds1.clear()
        wordIds2.clear()
        wordIds3.clear()

        nextLayout.visibility = View.INVISIBLE

        // Stops any clip still playing from the previous question before the new data loads.
        releaseMediaPlayer()
        resetAudioAnimation(audioView)

        // Each option passes its own button; checkAnswer reads its id and text.
        word1.setOnClickListener { checkAnswer(word1) }
        word2.setOnClickListener { checkAnswer(word2) }
        word3.setOnClickListener { checkAnswer(word3) }
        word4.setOnClickListener { checkAnswer(word4) }

        // The rotation restarts from the first clip.
        audioIndex = 0

        fetchWordEntries()
        setNextEnabled(false)
    }

    /**
     * Only the first tap counts: the options are emptied straight away, and the completion
     * listener is cleared before release so the rotation cannot resume.
     */
    private fun checkAnswer(button: AppCompatButton) {
        answered = true
        mediaPlayer?.setOnCompletionListener { }
        releaseMediaPlayer()

        word1.setOnClickListener { }
        word2.setOnClickListener { }
        word3.setOnClickListener { }
        word4.setOnClickListener { }


        // The four option/icon pairs, walked on a wrong answer to mark each one.
        var otherButtons = arrayListOf(
                Pair(word1, word1Image),
                Pair(word2, word2Image),
                Pair(word3, word3Image),
                Pair(word4, word4Image))

        when (button.id) {

            R.id.word1 -> {
                // Right: the tapped option gets state 1 and the others state 0.
                if (correctAnswer == button.text) {
                    // right
                    lastAnswerCorrect = true
                    setOptionState(1, word1, word1Image)
                    setOptionState(0, word2, word2Image)
                    setOptionState(0, word3, word3Image)
                    setOptionState(0, word4, word4Image)
                } else {

                    // wrong
                    lastAnswerCorrect = false
                    // Wrong: the tapped option gets state 2, the option whose text equals
                    // correctAnswer gets state 3, and the rest get 0. For example, with the answer
                    // on word3 and word1 tapped, word1 is 2, word3 is 3, and word2 and word4 are
                    // 0.
                    for (pair in otherButtons) {
                        if (word1 == pair.first) {
                            setOptionState(2, word1, word1Image)
                            continue
                        }

                        if (correctAnswer == pair.first.text) {
                            setOptionState(3, pair.first, pair.second)
                        } else {
                            setOptionState(0, pair.first, pair.second)
                        }
                    }

                }
            }
            R.id.word2 -> {
                if (correctAnswer == button.text) {
                    // right
                    lastAnswerCorrect = true
                    setOptionState(0, word1, word1Image)
                    setOptionState(1, word2, word2Image)
                    setOptionState(0, word3, word3Image)
                    setOptionState(0, word4, word4Image)

                } else {
                    // wrong
                    lastAnswerCorrect = false
                    for (pair in otherButtons) {
                        if (word2 == pair.first) {
                            setOptionState(2, word2, word2Image)
                            continue
                        }

                        if (correctAnswer == pair.first.text) {
                            setOptionState(3, pair.first, pair.second)
                        } else {
                            setOptionState(0, pair.first, pair.second)
                        }
                    }
                }
            }
            R.id.word3 -> {
                if (correctAnswer == button.text) {
                    // right
                    lastAnswerCorrect = true
                    setOptionState(0, word1, word1Image)
                    setOptionState(0, word2, word2Image)
                    setOptionState(1, word3, word3Image)
                    setOptionState(0, word4, word4Image)

                } else {
                    lastAnswerCorrect = false
                    // wrong
                    for (pair in otherButtons) {
                        if (word3 == pair.first) {
                            setOptionState(2, word3, word3Image)
                            continue
                        }

                        if (correctAnswer == pair.first.text) {
                            setOptionState(3, pair.first, pair.second)
                        } else {
                            setOptionState(0, pair.first, pair.second)
                        }
                    }
                }
            }
            R.id.word4 -> {
                if (correctAnswer == button.text) {
                    // right
                    lastAnswerCorrect = true
                    setOptionState(0, word1, word1Image)
                    setOptionState(0, word2, word2Image)
                    setOptionState(0, word3, word3Image)
                    setOptionState(1, word4, word4Image)

                } else {
                    // wrong
                    lastAnswerCorrect = false
                    for (pair in otherButtons) {
                        if (word4 == pair.first) {
                            setOptionState(2, word4, word4Image)
                            continue
                        }

                        if (correctAnswer == pair.first.text) {
                            setOptionState(3, pair.first, pair.second)
                        } else {
                            setOptionState(0, pair.first, pair.second)
                        }
                    }
                }
            }
        }

        // After answering, each row shows its clip's English script in place of the source label.
        wordAudio1Provenance.text = firstScriptInfo?.script_eng
        wordAudio2Provenance.text = secondScriptInfo?.script_eng
        wordAudio3Provenance.text = thirdScriptInfo?.script_eng

        nextLayout.visibility = View.VISIBLE

        // Stops the rotation's animation and clears every row highlight before switching to replay
        // mode.
        resetAudioAnimation(audioView)

        wordAudio1Point.visibility = View.INVISIBLE
        wordAudio2Point.visibility = View.INVISIBLE
        wordAudio3Point.visibility = View.INVISIBLE

        wordAudio1Provenance.setTextColor(Color.BLACK)
        wordAudio2Provenance.setTextColor(Color.BLACK)
        wordAudio3Provenance.setTextColor(Color.BLACK)

        // From now on the rows replay one clip each through selectAudioTab, with no rotation.
        scriptLayout1.setOnClickListener {
            selectAudioTab(0)
        }

        scriptLayout2.setOnClickListener {
            selectAudioTab(1)
        }

        scriptLayout3.setOnClickListener {
            selectAudioTab(2)
        }

        // 判定是否通过
        if (lastAnswerCorrect) {
            // The counters change once per question, because checkAnswer runs only once per
            // question.
            rightCount++
        } else {
            wrongCount++
        }

        // setNextEnabled hides passText, so it runs before the last-question block that may show
        // it.
        setNextEnabled(true)

        // questionIndex 4 is the fifth question. Level 1 needs 5 right and other levels need 4;
        // level 3 with 4 right shows the pass text and the pass label on nextButton.
        if (questionIndex >= 4) {

            val passTextView = passText
            passTextView.visibility = View.VISIBLE
            if (level == 1) {
                if (rightCount >= 5) {
                    nextButton.text = "通过训练"
                    passTextView.text = "恭喜你"
                } else {
                    nextButton.text = "继续努力"
                    passTextView.text = "未通过"
                }
            } else {
                if (rightCount >= 4) {
                    nextButton.text = "通过训练"
                    passTextView.text = "恭喜你"
                } else {
                    nextButton.text = "继续努力"
                    passTextView.text = "未通过"
                }
            }
        }

    }

    /**
     * Picks up to three single-word entries plus the target and shuffles them. The last entry
     * becomes the answer and the other three are fetched: [B, T, C, A] sends the ids of B, T and
     * C, and A is the answer.
     */
    private fun fetchWordEntries() {
        var mWordEntryList = ArrayList(wordEntries.shuffled().filter { !it.wordName.contains(" ") }.take(3))

        mWordEntryList.add(targetWordEntry)

        mWordEntryList = mWordEntryList.shuffled() as ArrayList<UnitWordEntry>

        // Comma-joined ids of the first three entries; these entries are the clip sources.
        val wordIds = mWordEntryList.take(3).joinToString(",") { it.wordId }

        // The answer is whichever entry the shuffle put last, which need not be the target.
        correctAnswer = mWordEntryList.last().wordName
        currentWordEntry = mWordEntryList.last()

        // shouldFetch always returns true and loadFromDb returns what saveCallResult kept, so
        // every call goes to the network.
        object : NetworkBoundResource<ArrayList<UnitWordEntry>, ArrayList<UnitWordEntry>>(appExecutors) {

            private var cachedWordList = arrayListOf<UnitWordEntry>()

            override fun saveCallResult(item: ArrayList<UnitWordEntry>) {
                cachedWordList = item
            }

            override fun shouldFetch(data: ArrayList<UnitWordEntry>?): Boolean {
                return true
            }

            override fun loadFromDb(): ArrayList<UnitWordEntry> {
                return cachedWordList
            }

            override fun createCall(): Call<ApiResponse<ArrayList<UnitWordEntry>>> {
                return apiHelper.getWordListByIds(wordIds)
            }

        }.asLiveData().observe(this, Observer<Resource<ArrayList<UnitWordEntry>>> { resource ->
            if (resource != null) {
                when (resource.status) {
                    Status.LOADING -> showLoading()
                    Status.ERROR -> showError(resource.message)
                    Status.SUCCESS -> {
                        try {
                            resource.data?.let { dataItems ->

                                unitWordList = dataItems

                                // Exactly three entries are required; otherwise the error lists
                                // the non-answer ids.
                                if (unitWordList.size == 3) {

                                    var wordIds: ArrayList<String> = ArrayList()

                                    // Response order decides the slots: entry 0 feeds wordIds1,
                                    // entry 1 wordIds2 and entry 2 wordIds3. Every id also goes
                                    // into the combined request list.
                                    for (i in unitWordList.indices) {

                                        // An entry with no listenlevel, no matching level field,
                                        // or a level outside 1 to 3 adds no ids, which later
                                        // leaves its slot empty.
                                        unitWordList[i].listenlevel?.let {
                                            val wordIdsStr = when (level) {
                                                1 -> {
                                                    it.level1?.split(",")
                                                }
                                                2 -> {
                                                    it.level2?.split(",")
                                                }
                                                3 -> {
                                                    it.level3?.split(",")
                                                }

                                                else -> null
                                            }

                                            // An entry listing 15 ids contributes its first 11.
                                            wordIdsStr?.take(maxCount + 1)?.let { wordIdsStrs ->
                                                for (idStr in wordIdsStrs) {

                                                    when (i) {
                                                        0 -> {
                                                            wordIds1.add(idStr)
                                                            wordIds.add(idStr)
                                                        }
                                                        1 -> {
                                                            wordIds2.add(idStr)
                                                            wordIds.add(idStr)
                                                        }
                                                        2 -> {
                                                            wordIds3.add(idStr)
                                                            wordIds.add(idStr)
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    // Option texts follow a separate shuffle of all four entries.
                                    val words = arrayListOf(word1, word2, word3, word4)
                                    mWordEntryList.shuffled().forEachIndexed { index, entry ->
                                        words[index].text = entry.wordName
                                    }
                                    // The request list is passed together with the four entries,
                                    // which are used for the error message.
                                    fetchScriptInfos(wordIds, mWordEntryList)
                                } else {
                                    showError("数据异常--- wordIds:" + mWordEntryList.filter { it.wordId != currentWordEntry!!.wordId }.joinToString {
                                        it.wordId
                                    })
                                }
                            }
                        } catch (e: Exception) {
                            // Any exception while filling the options shows a generic error.
                            showError("数据异常")
                            e.printStackTrace()
                        }

                    }
                }
            }
        })
    }

    /**
     * Fetches every collected script, picks one per slot, sets the source labels and starts the
     * rotation. A missing slot shows the error instead.
     */
    private fun fetchScriptInfos(wordIds: ArrayList<String>, list: ArrayList<UnitWordEntry>) {
        // Reset before the request, so the previous question's scripts are never matched.
        scriptInfoList = arrayListOf()

        object : NetworkBoundResource<ArrayList<UnitWordListenTestScriptInfo>, ArrayList<UnitWordListenTestScriptInfo>>(appExecutors) {

            private var cachedWordList = arrayListOf<UnitWordListenTestScriptInfo>()

            override fun saveCallResult(item: ArrayList<UnitWordListenTestScriptInfo>) {
                cachedWordList = item
            }

            override fun shouldFetch(data: ArrayList<UnitWordListenTestScriptInfo>?): Boolean {
                return true
            }

            override fun loadFromDb(): ArrayList<UnitWordListenTestScriptInfo> {
                return cachedWordList
            }

            override fun createCall(): Call<ApiResponse<ArrayList<UnitWordListenTestScriptInfo>>> {
                // The ids are wrapped as one bracketed, comma-separated text, for example
                // "[12,34,56]".
                return apiHelper.getWordListenTestScriptJson("[" + wordIds.joinToString(",") { it } + "]")
            }

        }.asLiveData().observe(this, Observer<Resource<ArrayList<UnitWordListenTestScriptInfo>>> { resource ->
            if (resource != null) {
                when (resource.status) {
                    Status.LOADING -> showLoading()
                    Status.ERROR -> showError(resource.message)
                    Status.SUCCESS -> {
                        try {
                            // The content view is shown first, so a failed pick shows the error
                            // over it.
                            showContent()
                            resource.data?.let {
                                scriptInfoList = it

                                // 查找第一个音频
                                for (id in wordIds1.shuffled()) {
                                    // There is no break, so with ids in shuffled order the last
                                    // matching script wins, which makes the pick random. Scripts
                                    // whose English text contains correctAnswer (case-sensitive)
                                    // are skipped.
                                    for (info in scriptInfoList) {
                                        if (id == info.scriptid.toString() && !info.script_eng.contains(correctAnswer)) {
                                            firstScriptInfo = info
                                        }
                                    }
                                }

                                // 查找第二个音频
                                for (id in wordIds2.shuffled()) {
                                    for (info in scriptInfoList) {
                                        if (id == info.scriptid.toString() && !info.script_eng.contains(correctAnswer)) {
                                            secondScriptInfo = info
                                        }
                                    }
                                }

                                // 查找第三个音频
                                for (id in wordIds3.shuffled()) {
                                    for (info in scriptInfoList) {
                                        if (id == info.scriptid.toString() && !info.script_eng.contains(correctAnswer)) {
                                            thirdScriptInfo = info
                                        }
                                    }
                                }

                                // Any slot left empty has its id list logged.
                                if (firstScriptInfo == null) {
                                    println("1---" + wordIds1)
                                }

                                if (secondScriptInfo == null) {
                                    println("2---" + wordIds2)
                                }

                                if (thirdScriptInfo == null) {
                                    println("3---" + wordIds3)
                                }

                                // All three slots must be filled before anything plays.
                                if (firstScriptInfo != null && secondScriptInfo != null && thirdScriptInfo != null) {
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

                                    // audioIndex is 0 here, so playback begins with the first
                                    // slot.
                                    highlightCurrentAudio()
                                } else {
                                    // The error lists the non-answer entries, which are the ones
                                    // whose scripts were searched.
                                    showError("数据异常-- wordIds:" + list.filter { it.wordId != currentWordEntry!!.wordId }.joinToString {
                                        it.wordId
                                    })
                                }
                            }
                        } catch (e: Exception) {
                            showError("数据异常")
                            e.printStackTrace()
                        }


                    }
                }
            }
        })
    }

    /**
     * Replays one clip after answering. Only this row is marked and the previous animation is
     * reset; on completion this row's mark is cleared and no other clip follows.
     */
    private fun selectAudioTab(index: Int) {
        wordAudio1Provenance.setTextColor(resources.getColor(R.color.black))
        wordAudio2Provenance.setTextColor(resources.getColor(R.color.black))
        wordAudio3Provenance.setTextColor(resources.getColor(R.color.black))

        wordAudio1Point.visibility = View.INVISIBLE
        wordAudio2Point.visibility = View.INVISIBLE
        wordAudio3Point.visibility = View.INVISIBLE

        val info = when (index) {
            0 -> firstScriptInfo
            1 -> secondScriptInfo
            2 -> thirdScriptInfo
            else -> null
        }

        resetAudioAnimation(audioView)

        // If the view is not an AppCompatImageView, audioView becomes null and the posted playback
        // is skipped.
        audioView = (when (index) {
            0 -> wordAudio1
            1 -> wordAudio2
            2 -> wordAudio3
            else -> null
        }) as? AppCompatImageView

        when (index) {
            0 -> {
                wordAudio1Provenance.setTextColor(resources.getColor(R.color.bg_blue))
                wordAudio1Point.visibility = View.VISIBLE
            }
            1 -> {
                wordAudio2Provenance.setTextColor(resources.getColor(R.color.bg_blue))
                wordAudio2Point.visibility = View.VISIBLE
            }
            2 -> {
                wordAudio3Provenance.setTextColor(resources.getColor(R.color.bg_blue))
                wordAudio3Point.visibility = View.VISIBLE
            }
        }

        audioView?.post {
            releaseMediaPlayer()
            context?.let {
                // getMp3 again receives the user id as text. A null player from create skips start
                // and the completion listener.
                mediaPlayer = MediaPlayer.create(it, Uri.parse(info?.getMp3(user?.userid.toString())))
                mediaPlayer?.start()
                startAudioAnimationView(audioView)
                mediaPlayer?.setOnCompletionListener {
                    resetAudioAnimation(audioView)
                    when (index) {
                        0 -> {
                            wordAudio1Provenance.setTextColor(resources.getColor(R.color.black))
                            wordAudio1Point.visibility = View.INVISIBLE
                        }
                        1 -> {
                            wordAudio2Provenance.setTextColor(resources.getColor(R.color.black))
                            wordAudio2Point.visibility = View.INVISIBLE
                        }
                        2 -> {
                            wordAudio3Provenance.setTextColor(resources.getColor(R.color.black))
                            wordAudio3Point.visibility = View.INVISIBLE
                        }
                    }
                }
            }
        }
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
     * Switches nextButton between submitting and doing nothing and restyles it, then refreshes the
     * counters and hides passText.
     */
    private fun setNextEnabled(enabled: Boolean) {
        if (enabled) {
            nextButton.setOnClickListener {
                if (ClickThrottle.isRepeatClick()) return@setOnClickListener
                submitAnswer()
            }
            nextButton.background = resources.getDrawable(R.drawable.round_blue)
        } else {
            nextButton.setOnClickListener { }
            nextButton.background = resources.getDrawable(R.drawable.round_gray_d2)
        }
        nextLayout.visibility = View.VISIBLE
        vobListenLayout.visibility = View.VISIBLE
        rightText.text = "" + rightCount
        wrongText.text = "" + wrongCount // 错误
        // questionIndex 0 shows 1/5.
        currentText.text = "${questionIndex + 1}/5" // 正在进行的问题
        passText.visibility = View.GONE
    }

    /**
     * Posts a single answer for currentWordEntry with score 1 or -1. The question advances only
     * after a successful response.
     */
    private fun submitAnswer() {
        object : NetworkBoundResource<String, String>(appExecutors) {

            var string = ""

            override fun saveCallResult(item: String) {
                string = item
            }

            override fun shouldFetch(data: String?): Boolean {
                return true
            }

            override fun loadFromDb(): String? {
                return string
            }

            override fun createCall(): Call<ApiResponse<String>> {
                val mediaType = MediaType.parse("application/json; charset=utf-8")

                val vobWordStudyEntry = VobWordStudyEntry()

                val vobWordAnswers = arrayListOf<VobWordAnswer>()

                // With no current entry the answers list is empty but is still sent.
                if (currentWordEntry != null) {
                    val vobWordAnswer = VobWordAnswer().apply {
                        topicid = topicId
                        // wordId must parse as an Int, and the user must exist for the userid line
                        // below.
                        wordid = currentWordEntry!!.wordId.toInt()
                        type = SMKVobUserAnswerType.LISTEN.ordinal
                        score = if (lastAnswerCorrect) 1 else -1
                    }
                    vobWordAnswers.add(vobWordAnswer)
                }

                vobWordStudyEntry.answers = vobWordAnswers

                vobWordStudyEntry.userid = user?.userid?.toInt()!!

                // Gson serializes the entry into the JSON body with the UTF-8 media type.
                val body = RequestBody.create(mediaType, Gson().toJson(vobWordStudyEntry))

                return apiHelper.submitWordStudy("https://api.vocab-service.example/api/englishgrammar/SubmitWordStudy", body)
            }

        }.asLiveData().observe(this, Observer { resource ->
            if (resource != null) {
                when (resource.status) {
                    Status.SUCCESS -> {
                        hideLoading()
                        try {
                            // After the fifth successful post questionIndex is 5. The listener is
                            // told only on a pass, and the screen pops either way.
                            questionIndex++
                            if (questionIndex >= 5) {
                                if (level == 1) {
                                    if (rightCount >= 5) {
                                        listener?.onFinish()
                                    }
                                } else {
                                    if (rightCount >= 4) {
                                        listener?.onFinish()
                                    }
                                }
                                fragmentManager?.popBackStack()
                            } else {
                                // With fewer than five questions done, the next question starts
                                // with fresh options and clips.
                                setUpQuestion()
                            }
                        } catch (e: Exception) {
                            showError("数据异常")
                            e.printStackTrace()
                        }
                    }
                    // On failure nothing advances and next stays enabled. A toast appears only
                    // when the resource has a message.
                    Status.ERROR -> {
                        hideLoading()
                        if (resource.message != null) {
                            Toast.makeText(requireActivity(), "网络异常", Toast.LENGTH_SHORT).show()
                        }
                    }
                    // Shows the saving state while the post is in flight.
                    Status.LOADING -> {
                        showState(R.string.saving)
                    }
                }
            }
        })
    }

    /**
     * Option states: 0 neutral with the mark hidden; 1 the tapped option and right, with the right
     * mark; 2 the tapped option and wrong, with the wrong mark; 3 the right option revealed after
     * a wrong pick, with the selected background and no mark. Other values change nothing.
     */
    private fun setOptionState(state: Int, optionButton: AppCompatButton, icon: AppCompatImageView) {

        when (state) {
            0 -> {
                icon.visibility = View.GONE
                optionButton.background = resources.getDrawable(R.drawable.round_gray_f2);
                optionButton.textColor = Color.parseColor("#333333");
            }

            1 -> {
                icon.visibility = View.VISIBLE
                icon.background = resources.getDrawable(R.drawable.zhengque)
                optionButton.setBackgroundResource(R.drawable.round_vocabulary_test_answer_button_selected_green)
                optionButton.textColor = Color.parseColor("#FFFFFF");
            }

            2 -> {
                icon.visibility = View.VISIBLE
                icon.background = resources.getDrawable(R.drawable.cuowu)
                optionButton.setBackgroundResource(R.drawable.round_vocabulary_test_answer_button_selected_red)
                optionButton.textColor = Color.parseColor("#333333");
            }

            3 -> {
                icon.visibility = View.GONE
                optionButton.setBackgroundResource(R.drawable.round_vocabulary_test_answer_button_selected_green)
                optionButton.textColor = Color.parseColor("#FFFFFF");
            }
        }

    }


// ==================== Helper Classes ====================

class ImageViewCallback internal constructor(private val imageView: ImageView?) : Drawable.Callback {
    /**
     * The Handler is bound to the looper of the thread that builds the callback, and frame
     * runnables are posted at the absolute uptime the drawable supplies.
     */
    val handler = Handler()
    override fun invalidateDrawable(who: Drawable?) {
        imageView?.invalidate()
    }

    override fun scheduleDrawable(who: Drawable?, what: Runnable?, `when`: Long) {
        if (who != null && what != null) {
            handler.postAtTime(what, `when`)
        }
    }

    override fun unscheduleDrawable(who: Drawable?, what: Runnable?) {
        // Removing a runnable clears every pending post of it from this handler.
        if (who != null && what != null) {
            handler.removeCallbacks(what)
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

private object EmptyClickListener1 : View.OnClickListener {
override fun onClick(view: View?) {
}
}
private object EmptyClickListener2 : View.OnClickListener {
override fun onClick(view: View?) {
}
}
private object EmptyClickListener3 : View.OnClickListener {
override fun onClick(view: View?) {
}
}
private object EmptyClickListener4 : View.OnClickListener {
override fun onClick(view: View?) {
}
}
private object EmptyCompletionListener : MediaPlayer.OnCompletionListener {
override fun onCompletion(player: MediaPlayer?) {
}
}
private object EmptyClickListener5 : View.OnClickListener {
override fun onClick(view: View?) {
}
}
}
