/*
 * Runs a daily word-learning test as a series of stages and drives them from the book detail held
 * by the shared WordLearnModel. Each time bookDetail emits a detail that has a paper,
 * showQuestions finds the first unfinished question and shows the view for its mode: a word list
 * for LEARN, a matching test for TEST, or a StepReadFragment for any other mode. Each of these
 * marks questions done and hands the same detail back through onDetailChanged. When no question is
 * left unfinished, the words answered cleanly in every stage are recorded as mastered, and a
 * summary dialog clears the paper and leaves the screen. StepReadFragment handles one question
 * with shuffled-letter spelling, a word video played through ExoPlayer, or recorded pronunciation
 * scored into up to three stars.
 */
package com.zentanix.android.ui.wordlearn

import android.arch.lifecycle.Observer
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import android.support.v4.app.FragmentManager
import android.support.v7.app.AlertDialog
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.CardView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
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
import com.google.gson.Gson
import com.kofigyan.stateprogressbar.StateProgressBar
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.model.BookVocabularyDetail
import com.zentanix.android.data.api.model.OptionString
import com.zentanix.android.data.api.model.QuestionMode
import com.zentanix.android.data.api.model.QuestionState
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.data.api.model.WordLearnDailyTestPaper
import com.zentanix.android.data.api.model.WordLearnQuestion
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.db.DbHelper
import com.zentanix.android.data.db.common.AppDatabase
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.practice.PinXieFragment
import com.zentanix.android.util.FileUtil
import com.zentanix.android.util.ScreenUtils
import com.zentanix.android.vo.viewmodel.WordLearnModel
import com.zentanix.android.widget.MatchWordLayout
import com.zentanix.android.widget.star.LikeButtonView

import java.io.File
import kotlin.jvm.internal.Ref

import javax.inject.Inject

import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Parent screen of the test. It keeps the latest emitted detail in vocabularyDetail and edits
 * question states on that same object before sending it back to the view model.
 */
class WordLearnDailyTestFragment : BaseFragment() {

    @Inject
    lateinit var database: AppDatabase

    /**
     * Built only on the first finished render and reused after that, so its message keeps the
     * counts from the moment it was first created.
     */
    private var dialog: AlertDialog? = null

