/*
 * Runs a word-level exam screen: it unpacks a word entry and its question list from the fragment
 * arguments, builds one question page per top-level question in a ViewPager, and summarises the
 * exam's total score and per-section scores. setupQuestions is called only from onUserChanged, so
 * the pager and summary appear once the user is known. Answers are gathered onto the Question
 * objects in the questions field, and the toolbar, the answer-sheet dialog and submission all read
 * from there. Submitting flattens child questions into ExamAnswer records and sends them as JSON
 * through the injected presenter. Its completion callback then swaps this screen on the back stack
 * for either an analysis-mode copy of itself or a result screen.
 */
package com.zentanix.android.ui.entrance

import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.graphics.drawable.DrawableCompat
import android.support.v7.app.AlertDialog
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.zentanix.android.R
import com.zentanix.android.data.api.model.ExamAnswer
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.data.api.model.QuestionReportInfo
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.data.api.model.User
import com.zentanix.android.data.prefs.PreferencesHelper
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.question.BaseQuestionFragment
import com.zentanix.android.ui.question.ClozeQuestionFragment
import com.zentanix.android.ui.question.AnswerSubmitter.AnswerSubmitContract
import com.zentanix.android.ui.question.AnswerSubmitter.AnswerSubmitView
import com.zentanix.android.util.QuestionUtil
import com.zentanix.android.vo.viewmodel.UserEventModel

import java.util.ConcurrentModificationException

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_entrance_questions.*
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.support.v4.onPageChangeListener

/**
 * Hosts the exam pages and serves as the presenter's view; attach in onViewCreated and detach in
 * onDestroyView bracket the lifetime of the view hierarchy.
 */
class WordQuestionFragment : BaseFragment(), AnswerSubmitView {

    /**
     * Injected and lateinit, so it must be set before onViewCreated calls attach; otherwise Kotlin
     * throws UninitializedPropertyAccessException there.
     */
    @Inject
    lateinit var submitPresenter: AnswerSubmitContract

