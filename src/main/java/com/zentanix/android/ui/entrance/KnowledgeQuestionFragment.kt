/*
 * Shows one knowledge point's practice paper as swipeable question pages, with an intro screen
 * summing scores per section and a full-screen answer sheet for jumping between pages and
 * submitting. onCreate reads the paper, optional preloaded questions, start page and analysis flag
 * from the arguments. onUserChanged then either renders those questions or asks the presenter to
 * load them, and the presenter answers through showQuestions. showQuestions stores the grouped
 * list in questions and builds one page fragment per entry in the same order, so page i pairs with
 * questions[i], which the answer sheet relies on. Submitting sends every leaf answer through the
 * submit presenter and replaces this screen with the result fragment.
 */
package com.zentanix.android.ui.entrance

import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.graphics.drawable.DrawableCompat
import android.support.v7.app.AlertDialog
import android.support.v7.widget.GridLayoutManager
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
import com.zentanix.android.data.api.model.IntelligentTestPaperKnowledge
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.data.api.model.QuestionReportInfo
import com.zentanix.android.data.api.model.User
import com.zentanix.android.data.prefs.PreferencesHelper
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.question.AnswerSubmitter
import com.zentanix.android.ui.question.BaseQuestionFragment
import com.zentanix.android.ui.question.ClozeQuestionFragment
import com.zentanix.android.util.QuestionUtil
import com.zentanix.android.vo.viewmodel.UserEventModel
import java.util.ConcurrentModificationException
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_entrance_questions.*
import kotlinx.android.synthetic.main.layout_bottomsheet_recyclerview.view.*
import kotlinx.android.synthetic.main.layout_report_child_view.view.*
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.support.v4.onPageChangeListener

/**
 * Serves as the view for two injected presenters, one loading questions and one submitting
 * answers; both must be injected before onViewCreated attaches them, as lateinit properties throw
 * if read unset.
 */
class KnowledgeQuestionFragment : BaseFragment(), KnowledgeQuestionContract.KnowledgeQuestionView, AnswerSubmitter.AnswerSubmitView {
    @Inject
    lateinit var presenter: KnowledgeQuestionContract.KnowledgeQuestionPresenter
    @Inject
    lateinit var submitPresenter: AnswerSubmitter.AnswerSubmitContract

