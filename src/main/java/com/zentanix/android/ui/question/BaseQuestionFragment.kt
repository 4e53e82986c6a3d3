package com.zentanix.android.ui.question

import android.content.Context
import android.databinding.DataBindingUtil
import com.zentanix.android.data.binding.FragmentDataBindingComponent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AlertDialog
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatTextView
import android.util.DisplayMetrics
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RadioGroup
import android.widget.TextView
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.PlayerView
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.databinding.FragmentBaseQuestionBinding
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.FileUtil
import com.zentanix.android.util.QuestionUtil
import com.zentanix.android.widget.ShowImagesDialog
import okhttp3.ResponseBody
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.sufficientlysecure.htmltextview.ClickableTableSpan
import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter
import org.sufficientlysecure.htmltextview.HtmlTextView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File
import javax.inject.Inject

/**
 * The page of one question: its number, text, pictures and media, the answer views that each
 * question type adds to answerLayout, and the submit, solution and next steps. newInstance picks
 * the subclass for the question's type.
 */
open class BaseQuestionFragment : BaseFragment(), AnswerSubmitter.AnswerSubmitView, QuestionLoader.QuestionLoadView {

    @Inject
    lateinit var presenter: AnswerSubmitter.AnswerSubmitContract

    @Inject
    lateinit var navigator: QuestionLoader.QuestionLoadContract

    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var appExecutors: AppExecutors

    /**
     * How the page is used: Edit takes and submits an answer; Show and View show the stored answer
     * with the solution; Select shows the question for choosing it, with its solution.
     */
    enum class Mode {
        Edit, Show, Select, View
    }

    /**
     * Where the answer goes when it is submitted: Practice and HomeWork send each answer to the
     * server; an Exam page sends the whole answer sheet itself (submitExamAnswer with the list of
     * ExamAnswer), so its answers, like the other types', stay with the page's listener.
     */
    enum class ExerciseType {
        Default, Practice, HomeWork, Exam, DailyExercise, SMKEnglishTest, SMKEnglishDefault
    }

    interface AnswerListener {
        /**
         * The answer was accepted: question.userAnswer holds it and question.submitted is true.
         */
        fun onAnswerSubmitted(question: Question)

        /**
         * The next button after the solution was tapped.
         */
        fun onNextRequested()
    }

    lateinit var question: Question

    var mode = Mode.Edit

    /**
     * True shows the next button after an answer, false a button that leaves the question.
     */
    var hasNext = false

    var exerciseType = ExerciseType.Default

    /**
     * The unit code, homework id or exam paper the answer is sent under.
     */
    var practiceId = ""

    var practiceTypeId = ""

    var answerListener: AnswerListener? = null

    private var binding: FragmentBaseQuestionBinding? = null

    private var downloadCall: Call<ResponseBody>? = null