    private lateinit var unitWordEntry: UnitWordEntry
    /**
     * Page the pager opens on: read from arguments, 0 when absent, and set to 0 for the analysis
     * copy created after saving.
     */
    private var currentIndex = 0
    /**
     * When true, pages are built in Show mode and this class inflates no toolbar menu, so neither
     * the save action nor the report action is offered.
     */
    private var topicAnalysisMode = false
    /**
     * The answer listener in setupQuestions copies answers onto these objects; hasDone, the score
     * summary, the answer sheet and both submit paths read them from here.
     */
    private var questions: ArrayList<Question> = ArrayList()
    /**
     * Set in onUserChanged to the user id followed by the suffix Word.
     */
    private var userKey = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        unitWordEntry = arguments?.getSerializable("unitWordEntry") as UnitWordEntry
        // A missing or wrongly typed list falls back to an empty one, which yields zero pages,
        // zero sections and a total of 0.0.
        questions = arguments?.getSerializable("questions") as? ArrayList<Question> ?: arrayListOf()
        // getInt already returns 0 for a missing key, so the elvis only matters when the arguments
        // bundle itself is null.
        currentIndex = arguments?.getInt("currentIndex") ?: 0
        topicAnalysisMode = arguments?.getBoolean("topicAnalysisMode") ?: false
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_entrance_questions, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shows flipper child 1 immediately; the start button's click handler sets the same child
        // again.
        viewFlipper.displayedChild = 1
        submitPresenter.attach(this)
        toolbar_base.let {
            it.title = unitWordEntry.wordName
            it.visibility = View.VISIBLE
            it.setNavigationIcon(R.drawable.ic_action_back)
            it.setNavigationOnClickListener {
                activity?.onBackPressed()
            }
            // Returning true marks every menu click as handled, including ids that match neither
            // branch.
            it.setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.action_save -> {
                        // Builds one ExamAnswer per answerable item: a question with children
                        // contributes only its children. For example, a three-blank cloze plus one
                        // plain question gives 4 answers. Each result is 1 when
                        // QuestionUtil.checkAnswer accepts the stored answer and 0 otherwise.
                        val examAnswers = mutableListOf<ExamAnswer>()
                        for (question in questions) {
                            if (question.childQuestion.isNotEmpty()) {
                                question.childQuestion.forEach {
                                    val examAnswer = ExamAnswer(it.questionid, it.question_sequence, it.userAnswer)
                                    examAnswer.result = if (QuestionUtil.checkAnswer(it, it.userAnswer)) 1 else 0
                                    examAnswers.add(examAnswer)
                                }
                            } else {
                                val examAnswer = ExamAnswer(question.questionid, question.question_sequence, question.userAnswer)
                                examAnswer.result = if (QuestionUtil.checkAnswer(question, question.userAnswer)) 1 else 0
                                examAnswers.add(examAnswer)
                            }
                        }
                        // The trailing lambda is the presenter's completion callback. It pops
                        // every back-stack entry down to and including the one tagged
                        // KnowledgeQuestionFragment, then adds this screen in analysis mode at
                        // page 0 under the same tag, so Back leaves it as before.
                        submitPresenter.submitExamAnswer(unitWordEntry.wordId, "108", Gson().toJson(examAnswers)) {
                            activity?.run {
                                supportFragmentManager.popBackStack("KnowledgeQuestionFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                                supportFragmentManager.beginTransaction()
                                        .add(R.id.main_content, newInstance(unitWordEntry, questions, 0, true))
                                        .addToBackStack("KnowledgeQuestionFragment")
                                        .commit()
                            }
                        }
                    }
                    // Opens the same answer-sheet dialog that the start button opens when earlier
                    // answers exist.
                    R.id.exam_report -> {
                        showAnswerView()
                    }
                }
                true
            }
        }
        examTitle.text = unitWordEntry.wordName
        finishButton.onClick {
            activity?.onBackPressed()
        }
    }

    /**
     * Works from the questions field. It decides whether any answer already exists, wires the
     * start button, creates one page fragment per top-level question with its answer listener, and
     * lays out the total score and one summary row per section.
     */
    private fun setupQuestions(questions: List<Question>) {
        // Becomes true if any plain question, or any child of a compound question, has a non-empty
        // answer; with no questions it stays false.
        var hasDone = false
        for (item in this.questions) {
            if (item.childQuestion.isEmpty()) {
                if (!TextUtils.isEmpty(item.userAnswer)) {
                    hasDone = true
                }
            } else {
                for (subItem in item.childQuestion) {
                    if (!TextUtils.isEmpty(subItem.userAnswer)) {
                        hasDone = true
                    }
                }
            }
        }
        // hasDone picks between the continue and start labels, and the click handler also uses it
        // to reopen the answer sheet straight after switching to the pager.
        startButton.setText(if (hasDone) R.string.go_on_entrance else R.string.start_entrance)
        startButton.onClick {
            viewFlipper.displayedChild = 1
            toolbar_base.let {
                it.title = unitWordEntry.wordName
                // Outside analysis mode, an exam with more than one question gets the
                // entrance_questions menu and a single question gets the save menu. onUserChanged
                // has already inflated one of these on the same toolbar before this click.
                if (!topicAnalysisMode) {
                    if (this@WordQuestionFragment.questions.size > 1) {
                        it.inflateMenu(R.menu.entrance_questions)
                    } else {
                        it.inflateMenu(R.menu.menu_save_text)
                    }
                }
            }
            if (hasDone) {
                showAnswerView()
            }
        }
        val adapter = QuestionFragmentAdapter(childFragmentManager)
        // Pages use Show mode in analysis mode and Edit mode otherwise, with the Exam exercise
        // type and the fixed string 107. The submission calls pass 108 instead.
        this.questions.forEachIndexed { index, question ->
            val fragment = BaseQuestionFragment.newInstance(question,
                    if (topicAnalysisMode) BaseQuestionFragment.Mode.Show else BaseQuestionFragment.Mode.Edit,
                    true,
                    BaseQuestionFragment.ExerciseType.Exam,
                    "",
                    "107")
            fragment.answerListener = (object : BaseQuestionFragment.AnswerListener {
                // This parameter shadows the loop's question, so the submitted flag and the answer
                // are written onto whichever Question the page passes in. The answer value is
                // taken from the page fragment's own question.
                override fun onAnswerSubmitted(question: Question) {
                    question.submitted = true
                    question.userAnswer = fragment.question.userAnswer
                }

                override fun onNextRequested() {
                    // Logs the loop's question with its current answer, then moves one page
                    // forward. On the last page, where currentItem equals count minus 1, the page
                    // stays put.
                    trackEvent(UserEventModel.EventType.WordQuestionTraining, hashMapOf("questionId" to question.questionid, "userAnswer" to question.userAnswer))
                    if (viewPager.currentItem != (viewPager.adapter?.count ?: 0) - 1) {
                        viewPager.currentItem = viewPager.currentItem + 1
                    }
                }
            })
            adapter.fragments.add(fragment)
        }
        viewPager.adapter = adapter
        // In ViewPager's constants, scroll state 0 is idle and 1 is dragging. The page the pager
        // settles on is told it is shown, and the page being dragged away from is told it is
        // hidden.
        viewPager.onPageChangeListener {
            onPageScrollStateChanged {
                when(it) {
                    0 -> adapter.fragments[viewPager.currentItem].onPageShown()
                    1 -> adapter.fragments[viewPager.currentItem].onPageHidden()
                }
            }
        }
        // Smooth-scrolls to the requested start page; ViewPager clamps an index outside 0 to count
        // minus 1.
        viewPager.setCurrentItem(currentIndex, true)
        // Groups answerable items by their top-level question's sectionid, so child questions land
        // in their parent's section, and adds up every item's score. For example, a section-1
        // cloze with three 2-point blanks plus a 4-point question in section 2 gives a total of
        // 10.0 and two parts.
        val sectionMap = SparseArray<ArrayList<Question>>()
        var totalScore = 0.0f
        this.questions.forEach {
            if (it.childQuestion.isNotEmpty()) {
                it.childQuestion.forEach { subQuestion ->
                    totalScore += subQuestion.score.toFloat()
                    val sectionId = it.sectionid.toInt()
                    if (sectionMap.get(sectionId) == null) {
                        sectionMap.put(sectionId, arrayListOf())
                    }
                    sectionMap.get(sectionId).add(subQuestion)
                }
            } else {
                totalScore += it.score.toFloat()
                val sectionId = it.sectionid.toInt()
                if (sectionMap.get(sectionId) == null) {
                    sectionMap.put(sectionId, arrayListOf())
                }
                sectionMap.get(sectionId).add(it)
            }
        }
        // Float-to-string formatting keeps a trailing .0, as in 10.0.
        totalScoreText.text = "满分${totalScore}分"
        partNumberText.text = "共分为${sectionMap.size()}个部分"
        examDescLayout.removeAllViews()
        val size = sectionMap.size()
        // SparseArray keeps its keys sorted, so section rows appear in ascending sectionid order
        // rather than in question order.
        for (index in 0 until size) {
            // the section map must not change while its sections are laid out
            if (size != sectionMap.size()) {
                throw ConcurrentModificationException()
            }
            val key = sectionMap.keyAt(index)
            val sectionQuestions = sectionMap.valueAt(index)
            if (sectionQuestions.isNotEmpty()) {
                var score = 0.0f
                sectionQuestions.forEach {
                    // Each score is converted inside its own try. Any exception is printed, that
                    // item adds nothing, and the rest of the section's sum is unaffected.
                    try {
                        score += it.score.toFloat()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                val view = LayoutInflater.from(context).inflate(R.layout.layout_item_exam_section, examDescLayout, false)
                // The section's name comes from its first item and the count from its item list,
                // so a three-blank cloze counts as three.
                view.findViewById<TextView>(R.id.sectionNameText).text = sectionQuestions[0].sectionname + "（${sectionQuestions.size}题）"
                view.findViewById<TextView>(R.id.sectionScoreText).text = score.toString() + "分"
                examDescLayout.addView(view)
            }
        }
    }

    /**
     * Runs the page setup each time it is called. Outside analysis mode it first inflates the menu
     * chosen by question count. In analysis mode it shows the pager right away with the word as
     * the toolbar title.
     */
    override fun onUserChanged(user: User, fromCache: Boolean) {
        super.onUserChanged(user, fromCache)
        userKey = user.userid + "Word"
        if (!topicAnalysisMode) {
            if (questions.size > 1) {
                toolbar_base.inflateMenu(R.menu.entrance_questions)
            } else {
                toolbar_base.inflateMenu(R.menu.menu_save_text)
            }
            setupQuestions(questions)
        } else {
            viewFlipper.displayedChild = 1
            toolbar_base.let {
                it.title = unitWordEntry.wordName
            }
            setupQuestions(questions)
        }
    }

    private fun showAnswerView() {
        val contentView = LayoutInflater.from(context).inflate(R.layout.layout_bottomsheet_recyclerview, null)
        // The dialog uses a full-screen, title-less platform theme, and context must be non-null
        // at this point or the !! throws.
        val dialog = AlertDialog.Builder(context!!, android.R.style.Theme_Black_NoTitleBar)
                .setView(contentView)
                .create()
        contentView.findViewById<TextView>(R.id.textViewTitle).text = unitWordEntry.wordName
        contentView.findViewById<View>(R.id.buttonClose).onClick {
            dialog.dismiss()
        }

        // questionNum numbers cells across the whole exam, and isFinished stays true only while
        // every item checked so far has an answer. Each cell stores its page index, so for a plain
        // question followed by a three-blank cloze the cells are 1 to 4, pointing at pages 0, 1, 1
        // and 1.
        val data = mutableListOf<QuestionReportInfo>()
        var questionNum = 0
        var isFinished = true

        (viewPager.adapter as? QuestionFragmentAdapter)?.let { adapter ->
            adapter.fragments.forEachIndexed { index, baseQuestionFragment ->
                if (baseQuestionFragment is ClozeQuestionFragment) {
                    // A page's index also indexes questions because the adapter's fragments were
                    // added in the same order as that list.
                    val cloze = questions[index]
                    cloze.childQuestion.forEach { question ->
                        isFinished = isFinished and question.userAnswer.isNullOrEmpty().not()
                        questionNum += 1
                        data.add(QuestionReportInfo(questionNum.toString(),
                                if (question.userAnswer.isNullOrEmpty()) 1 else 2,
                                index,
                                questions[index].sectionid,
                                questions[index].sectionname ?: ""))
                    }
                } else {
                    // A non-cloze page yields one cell for its top-level question, even if that
                    // question has children.
                    val question = questions[index]
                    isFinished = isFinished and question.userAnswer.isNullOrEmpty().not()
                    questionNum += 1
                    data.add(QuestionReportInfo(questionNum.toString(),
                            if (question.userAnswer.isNullOrEmpty()) 1 else 2,
                            index,
                            questions[index].sectionid,
                            questions[index].sectionname ?: ""))
                }
            }
        }
        // Only one section block is built: it takes the first cell's section name and holds every
        // cell, whatever section each belongs to. With no pages, no block is added.
        if (data.isNotEmpty()) {
            val inflater = LayoutInflater.from(context)
            val sectionName = data[0].sectionName
            val sectionView = inflater.inflate(R.layout.layout_report_child_view, contentView.findViewById(R.id.sectionContainer), false).also {
                it.findViewById<TextView>(R.id.sectionName).text = sectionName
                // Lays the cells out five per row.
                it.findViewById<RecyclerView>(R.id.sectionRecyclerView).layoutManager = GridLayoutManager(context, 5)
                val adapter = QuestionAnswerInfoAdapter(preferencesHelper)
                it.findViewById<RecyclerView>(R.id.sectionRecyclerView).adapter = adapter
                it.findViewById<RecyclerView>(R.id.sectionRecyclerView).isNestedScrollingEnabled = false
                adapter.setNewData(data)
                // Taps on a cell's text view, registered by addOnClickListener in the adapter,
                // move the pager to that cell's page and close the sheet.
                adapter.setOnItemChildClickListener { _, _, position ->
                    adapter.getItem(position)?.let {
                        viewPager.currentItem = it.current
                        dialog.dismiss()
                    }
                }
            }
            contentView.findViewById<ViewGroup>(R.id.sectionContainer).addView(sectionView)
        }
        // The confirmation text depends on isFinished, computed when the sheet was built. The
        // negative button submits, and the positive button only closes the confirmation.
        contentView.findViewById<AppCompatButton>(R.id.submitExamButton).onClick {
            AlertDialog.Builder(context!!)
                    .setTitle(R.string.confirm_submit_answer)
                    .setMessage(if (isFinished) R.string.jiaojuan_finished else R.string.jiaojuan_no_finished)
                    .setNegativeButton(R.string.jiaojuan) { _, _ ->
                        // 显示考试结果
                        val examAnswers = mutableListOf<ExamAnswer>()
                        // Same flattening and answer checking as the toolbar save action.
                        for (question in questions) {
                            if (question.childQuestion.isNotEmpty()) {
                                question.childQuestion.forEach {
                                    val examAnswer = ExamAnswer(it.questionid, it.question_sequence, it.userAnswer)
                                    examAnswer.result = if (QuestionUtil.checkAnswer(it, it.userAnswer)) 1 else 0
                                    examAnswers.add(examAnswer)
                                }
                            } else {
                                val examAnswer = ExamAnswer(question.questionid, question.question_sequence, question.userAnswer)
                                examAnswer.result = if (QuestionUtil.checkAnswer(question, question.userAnswer)) 1 else 0
                                examAnswers.add(examAnswer)
                            }
                        }
                        // On completion, this screen's back-stack entries are replaced by the
                        // result screen for the same word and questions, and then the answer sheet
                        // is dismissed.
                        submitPresenter.submitExamAnswer(unitWordEntry.wordId, "108", Gson().toJson(examAnswers)) {
                            activity?.run {
                                supportFragmentManager.popBackStack("KnowledgeQuestionFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                                supportFragmentManager.beginTransaction()
                                        .add(R.id.main_content, WordQuestionResultFragment.newInstance(unitWordEntry, questions))
                                        .addToBackStack("KnowledgeQuestionFragment")
                                        .commit()
                            }
                            dialog.dismiss()
                        }
                    }
                    .setPositiveButton(R.string.cancel, null)
                    .show()
        }
        // Shown only after the grid, close button and submit button are wired, so every control
        // works from the first frame.
        dialog.show()
    }

    override fun showMessage(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    /**
     * Holds the page fragments in pager order; getItem hands back the stored instance for a
     * position rather than creating a new one.
     */
    class QuestionFragmentAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {
        var fragments = arrayListOf<BaseQuestionFragment>()
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            // The page count equals the number of top-level questions, not answerable items, so a
            // cloze is one page.
            return fragments.size
        }
    }

    /**
     * Detaches before the base class tears down the view, undoing the attach in onViewCreated.
     */
    override fun onDestroyView() {
        submitPresenter.detach()
        super.onDestroyView()
    }

    /**
     * Colours answer cells by status: 1 is black text on light grey, 2 is white on light green,
     * and 3 is white on dark red. Any other status leaves a recycled cell's previous colours and
     * tint in place.
     */
    class QuestionReportAdapter(val preferencesHelper: PreferencesHelper) : BaseQuickAdapter<QuestionReportInfo, BaseViewHolder>(R.layout.item_word_report) {
        override fun convert(helper: BaseViewHolder, item: QuestionReportInfo) {
            helper.setText(R.id.text, item.title)
            when (item.status) {
                1 -> {
                    helper.getView<TextView>(R.id.text).setTextColor(Color.BLACK)
                    val background = helper.getView<View>(R.id.text).background
                    DrawableCompat.setTint(background, mContext.resources.getColor(R.color.light_gray))
                }
                2 -> {
                    helper.getView<TextView>(R.id.text).setTextColor(Color.WHITE)
                    val background = helper.getView<View>(R.id.text).background
                    DrawableCompat.setTint(background, mContext.resources.getColor(R.color.light_green))
                }
                3 -> {
                    helper.getView<TextView>(R.id.text).setTextColor(Color.WHITE)
                    val background = helper.getView<View>(R.id.text).background
                    DrawableCompat.setTint(background, mContext.resources.getColor(android.R.color.holo_red_dark))
                }
            }
            helper.addOnClickListener(R.id.text)
        }
    }

    /**
     * Answer-sheet cells for showAnswerView: status 1 is black on light grey and status 2 is white
     * on the accent colour, matching the 1 and 2 values assigned there.
     */
    class QuestionAnswerInfoAdapter(val preferencesHelper: PreferencesHelper) : BaseQuickAdapter<QuestionReportInfo, BaseViewHolder>(R.layout.item_word_report) {
        override fun convert(helper: BaseViewHolder, item: QuestionReportInfo) {
            helper.setText(R.id.text, item.title)
            when (item.status) {
                1 -> {
                    helper.getView<TextView>(R.id.text).setTextColor(Color.BLACK)
                    val background = helper.getView<View>(R.id.text).background
                    DrawableCompat.setTint(background, mContext.resources.getColor(R.color.light_gray))
                }
                2 -> {
                    helper.getView<TextView>(R.id.text).setTextColor(Color.WHITE)
                    val background = helper.getView<View>(R.id.text).background
                    DrawableCompat.setTint(background, mContext.resources.getColor(R.color.colorAccent))
                }
            }
            // Registers the text view for child clicks, which is what makes the item-child
            // listener in showAnswerView receive taps.
            helper.addOnClickListener(R.id.text)
        }
    }

    companion object {
        /**
         * The bundle keys here must match the ones read in onCreate. The list is typed as
         * ArrayList so it can be stored with putSerializable.
         */
        fun newInstance(unitWordEntry: UnitWordEntry, questions: ArrayList<Question>, currentIndex: Int, topicAnalysisMode: Boolean): WordQuestionFragment {
            val fragment = WordQuestionFragment()
            val bundle = Bundle()
            bundle.putSerializable("unitWordEntry", unitWordEntry)
            bundle.putSerializable("questions", questions)
            bundle.putInt("currentIndex", currentIndex)
            bundle.putBoolean("topicAnalysisMode", topicAnalysisMode)
            fragment.arguments = bundle
            return fragment
        }
    }
}