    /**
     * Required argument, read in onCreate; supplies the toolbar and intro titles, the reload
     * request and the id sent on submit.
     */
    private lateinit var testPaper: IntelligentTestPaperKnowledge
    /**
     * Passed unchanged to every presenter load and to the result screen.
     */
    private var isParentKnowLedge: Boolean = false
    /**
     * Top-level questions after grouping; an entry with a non-empty childQuestion is a cloze whose
     * children are the answerable leaves. Replaced on each showQuestions call.
     */
    private var questions: ArrayList<Question> = arrayListOf()
    private var testPaperKey: String = ""
    /**
     * Page the pager opens on; 0 when the argument is absent.
     */
    private var currentIndex: Int = 0
    /**
     * When true, pages open in Show mode, the toolbar menu is not inflated, and questions from the
     * arguments are shown without asking the presenter.
     */
    private var topicAnalysisMode: Boolean = false

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_entrance_questions, container, false)
        return view;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewFlipper.displayedChild = 1
        // Paired with detach in onDestroyView, so both presenters hold this view only while its
        // layout exists.
        presenter.attach(this)
        submitPresenter.attach(this)
        toolbar_base.title = testPaper.knowledgename
        toolbar_base.visibility = View.VISIBLE
        toolbar_base.navigationIconResource = R.drawable.ic_action_back
        toolbar_base.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        // Any toolbar menu item opens the answer sheet; the only menu inflated in this class is
        // entrance_questions.
        toolbar_base.setOnMenuItemClickListener {
            showAnswerView()
            true
        }
        examTitle.text = testPaper?.knowledgename
        finishButton.onClick {
            activity?.onBackPressed()
        }
    }

    override fun onDestroyView() {
        presenter.detach()
        submitPresenter.detach()
        super.onDestroyView()
    }


    /**
     * Called by the presenter with loaded questions and by onUserChanged with already held ones.
     * It groups them, labels the start button, builds the pages and fills the intro with the total
     * score and one row per section.
     */
    override fun showQuestions(items: List<Question>) {
        questions = QuestionUtil.groupQuestionsGeneric(ArrayList(items))
        // Becomes true when any leaf, whether a standalone question or a cloze child, already has
        // an answer, which marks a paper being resumed.
        var hasDone = false
        questions.forEach { question ->
            if (question.childQuestion.isEmpty()) {
                if (!TextUtils.isEmpty(question.userAnswer)) {
                    hasDone = true
                }
            } else {
                question.childQuestion.forEach { child ->
                    if (!TextUtils.isEmpty(child.userAnswer)) {
                        hasDone = true
                    }
                }
            }
        }
        startButton.setText(if (hasDone) R.string.go_on_entrance else R.string.start_entrance)
        // hasDone is captured when the questions were shown, so starting a resumed paper opens the
        // answer sheet straight away.
        startButton.onClick {
            viewFlipper.displayedChild = 1
            toolbar_base.title = testPaper?.knowledgename
            if (!topicAnalysisMode) {
                // onUserChanged may already have inflated this menu; clearing first keeps
                // inflateMenu from adding the same items twice.
                toolbar_base.menu.clear()
                toolbar_base.inflateMenu(R.menu.entrance_questions)
            }
            if (hasDone) {
                showAnswerView()
            }

        }
        val adapter = QuestionFragmentAdapter(childFragmentManager)

        // Builds one page per top-level question in list order; analysis mode opens pages
        // read-only in Show mode, otherwise in Edit mode.
        questions.forEachIndexed { index, question ->
            val questionFragment = BaseQuestionFragment.Companion.newInstance(question, if (topicAnalysisMode) BaseQuestionFragment.Mode.Show else BaseQuestionFragment.Mode.Edit, true, BaseQuestionFragment.ExerciseType.Exam, "", "107")
            // Each page gets a listener holding its own question and this fragment, so advancing
            // and event tracking work from inside the page.
            questionFragment.answerListener = KnowledgeQuestionFragment.SubmitListener(questionFragment, question, this@KnowledgeQuestionFragment, adapter)
            adapter.list.add(questionFragment)
        }
        viewPager.adapter = adapter
        viewPager.onPageChangeListener {
            // ViewPager state 0 is idle and 1 is dragging: the page that settles is told it is
            // shown, and the page a drag starts from is told it is hidden.
            onPageScrollStateChanged {
                if (it == 0) {
                    (adapter.list[viewPager.currentItem] as? BaseQuestionFragment)?.onPageShown()
                } else if (it == 1) {
                    (adapter.list[viewPager.currentItem] as? BaseQuestionFragment)?.onPageHidden()
                }
            }
        }
        viewPager.setCurrentItem(currentIndex, true)

        // Totals and section groups are built from leaves, and a cloze's children are filed under
        // the parent's sectionid. Example: A (section 3, score 5), a cloze in section 3 with two
        // children scored 2 and 2, and C (section 7, score 10) give a total of 19.0 and two
        // sections.
        var totalScore = 0.0f
        val sections = SparseArray<ArrayList<Question>>()
        questions.forEach { question ->
            if (question.childQuestion.isNotEmpty()) {
                question.childQuestion.forEach {
                    totalScore += it.score.toFloat()
                    if (sections[question.sectionid.toInt()] == null) {
                        sections.put(question.sectionid.toInt(), ArrayList<Question>())
                    }
                    sections[question.sectionid.toInt()].add(it)
                }
            } else {
                totalScore += question.score.toFloat()
                if (sections[question.sectionid.toInt()] == null) {
                    sections.put(question.sectionid.toInt(), ArrayList<Question>())
                }
                sections[question.sectionid.toInt()].add(question)
            }
        }
        totalScoreText.text = "满分${totalScore}分"
        partNumberText.text = "共分为${sections.size()}个部分"

        // Old rows are removed first so repeated calls don't stack them. SparseArray walks keys in
        // ascending order, so rows follow sectionid; in the example, section 3 shows three items
        // worth 9.0 and section 7 one item worth 10.0.
        examDescLayout.removeAllViews()
        val size = sections.size()
        for (i in 0..(size - 1)) {
            // the sections must not change while they are being laid out
            if (size != sections.size()) {
                throw ConcurrentModificationException()
            }
            val sectionId = sections.keyAt(i)
            val questions = sections.valueAt(i)

            if (questions.isNotEmpty()) {
                var sectionScore = 0.0f
                // An exception while adding one score is printed and that score is skipped, so the
                // row still renders.
                questions.forEach { question ->
                    try {
                        sectionScore += question.score.toFloat()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                val sectionView = LayoutInflater.from(this.context).inflate(R.layout.layout_item_exam_section, examDescLayout, false)
                // The row title uses the section name of the group's first item and the group's
                // item count.
                sectionView.findViewById<TextView>(R.id.sectionNameText).text = "${questions[0].sectionname}（${questions.size}题）"
                sectionView.findViewById<TextView>(R.id.sectionScoreText).text = "${sectionScore}分"
                examDescLayout.addView(sectionView)
            }
        }

    }

    override fun showMessage(message: String) {
        Toast.makeText(this.context, message, Toast.LENGTH_LONG).show()
    }


    /**
     * Triggers the first render once the user is known. Outside analysis mode, preloaded questions
     * render directly; otherwise the presenter loads them, and a tap on the error layout repeats
     * the same request.
     */
    override fun onUserChanged(user: User, forceRefresh: Boolean) {
        super.onUserChanged(user, forceRefresh)
        // Built from the user id, e.g. user id 42 gives "42TestPaper".
        testPaperKey = "${user.userid}TestPaper"
        if (!topicAnalysisMode) {
            toolbar_base.inflateMenu(R.menu.entrance_questions)
            if (questions.isNotEmpty()) {
                showQuestions(questions)
            } else {
                presenter.loadQuestions(testPaper, isParentKnowLedge)
                layout_error.onClick {
                    presenter.loadQuestions(testPaper, isParentKnowLedge)
                }
            }
        } else {
            viewFlipper.displayedChild = 1
            toolbar_base.title = testPaper?.knowledgename
            showQuestions(questions)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isParentKnowLedge = arguments?.getBoolean("isParentKnowLedge", false) ?: false
        // The as cast throws if the knowledge argument is missing; every newInstance below sets
        // it.
        testPaper = arguments?.getSerializable("knowledge") as IntelligentTestPaperKnowledge
        // When no questions are passed, this falls back to an empty list, which makes onUserChanged
        // load them through the presenter.
        questions = arguments?.getSerializable("questions") as? ArrayList<Question> ?: arrayListOf()
        // getInt already returns 0 for a missing key.
        currentIndex = arguments?.getInt("currentIndex") ?: 0
        topicAnalysisMode = arguments?.getBoolean("topicAnalysisMode") ?: false
    }

    /**
     * Builds a fresh full-screen dialog on each call, so the cells show answers as they are at the
     * moment it opens. Tapping a cell jumps to its page, and the submit button asks for
     * confirmation before sending every answer.
     */
    private fun showAnswerView() {
        val reportView = LayoutInflater.from(this@KnowledgeQuestionFragment.context).inflate(R.layout.layout_bottomsheet_recyclerview, null)
        val reportDialog = AlertDialog.Builder(this@KnowledgeQuestionFragment.context!!, android.R.style.Theme_Black_NoTitleBar)
                .setView(reportView)
                .create()
        reportView.textViewTitle.text = testPaper?.knowledgename
        reportView.buttonClose.onClick {
            reportDialog.dismiss()
        }
        // One entry per leaf, numbered from 1 across the whole paper, with current set to its page
        // index. Example: pages [single, cloze with 3 blanks, single] give titles 1 to 5 on pages
        // 0, 1, 1, 1, 2; status is 2 when answered and 1 when blank.
        val data = arrayListOf<QuestionReportInfo>()
        // Stays true only if every leaf has an answer; it also stays true when the pager has no
        // adapter, because then nothing is checked.
        var hasFinished = true
        val adapter = viewPager.adapter as? QuestionFragmentAdapter
        var index = 0
        adapter?.let {
            it.list.forEachIndexed { i, question ->
                if (question is ClozeQuestionFragment) {
                    val children = questions[i].childQuestion
                    children.forEachIndexed { j, child ->
                        if (TextUtils.isEmpty(child.userAnswer)) {
                            hasFinished = false
                        }
                        index++
                        data.add(QuestionReportInfo(index.toString(), if (child.userAnswer.length > 0) 2 else 1, i, questions[i].sectionid, questions[i].sectionname ?: ""))
                    }
                } else {
                    val question = questions[i]
                    if (TextUtils.isEmpty(question.userAnswer)) {
                        hasFinished = false
                    }
                    index++
                    data.add(QuestionReportInfo(index.toString(), if (question.userAnswer.length > 0) 2 else 1, i, question.sectionid, question.sectionname ?: ""))
                }
            }
        }
        // All entries go into one five-column grid under the first entry's section name; nested
        // scrolling is off so the grid does not scroll on its own inside the dialog.
        if (data.isNotEmpty()) {
            val inflater = LayoutInflater.from(this@KnowledgeQuestionFragment.context)
            val reportChildView = inflater.inflate(R.layout.layout_report_child_view, reportView.findViewById<ViewGroup>(R.id.sectionContainer), false)
            reportChildView.sectionName.text = data[0].sectionName
            reportChildView.sectionRecyclerView.layoutManager = GridLayoutManager(context, 5)
            val questionReportAdapter = QuestionAnswerInfoAdapter(preferencesHelper)
            reportChildView.sectionRecyclerView.adapter = questionReportAdapter
            reportChildView.sectionRecyclerView.isNestedScrollingEnabled = false
            questionReportAdapter.setNewData(data)
            // A cell tap moves the pager to the cell's page, so every blank of one cloze lands on
            // the same page, then closes the sheet.
            questionReportAdapter.setOnItemChildClickListener({ adapter: BaseQuickAdapter<*, *>, view: View, position ->
                val reportInfo = questionReportAdapter.getItem(position)
                reportInfo?.let {
                    viewPager.currentItem = it.current
                    reportDialog.dismiss()
                }
            })
            reportView.sectionContainer.addView(reportChildView)
        }

        // The confirm message uses hasFinished from when the sheet opened. The negative button
        // performs the submission and the positive one only cancels.
        reportView.submitExamButton.onClick {
            AlertDialog.Builder(this@KnowledgeQuestionFragment.context!!)
                    .setTitle(R.string.confirm_submit_answer)
                    .setMessage(if (hasFinished) R.string.jiaojuan_finished else R.string.jiaojuan_no_finished)
                    .setNegativeButton(R.string.jiaojuan,
                            { dialog, whichButton ->
                                val answerList = arrayListOf<ExamAnswer>()
                                // Answers are flattened to leaves, each graded locally by
                                // QuestionUtil.checkAnswer as 1 or 0, and the list is sent as
                                // JSON.
                                questions.forEach {
                                    if (it.childQuestion.isNotEmpty()) {
                                        it.childQuestion.forEach {
                                            val examAnswer = ExamAnswer(it.questionid, it.question_sequence, it.userAnswer)
                                            examAnswer.result = if (QuestionUtil.checkAnswer(it, it.userAnswer)) 1 else 0
                                            answerList.add(examAnswer)
                                        }
                                    } else {
                                        val examAnswer = ExamAnswer(it.questionid, it.question_sequence, it.userAnswer)
                                        examAnswer.result = if (QuestionUtil.checkAnswer(it, it.userAnswer)) 1 else 0
                                        answerList.add(examAnswer)
                                    }
                                }
                                // The callback pops the back stack down to and including the
                                // newest entry named KnowledgeQuestionFragment, then adds the
                                // result screen under that same name with the same paper,
                                // questions and flag.
                                submitPresenter.submitExamAnswer(testPaper.knowledgeid.toString(), "107", Gson().toJson(answerList), {
                                    activity?.supportFragmentManager?.popBackStack("KnowledgeQuestionFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                                    activity?.supportFragmentManager?.beginTransaction()
                                            ?.add(R.id.main_content, KnowledgeQuestionResultFragment.newInstance(testPaper, questions, isParentKnowLedge))
                                            ?.addToBackStack("KnowledgeQuestionFragment")
                                            ?.commit()
                                    reportDialog.dismiss()
                                })
                            })
                    .setPositiveButton(R.string.cancel, null)
                    .show();
        }
        reportDialog.show()
    }

    /**
     * Links a page fragment to this screen. onAnswerSubmitted marks the Question it receives (a
     * cloze's last blank keeps its own answer), not the one held here. onNextRequested reports the
     * held question and moves to the next page.
     */
    class SubmitListener(private val fragment: BaseQuestionFragment,
                         private val question: Question,
                         private val knowledgeFragment: KnowledgeQuestionFragment,
                         private val adapter: QuestionFragmentAdapter) : BaseQuestionFragment.AnswerListener {
        override fun onAnswerSubmitted(question: Question) {
            question.submitted = true
        }

        override fun onNextRequested() {
            knowledgeFragment.trackEvent(UserEventModel.EventType.KnowledgeQuestionTraining, hashMapOf(
                    "questionId" to question.questionid,
                    "userAnswer" to question.userAnswer
            ))
            // Advances only when the current page is not the last; e.g. with 5 pages, page 4 stays
            // put.
            if (knowledgeFragment.viewPager.currentItem != (knowledgeFragment.viewPager.adapter?.count ?: 0) - 1) {
                knowledgeFragment.viewPager.setCurrentItem(knowledgeFragment.viewPager.currentItem + 1)
            }

        }

    }

    companion object {
        /**
         * Standard entry: no questions are passed, so onUserChanged has the presenter load them.
         */
        fun newInstance(knowledge: IntelligentTestPaperKnowledge, isParentKnowledge: Boolean): KnowledgeQuestionFragment {
            val fragment = KnowledgeQuestionFragment()
            val args = Bundle()
            args.putSerializable("knowledge", knowledge)
            args.putBoolean("isParentKnowLedge", isParentKnowledge)
            fragment.arguments = args
            return fragment
        }

        /**
         * Same as above with the parent flag fixed to false.
         */
        fun newInstance(knowledge: IntelligentTestPaperKnowledge): KnowledgeQuestionFragment {
            val fragment = KnowledgeQuestionFragment()
            val args = Bundle()
            args.putSerializable("knowledge", knowledge)
            args.putBoolean("isParentKnowLedge", false)
            fragment.arguments = args
            return fragment
        }

        /**
         * Reopens given questions at a chosen page, optionally in analysis mode; isParentKnowLedge
         * is not set and reads as false.
         */
        fun newInstance(knowledge: IntelligentTestPaperKnowledge, questions: ArrayList<Question>, currentIndex: Int, topicAnalysisMode: Boolean): KnowledgeQuestionFragment {
            val fragment = KnowledgeQuestionFragment()
            val args = Bundle()
            args.putSerializable("knowledge", knowledge)
            args.putSerializable("questions", questions)
            args.putInt("currentIndex", currentIndex)
            args.putBoolean("topicAnalysisMode", topicAnalysisMode)
            fragment.arguments = args
            return fragment
        }
    }


    /**
     * getItem hands back the instances built up front in list, so list order is page order.
     */
    class QuestionFragmentAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {

        var list = arrayListOf<BaseQuestionFragment>()

        override fun getItem(position: Int): Fragment {
            return list[position]
        }


        override fun getCount(): Int {
            return list.size
        }

    }

    /**
     * Answer-sheet cell: status 1 shows black text on light gray and 2 shows white text on the
     * accent colour; other values set no colours. Registering the click on the text view is what
     * routes taps to setOnItemChildClickListener.
     */
    class QuestionAnswerInfoAdapter(val preferencesHelper: PreferencesHelper)
        : BaseQuickAdapter<QuestionReportInfo, BaseViewHolder>(R.layout.item_word_report) {
        override fun convert(helper: BaseViewHolder, item: QuestionReportInfo) {
            helper.setText(R.id.text, item.title)
            when (item.status) {
                1 -> {
                    helper.getView<TextView>(R.id.text).setTextColor(Color.BLACK)
                    DrawableCompat.setTint(helper.getView<View>(R.id.text).background, mContext.resources.getColor(R.color.light_gray))
                }
                2 -> {
                    helper.getView<TextView>(R.id.text).setTextColor(Color.WHITE)
                    DrawableCompat.setTint(helper.getView<View>(R.id.text).background, mContext.resources.getColor(R.color.colorAccent))
                }
            }
            helper.addOnClickListener(R.id.text)
        }


    }

    /**
     * Same cell layout with three states: 1 on light gray, 2 on light green and 3 on dark red,
     * with white text for the last two.
     */
    class QuestionReportAdapter(val preferencesHelper: PreferencesHelper)
        : BaseQuickAdapter<QuestionReportInfo, BaseViewHolder>(R.layout.item_word_report) {
        override fun convert(helper: BaseViewHolder, item: QuestionReportInfo) {
            helper.setText(R.id.text, item.title)
            when (item.status) {
                1 -> {
                    helper.getView<TextView>(R.id.text).setTextColor(Color.BLACK)
                    DrawableCompat.setTint(helper.getView<View>(R.id.text).background, mContext.resources.getColor(R.color.light_gray))
                }
                2 -> {
                    helper.getView<TextView>(R.id.text).setTextColor(Color.WHITE)
                    DrawableCompat.setTint(helper.getView<View>(R.id.text).background, mContext.resources.getColor(R.color.light_green))
                }
                3 -> {
                    helper.getView<TextView>(R.id.text).setTextColor(Color.WHITE)
                    DrawableCompat.setTint(helper.getView<View>(R.id.text).background, mContext.resources.getColor(android.R.color.holo_red_dark))
                }
            }
            helper.addOnClickListener(R.id.text)
        }


    }

}
