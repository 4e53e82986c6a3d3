/*
 * Shows a test paper section's questions one per page in a ViewPager, lets the user answer them or
 * review them read-only, and submits the graded answers. onCreate reads the arguments that
 * newInstance stored. onUserChanged then chooses between those argument questions and a JSON copy
 * saved earlier in SharedPreferences, and passes the chosen list to loadQuestions, which builds
 * one page per grouped question. The toolbar menu opens showReportDialog, which lists every answer
 * slot by section and submits the exam. saveAnswers writes the current list back under the same
 * preference key, both on submit and whenever the view is destroyed.
 */
package com.zentanix.android.ui.entrance

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.graphics.drawable.DrawableCompat
import android.support.v4.view.ViewPager
import android.support.v7.app.AlertDialog
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import android.widget.ViewFlipper

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zentanix.android.R
import com.zentanix.android.data.api.model.ExamAnswer
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.data.api.model.QuestionReportInfo
import com.zentanix.android.data.api.model.SectionPracticeDetail
import com.zentanix.android.data.api.model.User
import com.zentanix.android.data.prefs.PreferencesHelper
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.question.AnswerSubmitter
import com.zentanix.android.ui.question.BaseQuestionFragment
import com.zentanix.android.ui.question.ClozeQuestionFragment
import com.zentanix.android.util.QuestionUtil
import com.zentanix.android.vo.viewmodel.exam.SectionPracticeModel

import java.util.ConcurrentModificationException

import javax.inject.Inject

import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.find
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.support.v4.onPageChangeListener
import org.jetbrains.anko.textColor

/**
 * Implements AnswerSubmitView so submitPresenter can report messages through showMessage; the
 * presenter is attached in onViewCreated and detached in onDestroyView.
 */
class ExamSectionPracticeFragment : BaseFragment(), AnswerSubmitter.AnswerSubmitView {

    @Inject
    lateinit var submitPresenter: AnswerSubmitter.AnswerSubmitContract

    /**
     * Set in onCreate from arguments; its testpaperid, questionids and testpapername feed the
     * toolbar, the submit call and the saved-answers key.
     */
    lateinit var sectionPracticeDetail: SectionPracticeDetail