    /**
     * The layout is inflated with attachToRoot false, so the container only supplies layout
     * params.
     */
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_word_learn_daily_test, container, false)
    }

    /**
     * Set by the first bookDetail observer. The dialog button, the TEST submit button and the
     * StepReadFragment answer listener all change and resubmit this object, so it must hold a
     * detail before any of them runs.
     */
    var vocabularyDetail: BookVocabularyDetail? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showView(view)


        // The toolbar is shown here, and its back arrow passes control to the activity's back
        // handling.
        requireView().findViewById<Toolbar>(R.id.toolbar_base).apply {
            visibility = View.VISIBLE
            title = "学单词"
            navigationIconResource = R.drawable.ic_action_back
            setNavigationOnClickListener { activity?.onBackPressed() }
        }

        // getViewModel may return null. Every use is guarded with a safe call, so in that case no
        // observer is registered and nothing renders.
        val model = getViewModel(WordLearnModel::class.java)
        // Each new detail re-renders the stage of the first unfinished question; a detail without
        // a paper gets today's paper from DailyTestDetailObserver.
        model?.bookDetail?.observe(this, Observer<BookVocabularyDetail> { detail ->
            vocabularyDetail = detail
            val paper = detail?.wordLearnDailyTestPaper
            if (paper != null) {
                showQuestions(paper, paper.sourceWordList ?: arrayListOf())
            }
        })
        // A second observer on the same LiveData, so each emitted detail reaches both of them.
        model?.bookDetail?.observe(this, DailyTestDetailObserver(this))

    }

    /**
     * Renders the stage of the first question still in INIT or PROCESSING. When there is none, it
     * closes the paper out with mastery records and the summary dialog. wordList is passed on only
     * to StepReadFragment.
     */
    fun showQuestions(questionPaper: WordLearnDailyTestPaper, wordList: ArrayList<UnitWordEntry>) {

        // The distinct modes in order of first appearance, because groupBy keeps insertion order.
        // For example, questions in modes LEARN, TEST, X, LEARN give [LEARN, TEST, X]. Its size is
        // the number of stages and is used both for the progress bar and for the mastery rule.
        val all = questionPaper.wordLearnQuestionList?.groupBy { it.mode }
                ?.toList()
                ?.map { it.first }


        // A null result means every question is in some other state, such as DONE, and that
        // triggers the summary branch.
        val findQuestion = questionPaper.wordLearnQuestionList.firstOrNull {
            it.questionState == QuestionState.INIT || it.questionState == QuestionState.PROCESSING
        }

        if (null == findQuestion) {

            // Groups questions by word id, so size below is the number of distinct words on the
            // paper.
            val questionsByWord = questionPaper.wordLearnQuestionList.groupBy { it.questionWordId }

            val size = questionsByWord.map { it.key }.size


            // Only questions that are DONE with zero wrongCount count towards mastery. A word
            // answered wrong in any stage drops out.
            val doneQuestion = questionPaper.wordLearnQuestionList.filter {
                it.questionState == QuestionState.DONE && it.wrongCount == 0
            }

            val doneQuestionsByWord = doneQuestion.groupBy { item ->
                item.questionWordId
            }


            // words answered right in every stage count as mastered
            val filter = doneQuestionsByWord.filter { item ->
                item.value.size == all?.size
            }

            // Mastery needs one clean DONE question per stage. For example, with three modes, a
            // word whose three questions all have wrongCount 0 is recorded under the detail's
            // filename, or under an empty string when filename is null.
            filter.forEach {
                getViewModel(WordLearnModel::class.java)?.addGraspRecord(
                        vocabularyDetail?.filename ?: "",
                        it.key
                )
            }


            // For example, 10 distinct words with 7 mastered gives unGrasped 3, and the message
            // then gets its second clause. With 0 unmastered words, only the first clause is
            // shown.
            val unGrasped = size - filter.size
            if (null == dialog) {
                val dialog = AlertDialog.Builder(context!!)
                        .setTitle(R.string.info)
                        .setMessage("完全掌握${filter.size}个单词"
                                + if (unGrasped > 0) {
                            ",需要加入下一阶段重学${unGrasped}个"
                        } else "")
                        .setPositiveButton(R.string.ok) { _: DialogInterface, which: Int ->
                            activity?.supportFragmentManager?.popBackStack(
                                    "BookUnitWordListFragment",
                                    FragmentManager.POP_BACK_STACK_INCLUSIVE
                            )
                            // Clearing the paper makes the first observer skip showQuestions on
                            // the next emission of this detail. Before that, the back stack is
                            // popped up to and including the entry named BookUnitWordListFragment.
                            vocabularyDetail?.wordLearnDailyTestPaper = null
                            getViewModel(WordLearnModel::class.java)?.onDetailChanged(vocabularyDetail!!)
                        }
                        .create()
                // Both outside touches and back are blocked, so the only way out of the summary is
                // the positive button.
                dialog.setCanceledOnTouchOutside(false)
                dialog.setCancelable(false)
                this.dialog = dialog
            }
            // show is called on every finished render, even when the dialog was built earlier.
            this.dialog?.show()

            return
        }


        // With no modes there are no stages to show, so the progress bar is hidden.
        if (all.isNullOrEmpty()) {
            requireView().findViewById<StateProgressBar>(R.id.stepView).visibility =
                    View.GONE
        } else {
            requireView().findViewById<StateProgressBar>(R.id.stepView).visibility =
                    View.VISIBLE
            // The bar gets one state per distinct mode, and each state is labelled with that
            // mode's desc.
            requireView().findViewById<StateProgressBar>(R.id.stepView)
                    .setMaxStateNumber(StateProgressBar.StateNumber.fromValue(all.size))
            requireView().findViewById<StateProgressBar>(R.id.stepView).setStateDescriptionData(all.map {
                it.desc
            }.toTypedArray())
            // The state number is 1-based. For example, with modes [LEARN, TEST, READ] and a
            // current TEST question, the index is 1 and state 2 is selected. Any exception is
            // caught here, and the bar is then left as it was.
            try {
                selectStateNumber((all.indexOf(findQuestion.mode) + 1))
            } catch (ex: Exception) {

            }
        }


        // LEARN stage: the grey background and the menu_setting menu are shown, and the content
        // frame gets a word list fragment built from the paper's source words serialized to JSON
        // with Gson.
        if (findQuestion.mode == QuestionMode.LEARN) {

            requireView().findViewById<Toolbar>(R.id.toolbar_base).menu.clear()

            view?.let {
                it.backgroundColorResource = R.color.divider_blue_grey
            }
            requireView().findViewById<Toolbar>(R.id.toolbar_base).inflateMenu(R.menu.menu_setting)


            val wordNames = questionPaper.wordLearnQuestionList.filter { it.mode == QuestionMode.LEARN }
                    .map { it.questionWordId }.toString()

            val wordAudioList = questionPaper.sourceWordList

            // replace drops whatever fragment the previous stage put into contentFrame.
            childFragmentManager.beginTransaction()
                    .replace(R.id.contentFrame,
                            WordLearnWordListFragment.newInstance(
                                    Gson().toJson(
                                            wordAudioList
                                    )
                            )
                    )
                    .commit()




        } else if (findQuestion.mode == QuestionMode.TEST) {

            // TEST stage: the test layout is inflated against testFrame for layout params but not
            // attached. It is added below, after the frame has been emptied.
            requireView().findViewById<Toolbar>(R.id.toolbar_base).menu.clear()

            val wordNames = questionPaper.wordLearnQuestionList.filter { it.mode == QuestionMode.TEST }
                    .map { it.questionWordId }.toString()

            val wordAudioList = questionPaper.sourceWordList

            val contentView = LayoutInflater.from(context!!)
                    .inflate(
                            R.layout.layout_word_test,
                            requireView().findViewById<FrameLayout>(R.id.testFrame),
                            false
                    )

            val matchWordLayout = contentView.findViewById<MatchWordLayout>(R.id.matchWordLayout)

            // MatchWordLayout is filled with the paper's source words.
            matchWordLayout.setQuestion(
                    wordAudioList
            )

            // Submitting marks every TEST question DONE without changing its wrongCount. For the
            // mastery rule, these questions therefore always count as clean.
            contentView.findViewById<AppCompatButton>(R.id.submitButton).setOnClickListener {
                // Before any detail has been observed, the click does nothing.
                val detail = vocabularyDetail ?: return@setOnClickListener
                detail.wordLearnDailyTestPaper?.wordLearnQuestionList
                        ?.filter { question -> question.mode == QuestionMode.TEST }
                        ?.forEach { question -> question.questionState = QuestionState.DONE }
                getViewModel(WordLearnModel::class.java)?.onDetailChanged(detail)
            }

            // The frame is emptied first so that only one test view is present at a time.
            requireView().findViewById<FrameLayout>(R.id.testFrame).removeAllViews()
            requireView().findViewById<FrameLayout>(R.id.testFrame).addView(contentView)


        } else {

            // Any other mode: the background turns white, and testFrame is emptied so that the
            // TEST view from an earlier stage goes away.
            view?.let {
                it.backgroundColorResource = R.color.white
            }

            requireView().findViewById<FrameLayout>(R.id.testFrame).removeAllViews()

            requireView().findViewById<Toolbar>(R.id.toolbar_base).menu.clear()


            // A fresh StepReadFragment is built for each render, with the current question and the
            // word list in its arguments.
            val stepReadFragment = StepReadFragment.newInstance(findQuestion, wordList)
            // The listener is set on the new instance directly and is not saved in its arguments.
            stepReadFragment.listener = object : AnswerListener {
                override fun onAnswered(question: WordLearnQuestion, wordName: String?, input: String?) {
                    // TextUtils.equals treats two nulls as equal. For example, an expected "cat"
                    // with input "tac" raises wrongCount by one. Either way the question becomes
                    // DONE, so each question gets a single scored attempt.
                    if (!TextUtils.equals(wordName, input)) {
                        question.wrongCount = question.wrongCount + 1
                    }
                    question.questionState = QuestionState.DONE
                    // Nothing is resubmitted while no detail has been observed.
                    vocabularyDetail?.let {
                        getViewModel(WordLearnModel::class.java)?.onDetailChanged(it)
                    }
                }
            }
            childFragmentManager.beginTransaction()
                    .replace(R.id.contentFrame, stepReadFragment)
                    .commit()


        }
    }

    /**
     * Scans every StateNumber value and selects the one whose value equals i. With no match, the
     * bar is left unchanged.
     */
    private fun selectStateNumber(i: Int) {
        StateProgressBar.StateNumber.values().forEach {
            if (it.value == i) {
                requireView().findViewById<StateProgressBar>(R.id.stepView)
                        .setCurrentStateNumber(it)
            }
        }

    }


    /**
     * Callback from StepReadFragment to its parent. It passes the question, the expected word and
     * what the learner produced.
     */
    interface AnswerListener {
        fun onAnswered(question: WordLearnQuestion, wordName: String?, input: String?)
    }


    /**
     * Shows a single question. Its arguments are read in onCreate, and its views are filled per
     * detail by VocabularyDetailObserver. Results go back to the parent through listener, by the
     * spelling input or by the third pronunciation score.
     */
    class StepReadFragment : BaseFragment() {

        @Inject
        lateinit var appExecutors: AppExecutors

        @Inject
        lateinit var apiHelper: ApiHelper
        @Inject
        lateinit var dbHelper: DbHelper

        /**
         * The letter options tapped so far, in tap order. Joining their values gives the text in
         * inputWordName, and the undo button pops the last one.
         */
        private val options = arrayListOf<OptionString>()


        override fun createContentView(
            inflater: LayoutInflater,
            container: ViewGroup,
            savedInstanceState: Bundle?
        ): View {
            return inflater.inflate(R.layout.fragment_step_read, container, false)
        }


        companion object {
            /**
             * Both values go into the bundle as Serializable, so the question and the list's
             * entries must be serializable for the arguments to survive.
             */
            fun newInstance(
                question: WordLearnQuestion,
                wordList: ArrayList<UnitWordEntry>
            ): StepReadFragment {
                val stepReadFragment = StepReadFragment()
                val bundle = Bundle()
                bundle.putSerializable("question", question)
                bundle.putSerializable("wordList", wordList)
                stepReadFragment.arguments = bundle
                return stepReadFragment
            }
        }


        /**
         * Set in onCreate from the "question" argument. Reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var question: WordLearnQuestion


        lateinit var wordList: ArrayList<UnitWordEntry>


        /**
         * Set by the parent after newInstance. When it is null, answers are not reported.
         */
        var listener: AnswerListener? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // arguments!! throws when the fragment was created without newInstance.
            question = arguments!!["question"] as WordLearnQuestion

            wordList = arguments!!["wordList"] as ArrayList<UnitWordEntry>
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            val model = getViewModel(WordLearnModel::class.java)
            // Each detail shows the question's word with the hints and answer views of its mode.
            model?.bookDetail?.observe(this, VocabularyDetailObserver(this))
        }

        /**
         * Builds the spelling puzzle for entry. The word's letters are shuffled into a grid whose
         * column count comes from ScreenUtils.getWidthInUnits. Tapping a letter appends it to the
         * typed word, and the ok button removes the last one.
         */
        fun setupInputLayout(entry: UnitWordEntry) {


            val spanCount = ScreenUtils.getWidthInUnits(context!!, 65)

            requireView().findViewById<RecyclerView>(R.id.optionRecyclerView).layoutManager =
                GridLayoutManager(context, spanCount)
            // Each option stores its index in the shuffled order, which equals its adapter
            // position. For example, "cat" shuffled to t, c, a gives positions 0, 1, 2, and undo
            // uses those positions to restore each item.
            val wordLetterAdapter =
                PinXieFragment.WordAdapter()
            // letters of the word in random order
            entry.wordName!!.toCharArray().toList().shuffled()
                .forEachIndexed { index, letter ->
                    val optionString =
                        OptionString()
                    optionString.value = letter.toString()
                    optionString.position = index
                    wordLetterAdapter.addData(optionString)
                }

            // Clears the taps left over from an earlier word before the new adapter is installed.
            options.clear()
            requireView().findViewById<RecyclerView>(R.id.optionRecyclerView).adapter = wordLetterAdapter
            wordLetterAdapter.onItemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener {
                override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    // A tap is ignored when options already holds an equal item, so a used letter
                    // cannot be added twice.
                    if (options.contains(wordLetterAdapter.getItem(position))) return

                    options.add(wordLetterAdapter.getItem(position)!!)

                    requireView().findViewById<TextView>(R.id.inputWordName).text =
                        options.joinToString(separator = "") {
                            it.value!!
                        }

                    val wordLetter = wordLetterAdapter.getItem(position)
                    // isSelected false marks the letter as used, and setData refreshes that grid
                    // item.
                    wordLetter!!.isSelected = false
                    wordLetterAdapter.setData(position, wordLetter)


                    // Once every letter has been used, the typed text is compared with the word. A
                    // mismatch first calls showPosition with answer_wrong. The listener is told in
                    // both cases.
                    if (wordLetterAdapter.data.size == options.size) {

                        if (!TextUtils.equals(
                                requireView().findViewById<TextView>(R.id.inputWordName).text.toString(),
                                entry.wordName
                            )
                        ) {
                            showPosition(R.string.answer_wrong)
                        }

                        listener?.onAnswered(
                            question,
                            entry.wordName,
                            requireView().findViewById<TextView>(R.id.inputWordName).text.toString()
                        )

                    }
                }
            }


            // Undo: the last chosen letter is marked selectable again, written back at its stored
            // position and dropped from the typed text. Nothing happens when no letter has been
            // chosen.
            requireView().findViewById<AppCompatButton>(R.id.okButton).onClick {
                if (options.isNotEmpty()) {
                    val lastValue = options[options.size - 1]
                    lastValue.isSelected = true
                    options.removeAt(options.size - 1)
                    wordLetterAdapter.setData(
                        lastValue.position,
                        lastValue
                    )
                    requireView().findViewById<TextView>(R.id.inputWordName).text =
                        options.joinToString(separator = "") {
                            it.value!!
                        }
                }
            }
        }


        /**
         * Plays the word's local video inside testFrame. The previous player is released first,
         * the player view is inflated once and then reused, a new SimpleExoPlayer is created for
         * each call, and the player is prepared after the view has been attached.
         */
        fun playVideo(testFrame: FrameLayout, wordName: String?) {
            releaseVideoPlayer()
            // An empty name is passed when wordName is null.
            val videoFile = FileUtil.getWordVideoFile(context!!, wordName ?: "")

            val parse = Uri.fromFile(videoFile)
            // Here, this.view is the private player-view field, not the fragment's root view. It
            // is inflated once with no parent, and its border radius, text, speed group and close
            // button are hidden.
            if (null == this.view) {
                this.view = LayoutInflater.from(context!!)
                    .inflate(R.layout.dialog_vedio_player, null)
                this.view?.findViewById<CardView>(R.id.layout_unit_word_video)?.radius = 0f
                this.view?.findViewById<AppCompatTextView>(R.id.pronunciationText)?.visibility = View.GONE
                this.view?.findViewById<RadioGroup>(R.id.speedGroup)?.visibility = View.GONE
                this.view?.findViewById<AppCompatButton>(R.id.closeButton)?.visibility = View.GONE
                // Maps the speed buttons to playback rates: normalSpeed 0.8, fastSpeed 1.0,
                // slowSpeed 0.5.
                this.view?.findViewById<RadioGroup>(R.id.speedGroup)?.setOnCheckedChangeListener { radioGroup, checkedId ->
                    when (checkedId) {
                        R.id.normalSpeed -> {
                            this.view?.findViewById<PlayerView>(R.id.simpleExoPlayerView)?.player?.playbackParameters =
                                PlaybackParameters(0.8f)
                        }
                        R.id.fastSpeed -> {
                            this.view?.findViewById<PlayerView>(R.id.simpleExoPlayerView)?.player?.playbackParameters =
                                PlaybackParameters(1.0f)
                        }
                        R.id.slowSpeed -> {
                            this.view?.findViewById<PlayerView>(R.id.simpleExoPlayerView)?.player?.playbackParameters =
                                PlaybackParameters(0.5f)
                        }
                    }
                }
            }

            val bandwidthMeter = DefaultBandwidthMeter()
            // An adaptive track selection factory feeds the DefaultTrackSelector, and the load
            // control and renderers use ExoPlayer defaults.
            val videoTrackSelectionFactory = AdaptiveTrackSelection.Factory()
            val trackSelector = DefaultTrackSelector(videoTrackSelectionFactory)
            val loadControl = DefaultLoadControl()
            val render = DefaultRenderersFactory(context)

            val player = ExoPlayerFactory.newSimpleInstance(context, render, trackSelector, loadControl).apply {
                // With repeat off, playback reaches STATE_ENDED, and playerListener then releases
                // the player.
                repeatMode = Player.REPEAT_MODE_OFF
                videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT
                addListener(playerListener)
            }

            this.view?.findViewById<PlayerView>(R.id.simpleExoPlayerView)?.setPlayer(player)
            this.view?.findViewById<PlayerView>(R.id.simpleExoPlayerView)?.player?.playWhenReady = true

            // A View can have only one parent, and addView throws IllegalStateException otherwise,
            // so the reused view is detached from any earlier parent first.
            if (null != this.view?.parent) {
                (this.view?.parent as? ViewGroup)?.removeView(this.view)
            }
            testFrame.addView(this.view)

            (this.view?.findViewById<PlayerView>(R.id.simpleExoPlayerView)?.player as? SimpleExoPlayer)?.prepare(
                createMediaSource(parse)
            )

        }

        /**
         * The player is released before the views are torn down, so it does not outlive them.
         */
        override fun onDestroyView() {
            releaseVideoPlayer()
            super.onDestroyView()
        }

        /**
         * This member hides the fragment's own view property inside this class. That is why the
         * fragment's layout is reached through requireView() or getView() in this class.
         */
        private var view: View? = null


        /**
         * Detaches the player view and stops and releases its player. The released player stays
         * set on the PlayerView until the next playVideo sets a new one.
         */
        private fun releaseVideoPlayer() {
            if (null != this.view?.parent) {
                (this.view?.parent as? ViewGroup)?.removeView(this.view)
            }
            val simpleExoPlayer = this.view?.findViewById<PlayerView>(R.id.simpleExoPlayerView)?.player
            simpleExoPlayer?.let {
                it.stop()
                it.release()
            }
        }

        /**
         * Builds an extractor-based source that reads the file URI through
         * DefaultDataSourceFactory. The MP4 extractor is told to ignore edit lists.
         */
        private fun createMediaSource(video: Uri): MediaSource {
            val extractorsFactory = DefaultExtractorsFactory()
            extractorsFactory.setMp4ExtractorFlags(Mp4Extractor.FLAG_WORKAROUND_IGNORE_EDIT_LISTS)
            val userAgent = "exoplayer"
            return ExtractorMediaSource.Factory(
                DefaultDataSourceFactory(
                    context!!, userAgent
                )
            ).setExtractorsFactory(extractorsFactory).createMediaSource(video)
        }


        /**
         * Only the end of playback is acted on: the video is removed from testFrame and the player
         * is freed, so each call to playVideo plays once.
         */
        private val playerListener: Player.EventListener = object : Player.EventListener {
            override fun onTimelineChanged(timeline: Timeline?, manifest: Any?, reason: Int) {
            }

            override fun onLoadingChanged(isLoading: Boolean) {
            }

            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                when (playbackState) {
                    Player.STATE_ENDED -> releaseVideoPlayer()
                }
            }

            override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters?) {

            }

            override fun onSeekProcessed() {

            }

            override fun onRepeatModeChanged(repeatMode: Int) {
            }

            override fun onTracksChanged(
                trackGroups: TrackGroupArray?,
                trackSelections: TrackSelectionArray?
            ) {

            }

            override fun onPlayerError(error: ExoPlaybackException?) {

            }

            override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
            }

            override fun onPositionDiscontinuity(reason: Int) {
            }
        }


        fun setupEvaluator(entry: UnitWordEntry) {
            // Recordings go to the fixed path recordAudio/temp.wav under the app's external files
            // directory, so each take overwrites the one before.
            var filepath: StringBuffer = StringBuffer()
            val file = File( filepath.append(context!!.getExternalFilesDir(null).getAbsolutePath())
                .append("/recordAudio").append("/temp").append(".wav").toString())

            // getView() is used here because the view member refers to the player view. With no
            // root view, no listener is installed.
            getView()?.findViewById<AppCompatButton>(R.id.evalutorButton)?.run {
                // Holding the button records; on release the take is scored and shown by
                // showScore.
                setOnTouchListener(RecordTouchListener(this, Ref.ObjectRef(), this@StepReadFragment, file, this@StepReadFragment, this@StepReadFragment, entry))
            }
        }


        /**
         * Shows one pronunciation result. The starLayout tag counts attempts up to 3: null becomes
         * 1, then 2, then 3, and it stays at 3 after that. The score picks the toast text, the
         * star for this attempt stores the score, and the third attempt reports the question as
         * answered.
         */
        fun showScore(score: Int) {


            val container = requireView().findViewById<LinearLayout>(R.id.starLayout)
            if (container?.tag == null) {
                container?.tag = 1
            } else {
                val tag = container!!.tag as Int
                if (tag <= 2) {
                    container.tag = tag + 1
                }
            }

            // Score bands: 59 or less, 60 to 79, and 80 or more, with the score inserted only in
            // the top band. When user is null, the message is empty.
            val message =  if (user != null) {
                        if (score <= 59) {
                            getString(R.string.speech_good)
                        } else if (score < 80) {
                            getString(R.string.speech_better)
                        } else {
                            getString(R.string.speech_best, score)
                        }
                    } else {
                        ""
                    }


            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()


            // This is true from the third attempt onwards, so every later score also reports the
            // question.
            var shouldForwardable = (container!!.tag == 3)


            // The star at index tag - 1 is used. A child that is not a LikeButtonView gives null,
            // and the star is then skipped. A star that is already checked keeps its first score.
            val likeButton = container.getChildAt(container.tag as Int - 1) as? LikeButtonView
            if (likeButton != null && !likeButton.isChecked) {
                likeButton.noScore = false
                likeButton.tag = score
                likeButton.isChecked = true
            }


            if (shouldForwardable) {
                val childCount = container.childCount-1
                if (childCount >=0) {
                    (0..childCount).forEach {
                        val childAt = container.getChildAt(it)
                        val tag = childAt.tag
                        if (it == childCount ) {
                            return@forEach
                        }
                    }
                }

                // Passing two empty strings makes TextUtils.equals true in the parent listener, so
                // the question becomes DONE without adding to wrongCount.
                listener?.onAnswered( question, "", "")
            }
        }


        /**
         * Binds each option as a trimmed string in nameButton, and registers optionLayout for
         * child clicks.
         */
        class TestOptionAdapter :
            BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_user_test) {

            var text = ""
            override fun convert(
                helper: BaseViewHolder,
                item: Any
            ) {
                // The cast throws ClassCastException for any item that is not a String.
                bindOption(helper, item as String)
            }

            protected fun bindOption(
                helper: BaseViewHolder,
                item: String
            ) {
                with(helper) {
                    setText(R.id.nameButton, item.trim())
                    addOnClickListener(R.id.optionLayout)
                }
            }
        }
    }
}