    private val cachedViews = SparseArray<View>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            question = (savedInstanceState?.getSerializable("question") ?: it.getSerializable("question")) as Question
            mode = it.getSerializable("mode") as Mode
            hasNext = it.getBoolean("hasNext")
            exerciseType = it.getSerializable("exerciseType") as ExerciseType
            practiceId = it.getString("practiceId") ?: ""
            practiceTypeId = it.getString("practiceTypeId") ?: ""
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_base_question, container, false)
        binding = DataBindingUtil.bind(view, FragmentDataBindingComponent())
        binding?.item = question
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attach(this)
        navigator.attach(this)

        findViewCached<AppCompatTextView>(R.id.currentIndexText)?.text = "${question.currentIndex}"
        findViewCached<AppCompatTextView>(R.id.totalText)?.text = "/${question.totalNumber}"
        findViewCached<AppCompatButton>(R.id.feedBackButton)?.onClick { v ->
            FeedbackDialogLambda(this@BaseQuestionFragment).run { invoke(v!!) }
        }

        findViewCached<HtmlTextView>(R.id.questionText)?.let {
            setQuestionText(it, question.questionfile)
            if (QuestionUtil.isImageFile(question.questionfile)) {
                it.setOnClickListener { showQuestionImages() }
            }
        }
        findViewCached<RadioGroup>(R.id.speedGroup)?.visibility = View.GONE
        findViewCached<View>(R.id.simpleExoPlayerView)?.visibility = View.GONE
        if (QuestionUtil.isAudioFile(question.questionfile) || QuestionUtil.isVideoFile(question.questionfile)) {
            loadQuestionMedia()
        }

        findViewCached<AppCompatButton>(R.id.questionSubmitButton)?.apply {
            setText(R.string.submit)
            visibility = if (mode == Mode.Edit && !question.submitted) View.VISIBLE else View.GONE
            setOnClickListener { submitAnswer() }
        }
        findViewCached<AppCompatButton>(R.id.answerButton)?.apply {
            setText(if (hasNext) R.string.next_question else R.string.go_back)
            visibility = View.GONE
            setOnClickListener { answerListener?.onNextRequested() }
        }
        if (mode != Mode.Edit || question.submitted) {
            showSolution()
        }
        findViewCached<View>(R.id.choiceLayout)?.visibility = if (mode == Mode.Select) View.VISIBLE else View.GONE
        findViewCached<CheckBox>(R.id.choiceButton)?.apply { isChecked = selected; setOnCheckedChangeListener { _, checked -> selected = checked } }
    }

    /** The tick, kept with the page while the pager has let its view go. */
    private var selected = false

    /**
     * In Select mode: whether the teacher ticked this question (for a homework or a paper).
     */
    fun isQuestionSelected(): Boolean = mode == Mode.Select && selected

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("question", question)
    }

    override fun onDestroyView() {
        downloadCall?.cancel()
        downloadCall = null
        presenter.detach()
        navigator.detach()
        cachedViews.clear()
        binding = null
        super.onDestroyView()
    }

    /**
     * The view with this id in the page, remembered after the first lookup until the view is
     * destroyed.
     */
    fun <T : View> findViewCached(id: Int): T? {
        val cached = cachedViews.get(id)
        if (cached != null) {
            @Suppress("UNCHECKED_CAST")
            return cached as T
        }
        val found = view?.findViewById<T>(id)
        if (found != null) {
            cachedViews.put(id, found)
        }
        return found
    }

    /**
     * The local copy of the question's media file.
     */
    fun resourceFile(): File? {
        val context = context ?: return null
        return FileUtil.getAppFile(context, question.questionfile)
    }

    private fun setDownloadCall(call: Call<ResponseBody>?) {
        downloadCall = call
    }

    /**
     * Plays the media file already on disk, or downloads it first with the progress shown.
     */
    private fun loadQuestionMedia() {
        val file = resourceFile() ?: return
        if (file.exists()) {
            playMediaFile(file)
        } else {
            file.parentFile?.mkdirs()
            showLoading(R.string.loading)
            val call = apiHelper.downloadFileWithDynamicUrlSync(question.questionfile)
            setDownloadCall(call)
            call.enqueue(ResourceDownloadCallback(question.questionfile))
        }
    }

    /**
     * Shows the player with its speed choice and starts the file.
     */
    fun playMediaFile(file: File?) {
        val context = context ?: return
        file ?: return
        playVideo(file.absolutePath, Player.REPEAT_MODE_OFF, PlayerEventListener(context, this, file))
        findViewCached<PlayerView>(R.id.simpleExoPlayerView)?.apply {
            visibility = View.VISIBLE
            player = this@BaseQuestionFragment.player
        }
        findViewCached<RadioGroup>(R.id.speedGroup)?.apply {
            visibility = View.VISIBLE
            binding?.let { setOnCheckedChangeListener(SpeedChangeListener(it)) }
        }
    }

    /**
     * Plays an option's sound; the option's play text shows it is the one playing.
     */
    fun playAudio(view: TextView, url: String?) {
        url ?: return
        view.isSelected = true
        playVideo(url, Player.REPEAT_MODE_OFF, object : Player.EventListener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                if (playbackState == Player.STATE_ENDED) {
                    view.isSelected = false
                }
            }
        })
    }

    /**
     * The question's text as HTML; a picture file of the question is shown under it.
     */
    fun setQuestionText(textView: HtmlTextView, questionFile: String) {
        val html = (question.questiontext ?: "") +
                if (QuestionUtil.isImageFile(questionFile)) "<br/><img src=\"$questionFile\"/>" else ""
        textView.setHtml(html, HtmlHttpImageGetter(textView, null))
    }

    /**
     * Called by the answer views each time the answer changes; the submit button is enabled while
     * there is an answer to send.
     */
    fun onAnswerChanged() {
        findViewCached<AppCompatButton>(R.id.questionSubmitButton)?.isEnabled = hasAnswer()
    }

    /**
     * Sends the answer the way the exercise type asks; once it is accepted, the result and
     * solution are shown and the listener is told.
     */
    fun submitAnswer() {
        if (question.submitted) return
        if (!hasAnswer() && arguments?.getBoolean("ignoreCheck") != true) {
            showToastRes(R.string.choose_answer_first)
            return
        }
        val answer = getAnswerText() ?: ""
        question.userAnswer = answer
        when (exerciseType) {
            ExerciseType.Practice -> presenter.submitPracticeAnswer(practiceId, practiceTypeId, question.questionid, question.question_sequence, answer) { onAnswerAccepted(answer) }
            ExerciseType.HomeWork -> presenter.submitHomeWorkAnswer(practiceId, practiceTypeId, question.questionid, question.question_sequence, answer) { onAnswerAccepted(answer) }
            else -> onAnswerAccepted(answer)
        }
    }

    private fun onAnswerAccepted(answer: String) {
        question.submitted = true
        showResult(QuestionUtil.checkAnswer(question, answer), answer)
        answerListener?.onAnswerSubmitted(question)
    }

    /**
     * Whether the answer views hold an answer.
     */
    open fun hasAnswer(): Boolean = question.userAnswer.isNotEmpty()

    /**
     * The answer as it is sent.
     */
    open fun getAnswerText(): String? = question.userAnswer

    fun getUserAnswer(): String = question.userAnswer

    /**
     * Whether the stored answer is right.
     */
    open fun isAllCorrect(): Boolean = QuestionUtil.checkAnswer(question, question.userAnswer)

    /**
     * Shows whether the answer was right and the solution; the answer can no longer change.
     */
    open fun showResult(isRight: Boolean, userAnswer: String) {
        showMessage(getString(if (isRight) R.string.answer_right else R.string.answer_wrong))
        showSolution()
    }

    private fun showSolution() {
        findViewCached<AppCompatButton>(R.id.questionSubmitButton)?.visibility = View.GONE
        findViewCached<AppCompatTextView>(R.id.solutionTextView)?.apply {
            visibility = View.VISIBLE
            text = getString(R.string.solution_format, question.solutiontext ?: "", question.explain)
        }
        if (mode == Mode.Edit) {
            findViewCached<AppCompatButton>(R.id.answerButton)?.visibility = View.VISIBLE
        }
    }

    /**
     * The page left the screen: its media pauses.
     */
    open fun onPageHidden() {
        pausePlayback()
    }

    /**
     * The page is on screen again: its media goes on.
     */
    open fun onPageShown() {
        resumePlayback()
    }

    override fun showQuestions(questions: ArrayList<Question>?) {
        questions?.firstOrNull()?.let {
            addFragment(newInstance(it, Mode.Edit, hasNext, exerciseType, practiceId, practiceTypeId))
        }
    }

    companion object {
        /**
         * What spelling answers may hold besides the solution's own characters.
         */
        const val allowedCharacters = " abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"

        /**
         * The page for the question's type, with its arguments.
         */
        fun newInstance(question: Question, mode: Mode, hasNext: Boolean = false, exerciseType: ExerciseType = ExerciseType.Default,
                        practiceId: String = "", practiceTypeId: String = ""): BaseQuestionFragment {
            val fragment = when (question.questiontypeid) {
                "1", "9", "101" -> ChoiceQuestionFragment()
                "4", "104" -> TrueFalseQuestionFragment()
                "5", "106" -> FillBlankInputFragment()
                "6", "7" -> ClozeQuestionFragment()
                "105" -> FillBlanksChoiceFragment()
                "107" -> MatchQuestionFragment()
                else -> NoSupportQuestionFragment()
            }
            fragment.arguments = Bundle().apply {
                putSerializable("question", question)
                putSerializable("mode", mode)
                putBoolean("hasNext", hasNext)
                putSerializable("exerciseType", exerciseType)
                putString("practiceId", practiceId)
                putString("practiceTypeId", practiceTypeId)
            }
            return fragment
        }
    }

    inner class ResourceDownloadCallback(private val url: String) : Callback<ResponseBody> {

        private inner class CleanupPartialFileRunnable : Runnable {
            override fun run() {
                resourceFile()?.delete()
            }
        }

        // Writes the downloaded body to the resource file, then plays it on the main thread.
        private inner class SaveResponseRunnable(private val response: Response<ResponseBody>) : Runnable {
            override fun run() {

                val file = resourceFile() ?: return

                FileUtil.writeBodyToFile(file, response.body()!!, DownloadProgressCallback())
                // This is posted only after writeBodyToFile has returned, so the player opens the
                // finished file. The download call is cleared afterwards, on the worker thread.
                appExecutors.mainThread().execute(PlayDownloadedMediaRunnable())
                setDownloadCall(null)
            }

            private inner class PlayDownloadedMediaRunnable: Runnable {
                override fun run() {
                    showContent()
                    playMediaFile(resourceFile())
                }
            }

            // Receives (bytes read, content length) while the body is being written.
            private inner class DownloadProgressCallback : (Long, Long) -> Unit {
                override fun invoke(bytesRead: Long, contentLength: Long) {
                    appExecutors.mainThread().execute(DownloadProgressUpdateRunnable(bytesRead, contentLength))
                }

                private inner class DownloadProgressUpdateRunnable(
                        private val bytesRead: Long,
                        private val contentLength: Long) : Runnable {

                    override fun run() {
                        context?.let {
                            // Percent uses float division: 512 of 2048 bytes shows "25.00%". A
                            // contentLength of 0 gives Infinity or NaN rather than an exception.
                            // When the fragment is detached, context is null and the update is
                            // skipped.
                            showTitle(it.getString(R.string.loading)
                                    + " " + String.format("%.2f", bytesRead * 100f / contentLength) + "%")
                        }
                    }
                }
            }
        }

        private inner class CleanupFailedDownloadRunnable : Runnable {
            override fun run() {
                resourceFile()?.delete()
            }
        }

        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {

            // A cancelled call returns here without touching the UI, the download call or any
            // partial file. Those are left to the code that cancelled it.
            if (call.isCanceled) {
                return
            }

            if (response.isSuccessful) {
                // The body is streamed to disk on the network executor rather than on the callback
                // thread. Playback is then posted back to the main thread once the write returns.
                appExecutors.networkIO().execute(SaveResponseRunnable(response))
            } else {
                // On an HTTP error there is nothing to play, so the player and the speed controls
                // are hidden along with the server's message.
                showContent()
                findViewCached<PlayerView>(R.id.simpleExoPlayerView)?.visibility = View.GONE
                findViewCached<RadioGroup>(R.id.speedGroup)?.visibility = View.GONE
                setDownloadCall(null)
                showMessage(response.message())
                // A file left from this request or an earlier one is removed off the main thread,
                // so a truncated file is not treated as a cached resource.
                if (resourceFile()!!.exists()) {
                    appExecutors.diskIO().execute(CleanupPartialFileRunnable())
                }
            }
        }

        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            // A call cancelled as the view goes (onDestroyView) ends here too, and is left alone
            // as in onResponse.
            if (call.isCanceled) {
                return
            }
            setDownloadCall(null)
            showContent()
            findViewCached<PlayerView>(R.id.simpleExoPlayerView)?.visibility = View.GONE
            findViewCached<RadioGroup>(R.id.speedGroup)?.visibility = View.GONE
            showPosition(R.string.load_resource_failed)
            if (resourceFile()!!.exists()) {
                appExecutors.diskIO().execute(CleanupFailedDownloadRunnable())
            }
        }
    }

    inner class FeedbackResponseRunnable(
            private val feedbackDialog: AlertDialog?,
            private val result: Response<*>) : Runnable {

        override fun run() {
            hideProgress()
            (result.body() as ApiResponse<*>?)?.let {
                showMessage(it.message)
                if (it.isSucceed) {
                    feedbackDialog?.dismiss()
                }
            }
        }
    }

    inner class FeedbackErrorRunnable : Runnable {
        override fun run() {
            hideProgress()
            showPosition(R.string.error_network)
        }
    }

    class PlayerEventListener(
            private val context: Context,
            private val fragment: BaseQuestionFragment,
            private val file: File): Player.EventListener {

        /**
         * This is the only callback that reacts. The player and speed controls are hidden and the
         * others are no-ops.
         */
        override fun onPlayerError(error: ExoPlaybackException?) {
            fragment.showPosition(R.string.load_resource_failed)
            fragment.findViewCached<PlayerView>(R.id.simpleExoPlayerView)?.visibility = View.GONE
            fragment.findViewCached<RadioGroup>(R.id.speedGroup)?.visibility = View.GONE
        }

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        }

        override fun onLoadingChanged(isLoading: Boolean) {
        }

        override fun onPositionDiscontinuity(reason: Int) {
        }

        override fun onRepeatModeChanged(repeatMode: Int) {
        }

        override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
        }

        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters?) {
        }

        override fun onSeekProcessed() {
        }

        override fun onTracksChanged(trackGroups: TrackGroupArray?, trackSelections: TrackSelectionArray?) {
        }

        override fun onTimelineChanged(timeline: Timeline?, manifest: Any?, reason: Int) {
        }
    }

    private class SpeedChangeListener(private val binding: FragmentBaseQuestionBinding)
        : RadioGroup.OnCheckedChangeListener {

        override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
            // The labels differ from the rates: fastSpeed is 1.0x, normalSpeed 0.8x and slowSpeed
            // 0.6x. Any other id leaves the rate unchanged.
            when (checkedId) {
                R.id.fastSpeed ->
                    binding.simpleExoPlayerView.player?.playbackParameters = PlaybackParameters(1.0f)
                R.id.normalSpeed ->
                    binding.simpleExoPlayerView.player?.playbackParameters = PlaybackParameters(0.8f)
                R.id.slowSpeed ->
                    binding.simpleExoPlayerView.player?.playbackParameters = PlaybackParameters(0.6f)
                else -> {}
            }
        }
    }

    class ScrollDownClickableSpan internal constructor(private val binding: FragmentBaseQuestionBinding)
        : ClickableTableSpan() {

        /**
         * This returns the same instance instead of a copy, so every table span shares this
         * binding.
         */
        override fun newInstance(): ClickableTableSpan {
            return this
        }

        override fun onClick(widget: View) {
            // Posting defers the scroll until the click has been handled and any pending layout
            // has run.
            binding.noSplitScrollView.post(object: Runnable {
                override fun run() {
                    binding.noSplitScrollView.fullScroll(View.FOCUS_DOWN)
                }
            })
        }
    }

    private fun playQuestionMedia(question: Question) {
        playVideo(question.questionfile)
    }

    private fun showQuestionImages() {

        val displayMetrics = DisplayMetrics()
        // Without an activity the metrics stay at zero and the dialog gets a 0x0 size.
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)

        ShowImagesDialog(
                context!!,
                listOf(this.question.questionfile),
                displayMetrics.widthPixels, displayMetrics.heightPixels)
                .show()
    }

    // Shows the question text and pauses the other question pages of the parent cloze fragment.
    private fun setClozeTitleAndPauseSiblings(binding: FragmentBaseQuestionBinding) {
        setQuestionText(binding.questionText, question.questionfile)

        ((parentFragment as? ClozeQuestionFragment)?.childFragmentManager?.fragments
                ?.filter {
                    // This fragment is excluded so only its siblings pause, and its own playback
                    // continues.
                    it != this
                })?.forEach {
            (it as? BaseQuestionFragment)?.onPageHidden()
        }
    }
}