    /**
     * Page selected once loadQuestions has filled the pager; it indexes the grouped list, not the
     * list passed in arguments.
     */
    private var currentIndex = 0
    /**
     * When true, pages open in Show mode, no toolbar menu is inflated and saved progress is not
     * offered for restore, though onDestroyView still saves.
     */
    private var topicAnalysisMode: Boolean = false
    /**
     * Starts as the argument list and is replaced in loadQuestions by the grouped list, after
     * which index i matches the adapter's fragment i; showReportDialog and the submit path rely on
     * that match.
     */
    private var questions = arrayListOf<Question>()
    /**
     * Filled by onUserChanged from the user id; saveAnswers uses whatever value it holds when
     * called.
     */
    private var sharedPrefsName = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument makes these non-null casts throw, so the fragment has to be created
        // through newInstance.
        sectionPracticeDetail = arguments?.getSerializable("sectionPracticeDetail") as SectionPracticeDetail
        questions = arguments?.getSerializable("questions") as ArrayList<Question>
        // getInt already returns 0 for an absent key, so the Elvis fallback only matters when
        // arguments itself is null.
        currentIndex = arguments?.getInt("currentIndex") ?: 0
        topicAnalysisMode = arguments?.getBoolean("topicAnalysisMode") ?: false
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_entrance_questions, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pairs with detach in onDestroyView.
        submitPresenter.attach(this)
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar_base)
        toolbar.title = sectionPracticeDetail.testpapername
        toolbar.visibility = View.VISIBLE
        toolbar.navigationIconResource = R.drawable.ic_action_back
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        // Any menu item opens the report dialog; the menu itself is inflated in onUserChanged, and
        // only outside analysis mode.
        toolbar.setOnMenuItemClickListener {
            showReportDialog()
            true
        }

        val finishButton = requireView().findViewById<AppCompatButton>(R.id.finishButton)
        // Leaves the screen without submitting; progress is still written by saveAnswers in
        // onDestroyView.
        finishButton.onClick {
            activity?.onBackPressed()
        }
        val viewFlipper = requireView().findViewById<ViewFlipper>(R.id.viewFlipper)
        viewFlipper.displayedChild = 1

    }

    /**
     * Serves prebuilt question fragments by position; the list must be filled before the adapter
     * is set on the pager, since getCount reads its size directly.
     */
    class QuestionFragmentAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {
        var fragments = arrayListOf<BaseQuestionFragment>()
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

    }

    /**
     * Rebuilds the pager from scratch: groups the list, creates one page per grouped question,
     * installs a new adapter and page listener, then moves to currentIndex. It is called with
     * either the argument list or the restored list from onUserChanged.
     */
    fun loadQuestions(questionlist: List<Question>) {
        // Grouping can gather questions under a parent's childQuestion, so the result may be
        // shorter than the input; every later index refers to this grouped list.
        questions = QuestionUtil.groupQuestionsGeneric(ArrayList(questionlist))
        questions.forEach {
            if (it.childQuestion.isEmpty()) {
                val hasUserAnswer = !TextUtils.isEmpty(it.userAnswer)
            } else {
                it.childQuestion.forEach { question ->
                    val hasUserAnswer = !TextUtils.isEmpty(question.userAnswer)
                }
            }
        }

        val questionFragmentAdapter = QuestionFragmentAdapter(childFragmentManager)

        for (index in 0 until questions.size) {
            // Analysis mode shows each page read-only; otherwise pages accept answers.
            val mode = if (topicAnalysisMode) {
                BaseQuestionFragment.Mode.Show
            } else {
                BaseQuestionFragment.Mode.Edit
            }
            // Each page gets exercise type Exam, the paper id and the code "103", the same code
            // later passed to submitExamAnswer.
            val fragment = BaseQuestionFragment.newInstance(
                questions[index],
                mode,
                true,
                BaseQuestionFragment.ExerciseType.Exam,
                sectionPracticeDetail.testpaperid, "103"
            )
            fragment.answerListener = (object : BaseQuestionFragment.AnswerListener {
                override fun onAnswerSubmitted(question: Question) {
                    // Marks the question submitted and copies the answer from this page's own
                    // fragment.question; saveAnswers later serializes both fields.
                    question.submitted = true
                    question.userAnswer = fragment.question.userAnswer
                }

                override fun onNextRequested() {
                    val currentPosition = requireView().findViewById<ViewPager>(R.id.viewPager).currentItem
                    // Index of the last page: with 10 pages size is 9, so a request on page 9 does
                    // nothing while one on page 4 moves to page 5.
                    val size = (requireView().findViewById<ViewPager>(R.id.viewPager).adapter?.count ?: 0) - 1
                    // 跳转到下一题
                    if (currentPosition != size) {
                        requireView().findViewById<ViewPager>(R.id.viewPager)
                            .setCurrentItem(requireView().findViewById<ViewPager>(R.id.viewPager).currentItem + 1)
                    }
                }
            })

            questionFragmentAdapter.fragments.add(fragment)
        }

        // Assigning a new adapter drops any pages from an earlier call.
        requireView().findViewById<ViewPager>(R.id.viewPager).adapter = questionFragmentAdapter

        // When a swipe settles, the page now shown gets onPageShown. When dragging starts, the page
        // being left gets onPageHidden.
        requireView().findViewById<ViewPager>(R.id.viewPager).onPageChangeListener {
            onPageScrollStateChanged { state ->
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    (questionFragmentAdapter.fragments[requireView().findViewById<ViewPager>(R.id.viewPager).currentItem] as? BaseQuestionFragment)?.onPageShown()
                } else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    (questionFragmentAdapter.fragments[requireView().findViewById<ViewPager>(R.id.viewPager).currentItem] as? BaseQuestionFragment)?.onPageHidden()
                }
            }
        }

        // Smooth-scrolls to the starting page; with currentIndex 0 the pager stays on the first
        // page.
        requireView().findViewById<ViewPager>(R.id.viewPager).setCurrentItem(currentIndex, true)

    }

    /**
     * Runs once the user is known; it names the preferences file and decides which list to load,
     * so this is where loadQuestions is first reached.
     */
    override fun onUserChanged(user: User, reload: Boolean) {
        super.onUserChanged(user, reload)
        // For user id 42 the file is named "42SectionPractice".
        sharedPrefsName = user.userid.toString() + "SectionPractice"
        if (!topicAnalysisMode) {
            requireView().findViewById<Toolbar>(R.id.toolbar_base).inflateMenu(R.menu.entrance_questions)
            val sharedPrefs = context?.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE)
            // Key is user id, paper id, "_section" and questionids as text, e.g. user 42, paper 7
            // and questionids "1,2" give "427_section1,2"; saveAnswers writes under the same form.
            val oldQuestions =
                sharedPrefs?.getString(user.userid.toString() + sectionPracticeDetail.testpaperid + "_section" + sectionPracticeDetail.questionids, "")
            if (TextUtils.isEmpty(oldQuestions)) {
                loadQuestions(questions)
            } else {
                showLoading()
                // Gson parsing runs off the main thread; hiding the loader, the dialog and
                // loadQuestions all return to the UI thread through runOnUiThread.
                doAsync {
                    val questions = Gson().fromJson<List<Question>>(
                        oldQuestions,
                        object : TypeToken<List<Question>>() {}.type
                    )
                    requireActivity().runOnUiThread {
                        hideLoading()
                        // The negative button, labelled ok, restores the saved questions; the
                        // positive button labelled cancel and a dismissal both start again from
                        // the argument list.
                        AlertDialog.Builder(context!!)
                            .setTitle(R.string.info)
                            .setMessage(R.string.info_clear_question)
                            .setNegativeButton(R.string.ok) { _, _ ->
                                loadQuestions(
                                    questions
                                )
                            }
                            .setPositiveButton(R.string.cancel) { _, _ ->
                                loadQuestions(
                                    this@ExamSectionPracticeFragment.questions
                                )
                            }
                            .setOnCancelListener {
                                loadQuestions(
                                    this@ExamSectionPracticeFragment.questions
                                )
                            }
                            .show()
                    }
                }
            }
        } else {
            // Analysis mode skips the restore prompt and shows the argument list as it was passed
            // in.
            requireView().findViewById<ViewFlipper>(R.id.viewFlipper).displayedChild = 1
            requireView().findViewById<Toolbar>(R.id.toolbar_base).title = sectionPracticeDetail.testpapername
            loadQuestions(questions)
        }

    }


    /**
     * Builds a full-screen answer sheet from the pager's current fragments: one numbered cell per
     * answer slot, grouped by section, each jumping to its page, plus a button that confirms and
     * submits all answers.
     */
    private fun showReportDialog() {
        val dialogView = LayoutInflater.from(context).inflate(R.layout.layout_bottomsheet_recyclerview, null)
        val dialog = AlertDialog.Builder(context!!, android.R.style.Theme_Black_NoTitleBar)
            .setView(dialogView)
            .create()
        val partTitle = dialogView.find<TextView>(R.id.textViewTitle)
        partTitle.text = sectionPracticeDetail.testpapername
        dialogView.find<View>(R.id.buttonClose).onClick {
            dialog.dismiss()
        }

        // Keyed by sectionid as Int; SparseArray keeps keys in ascending order, so sections appear
        // by ascending id rather than in question order.
        val sectionList = SparseArray<ArrayList<QuestionReportInfo>>()

        // Cleared by any blank answer; read later only to pick the confirmation text.
        var hasFinished = true
        // Running cell number used as each cell's title, counted across all sections.
        var i = 0
        (requireView().findViewById<ViewPager>(R.id.viewPager).adapter as? QuestionFragmentAdapter)?.let {
            for (index in it.fragments.indices) {
                // Example: A (section 3, answered), cloze B with two children (section 3), C
                // (section 5, blank) give cells "1" to page 0, "2" and "3" to page 1 under section
                // 3, and "4" to page 2 under section 5, with hasFinished false.
                when (it.fragments[index]) {
                    is ClozeQuestionFragment -> {
                        // A cloze page adds one cell per child question, all pointing back to the
                        // same page index and filed under the parent's section.
                        val childQuestions = questions[index].childQuestion
                        for (j in childQuestions.indices) {
                            val question = childQuestions[j]
                            if (TextUtils.isEmpty(question.userAnswer))
                                hasFinished = false
                            i += 1
                            // Status 2 marks answered and 1 unanswered; QuestionAnswerInfoAdapter
                            // colours cells by these values.
                            val status = if (question.userAnswer.isNotEmpty()) {
                                2
                            } else {
                                1
                            }
                            val info = QuestionReportInfo(
                                i.toString(),
                                status, index, questions[index].sectionid, questions[index].sectionname ?: ""
                            )
                            // Creates the section's bucket the first time its id is met.
                            if (sectionList.get(questions[index].sectionid.toInt()) == null) {
                                sectionList.put(questions[index].sectionid.toInt(), arrayListOf<QuestionReportInfo>())
                            }
                            sectionList.get(questions[index].sectionid.toInt()).add(info)
                        }
                    }
                    else -> {
                        val question = questions[index]
                        if (TextUtils.isEmpty(question.userAnswer))
                            hasFinished = false
                        i += 1
                        // Same numbering, status and bucketing as the cloze branch, for a single
                        // question.
                        val status = if (question.userAnswer.isNotEmpty()) {
                            2
                        } else {
                            1
                        }
                        val info = QuestionReportInfo(
                            i.toString(),
                            status, index, question.sectionid, question.sectionname ?: ""
                        )
                        if (sectionList.get(question.sectionid.toInt()) == null) {
                            sectionList.put(question.sectionid.toInt(), arrayListOf<QuestionReportInfo>())
                        }
                        sectionList.get(question.sectionid.toInt()).add(info)
                    }
                }
            }
        }

        val sectionCount = sectionList.size()
        // One inflated block per section, each with its own grid and adapter, added to
        // sectionContainer in key order.
        for (index in 0 until sectionCount) {
            // the sections must not change while their views are built
            if (sectionCount != sectionList.size()) {
                throw ConcurrentModificationException()
            }
            val key = sectionList.keyAt(index)
            val questionListReport = sectionList.valueAt(index)
            val childItemLayout = LayoutInflater.from(context).inflate(
                R.layout.layout_report_child_view,
                dialogView.find<ViewGroup>(R.id.sectionContainer), false
            )
            val textView = childItemLayout.findViewById<TextView>(R.id.sectionName)
            // Each bucket is created just before its first add, so item 0 always exists and
            // supplies the section heading.
            textView.text = questionListReport[0].sectionName
            val sectionRecyclerView = childItemLayout.findViewById<RecyclerView>(R.id.sectionRecyclerView)
            // Five cells per row.
            sectionRecyclerView.layoutManager = GridLayoutManager(context, 5)
            val sectionAdapter = QuestionAnswerInfoAdapter(preferencesHelper)
            childItemLayout.findViewById<RecyclerView>(R.id.sectionRecyclerView).adapter = sectionAdapter
            // Nested scrolling is off so the grid does not scroll on its own inside the dialog.
            childItemLayout.findViewById<RecyclerView>(R.id.sectionRecyclerView).isNestedScrollingEnabled = false
            sectionAdapter.setNewData(questionListReport)
            // Tapping a cell moves the pager to that cell's page index (current) and closes the
            // sheet.
            sectionAdapter.setOnItemChildClickListener { _, _, position ->
                sectionAdapter.getItem(position)?.let {
                    requireView().findViewById<ViewPager>(R.id.viewPager).setCurrentItem(it.current)
                    dialog.dismiss()
                }
            }
            dialogView.find<ViewGroup>(R.id.sectionContainer).addView(childItemLayout)
        }


        // hasFinished is fixed when the sheet is built, so it reflects the answers as of opening.
        dialogView.findViewById<AppCompatButton>(R.id.submitExamButton).onClick {
            val confirmMsg = if (hasFinished) {
                R.string.jiaojuan_finished
            } else {
                R.string.jiaojuan_no_finished
            }
            AlertDialog.Builder(context!!)
                .setTitle(R.string.confirm_submit_answer)
                .setMessage(confirmMsg)
                .setNegativeButton(R.string.jiaojuan) { _, _ ->
                    saveAnswers()

                    // Flattens the grouped list: a question without children gives one entry,
                    // while a question with children gives one per child and none for the parent.
                    // result is 1 when QuestionUtil.checkAnswer accepts the user's answer,
                    // otherwise 0.
                    val answerList = arrayListOf<ExamAnswer>()
                    for (question in questions) {
                        if (question.childQuestion.isEmpty()) {
                            val examAnswer = ExamAnswer(
                                question.questionid,
                                question.question_sequence,
                                question.userAnswer
                            )
                            examAnswer.result = if (QuestionUtil.checkAnswer(
                                    question,
                                    question.userAnswer
                                )
                            ) {
                                1
                            } else {
                                0
                            }
                            answerList.add(examAnswer)
                        } else {
                            question.childQuestion.forEach {
                                val examAnswer = ExamAnswer(
                                    it.questionid,
                                    it.question_sequence,
                                    it.userAnswer
                                )
                                examAnswer.result = if (QuestionUtil.checkAnswer(
                                        it,
                                        it.userAnswer
                                    )
                                ) {
                                    1
                                } else {
                                    0
                                }
                                answerList.add(examAnswer)
                            }
                        }
                    }
                    // The trailing block pops back-stack entries up to and including the one named
                    // EntranceQuestionsFragment, adds the result screen with these questions under
                    // that same name, then closes the sheet.
                    submitPresenter.submitExamAnswer(
                        sectionPracticeDetail.testpaperid,
                        "103",
                        Gson().toJson(answerList)
                    ) {
                        activity?.supportFragmentManager?.popBackStack("EntranceQuestionsFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                        (activity)?.supportFragmentManager?.beginTransaction()?.add(
                            R.id.main_content, ExamSectionPracticeResultFragment.newInstance(
                                sectionPracticeDetail,
                                questions
                            )
                        )?.addToBackStack(
                            "EntranceQuestionsFragment"
                        )?.commit()
                        dialog.dismiss()
                    }

                }
                .setPositiveButton(R.string.cancel, null)
                .show()
        }

        dialog.show()
    }


    /**
     * Serializes the whole grouped list, answers and submitted flags included, under the key that
     * onUserChanged reads, then refreshes SectionPracticeModel. The key uses the base class's
     * user; if that is null, the prefix becomes the text "null".
     */
    private fun saveAnswers() {
        val oldQuestions = Gson().toJson(questions)

        val sharedPrefs = context?.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE)
        sharedPrefs?.edit()
            ?.putString(user?.userid.toString() + sectionPracticeDetail.testpaperid + "_section" + sectionPracticeDetail.questionids, oldQuestions)
            ?.apply()
        getViewModel(SectionPracticeModel::class.java)?.refresh()
    }

    override fun showMessage(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }


    /**
     * Saving comes before detaching, so leaving by any route keeps progress; this also runs in
     * analysis mode.
     */
    override fun onDestroyView() {
        saveAnswers()
        submitPresenter.detach()
        super.onDestroyView()
    }


    /**
     * Cell adapter with three styled states: 1 is grey with black text, 2 green and 3 dark red,
     * both with white text. Other values leave the view as previously bound, and taps on R.id.text
     * arrive as child clicks.
     */
    class QuestionReportAdapter(val preferencesHelper: PreferencesHelper) :
        BaseQuickAdapter<QuestionReportInfo, BaseViewHolder>(R.layout.item_word_report) {
        override fun convert(helper: BaseViewHolder, item: QuestionReportInfo) {
            bindReportInfo(helper, item)
        }


        protected fun bindReportInfo(helper: BaseViewHolder, item: QuestionReportInfo) {
            helper.setText(R.id.text, item.title)
            when (item.status) {
                1 -> {
                    helper.getView<TextView>(R.id.text).textColor = Color.BLACK
                    DrawableCompat.setTint(
                        helper.getView<View>(R.id.text).background,
                        mContext.resources.getColor(R.color.light_gray)
                    )
                }

                2 -> {
                    helper.getView<TextView>(R.id.text).textColor = Color.WHITE
                    DrawableCompat.setTint(
                        helper.getView<View>(R.id.text).background,
                        mContext.resources.getColor(R.color.light_green)
                    )
                }

                3 -> {
                    helper.getView<TextView>(R.id.text).textColor = Color.WHITE
                    DrawableCompat.setTint(
                        helper.getView<View>(R.id.text).background,
                        mContext.resources.getColor(android.R.color.holo_red_dark)
                    )
                }

                else -> {
                }
            }

            helper.addOnClickListener(R.id.text)

        }

    }

    /**
     * Adapter used by the report sheet. It styles status 1 grey with black text and status 2 in
     * the accent colour with white text. Registering R.id.text for child clicks is what lets
     * setOnItemChildClickListener fire.
     */
    class QuestionAnswerInfoAdapter(val preferencesHelper: PreferencesHelper) :
        BaseQuickAdapter<QuestionReportInfo, BaseViewHolder>(R.layout.item_word_report) {
        override fun convert(helper: BaseViewHolder, item: QuestionReportInfo) {
            bindAnswerInfo(helper, item)
        }

        protected fun bindAnswerInfo(helper: BaseViewHolder, item: QuestionReportInfo) {
            helper.setText(R.id.text, item.title)
            when (item.status) {
                1 -> {
                    helper.getView<TextView>(R.id.text).textColor = Color.BLACK
                    DrawableCompat.setTint(
                        helper.getView<View>(R.id.text).background,
                        mContext.resources.getColor(R.color.light_gray)
                    )
                }

                2 -> {
                    helper.getView<TextView>(R.id.text).textColor = Color.WHITE
                    DrawableCompat.setTint(
                        helper.getView<View>(R.id.text).background,
                        mContext.resources.getColor(R.color.colorAccent)
                    )
                }

                else -> {
                }
            }

            helper.addOnClickListener(R.id.text)

        }
    }

    companion object {
        /**
         * Keys here must match those read in onCreate; useAnalysisMode is stored as
         * topicAnalysisMode.
         */
        fun newInstance(
            sectionPracticeDetail: SectionPracticeDetail,
            questions: ArrayList<Question>, currentIndex: Int, useAnalysisMode: Boolean
        ): ExamSectionPracticeFragment {
            return ExamSectionPracticeFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("sectionPracticeDetail", sectionPracticeDetail)
                    putSerializable("questions", questions)
                    putInt("currentIndex", currentIndex)
                    putBoolean("topicAnalysisMode", useAnalysisMode)
                }
            }
        }
    }


}
