/*
 * Shows a unit's daily questions as pages in a ViewPager, lets the student answer them, shows
 * progress in an answer-sheet dialog and submits all answers for grading. Its arguments pick one
 * of two modes: edit mode asks the presenter to load the questions for unitCode, while show mode
 * (a "questions" list was passed in) displays that list in BaseQuestionFragment's Show mode,
 * starting at currentIndex. Questions reach showQuestions, which builds one question fragment per
 * page, each wired to an AnswerCallback that writes answers back onto the shared question objects
 * and updates the user's stored points. showAnswerView reads those same objects to build the sheet
 * and to serialize answers for questionSubmitPresenter. Both presenters are attached in
 * onViewCreated before any load starts and detached in onDestroyView, which also saves the current
 * questions to preferences.
 */
package com.zentanix.android.ui.student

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
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chaos.view.R as ChaosR
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zentanix.android.R
import com.zentanix.android.data.api.model.ExamAnswer
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.data.api.model.QuestionReportInfo
import com.zentanix.android.data.api.model.SequenceAnswer
import com.zentanix.android.data.api.model.UnitPracticeQuestion
import com.zentanix.android.data.db.DbHelper
import com.zentanix.android.data.prefs.PreferencesHelper
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.question.BaseQuestionFragment
import com.zentanix.android.ui.question.ClozeQuestionFragment
import com.zentanix.android.ui.question.AnswerSubmitter
import com.zentanix.android.util.Logger
import com.zentanix.android.util.QuestionUtil
import com.zentanix.android.vo.viewmodel.UserEventModel
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.appcompat.v7.titleResource
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textResource
import javax.inject.Inject

class DailyQuestionFragment : BaseFragment(), AnswerSubmitter.AnswerSubmitView, DailyQuestionContract.DailyQuestionView {

    /**
     * Set from the arguments in onCreate and replaced by onUnitSelected; it is "" when the
     * arguments carry no unitCode.
     */
    private lateinit var unitCode: String

    /**
     * Non-null from onCreate only in show mode; showQuestions replaces it with each non-empty list
     * it receives, and page indexes in showAnswerView and AnswerCallback index into it.
     */
    private var questions: ArrayList<UnitPracticeQuestion>? = null

    /**
     * Page to open once the pager is filled; getInt yields 0 when the key is absent, so edit mode
     * starts on the first page.
     */
    private var currentIndex = 0

    /**
     * True only when the arguments contain "questions", which only the three-argument newInstance
     * puts there.
     */
    private var showMode = false

    @Inject
    lateinit var presenter: DailyQuestionContract.Presenter

    @Inject
    lateinit var dbHelper: DbHelper

    @Inject
    lateinit var questionSubmitPresenter: AnswerSubmitter.AnswerSubmitContract

    /**
     * Draws one answer-sheet cell: status 1 gives black text on a light gray tint, status 2 white
     * text on the accent tint, and any other status leaves the cell's colors unchanged.
     */
    class QuestionAnswerInfoAdapter(val preferencesHelper: PreferencesHelper) : BaseQuickAdapter<QuestionReportInfo, BaseViewHolder>(R.layout.item_word_report) {
        override fun convert(helper: BaseViewHolder, item: QuestionReportInfo) {

            helper.setText(ChaosR.id.text, item.title)

            when (item.status) {
                1 -> {
                    helper.getView<TextView>(ChaosR.id.text).textColor = Color.BLACK
                    DrawableCompat.setTint(helper.getView<View>(ChaosR.id.text).background, mContext.resources.getColor(R.color.light_gray))
                }
                2 -> {
                    helper.getView<TextView>(ChaosR.id.text).textColor = Color.WHITE
                    DrawableCompat.setTint(helper.getView<View>(ChaosR.id.text).background, mContext.resources.getColor(R.color.colorAccent))
                }
            }

            // Registers the cell for child clicks so showAnswerView's setOnItemChildClickListener
            // receives taps on it.
            helper.addOnClickListener(ChaosR.id.text)

        }
    }

    /**
     * Same cell layout as QuestionAnswerInfoAdapter, but it has three states: status 2 tints light
     * green, status 3 tints dark red, and status 1 stays gray.
     */
    class QuestionReportAdapter : BaseQuickAdapter<QuestionReportInfo, BaseViewHolder>(R.layout.item_word_report) {
        override fun convert(helper: BaseViewHolder, item: QuestionReportInfo) {

            helper.setText(ChaosR.id.text, item.title)

            when (item.status) {
                1 -> {
                    helper.getView<TextView>(ChaosR.id.text).textColor = Color.BLACK
                    DrawableCompat.setTint(helper.getView<View>(ChaosR.id.text).background, mContext.resources.getColor(R.color.light_gray))
                }
                2 -> {
                    helper.getView<TextView>(ChaosR.id.text).textColor = Color.WHITE
                    DrawableCompat.setTint(helper.getView<View>(ChaosR.id.text).background, mContext.resources.getColor(R.color.light_green))
                }
                3 -> {
                    helper.getView<TextView>(ChaosR.id.text).textColor = Color.WHITE
                    DrawableCompat.setTint(helper.getView<View>(ChaosR.id.text).background, mContext.resources.getColor(android.R.color.holo_red_dark))
                }
            }

            helper.addOnClickListener(ChaosR.id.text)

        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presence of the key decides the mode, even if the stored list is empty.
        showMode = arguments?.containsKey("questions") == true
        unitCode = arguments?.getString("unitCode").orEmpty()
        questions = arguments?.getSerializable("questions") as ArrayList<UnitPracticeQuestion>?
        currentIndex = arguments?.getInt("currentIndex") ?: 0
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_daily_question, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attached before initFragment, because loadQuestions reports back through showQuestions
        // or showError on this view.
        presenter.attach(this)
        questionSubmitPresenter.attach(this)
        val  toolbar = requireView().findViewById<Toolbar>(R.id.toolbar_base)
        toolbar.visibility = View.VISIBLE
        toolbar.navigationIconResource = R.drawable.ic_action_back
        toolbar.titleResource = R.string.daliy_question
        toolbar.setNavigationOnClickListener { _ ->
            activity?.onBackPressed()
        }
        // Any toolbar menu item opens the answer sheet; the menu exists only after showQuestions
        // inflates it in edit mode.
        toolbar.setOnMenuItemClickListener { _ ->
            showAnswerView()
            true
        }

        initFragment()

        requireView().findViewById<AppCompatButton>(R.id.submitButton).textResource = if (showMode) R.string.go_on_exercise else R.string.submit

        // In show mode the button starts a new exercise for the same unit; otherwise it opens the
        // answer sheet, where the real submission happens.
        requireView().findViewById<AppCompatButton>(R.id.submitButton).onClick {
            if (showMode) {
                // Pops the back-stack entries named "DailyQuestionFragment", including this one,
                // then adds a fresh edit-mode instance under the same name, so Back does not
                // return to the viewed set.
                activity?.supportFragmentManager?.popBackStack("DailyQuestionFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                activity?.supportFragmentManager?.beginTransaction()
                        ?.add(R.id.main_content, newInstance(unitCode))
                        ?.addToBackStack("DailyQuestionFragment")
                        ?.commit()
            } else {
                showAnswerView()
            }
        }
    }

    private fun initFragment() {

        // Show mode renders the passed list directly; edit mode loads from the presenter with null
        // as the second argument.
        if (showMode) {
            showQuestions(questions)
        } else {
            presenter.loadQuestions(unitCode, null)

            // Tapping the error layout repeats the same load, so a failed or empty result can be
            // retried.
            requireView().findViewById<View>(R.id.layout_error)?.onClick {
                presenter.loadQuestions(unitCode, null)
            }
        }

    }


    /**
     * The unit picked in DailyQuestionUnitFragment: its questions are loaded in place of the
     * current unit's.
     */
    fun onUnitSelected(unitCode: String) {
        this.unitCode = unitCode
        // Only the presenter call is made here; the pager is rebuilt when the result arrives in
        // showQuestions.
        presenter.loadQuestions(unitCode, null)
    }

    override fun showQuestions(questions: ArrayList<UnitPracticeQuestion>?) {
        // An empty list is handled like a missing one and shows the empty-daily-question message
        // instead of a pager.
        if (questions == null || questions.isEmpty()) {
            showError(R.string.empty_daily_question)
        } else {

            // The menu is cleared before it is inflated again, so repeated loads do not stack
            // duplicate menu items.
            requireView().findViewById<Toolbar>(R.id.toolbar_base).menu.clear()
            if (!showMode) {
                requireView().findViewById<Toolbar>(R.id.toolbar_base).inflateMenu(R.menu.entrance_questions)
            }

            this.questions = questions

            // A new adapter is created on every call, so earlier question fragments and their
            // callbacks are dropped together with the old adapter.
            val adapter: QuestionFragmentAdapter = QuestionFragmentAdapter(childFragmentManager)
            requireView().findViewById<ViewPager>(R.id.viewPager).adapter = adapter
            questions.forEach { question ->
                val questionFragment = BaseQuestionFragment.newInstance(
                        question,
                        if (showMode) BaseQuestionFragment.Mode.Show else BaseQuestionFragment.Mode.Edit,
                        true,
                        BaseQuestionFragment.ExerciseType.DailyExercise,
                        unitCode,
                        "102"
                )

                // Each callback holds the same UnitPracticeQuestion instance that is stored in
                // questions, so answers written there are seen later by showAnswerView and
                // onDestroyView.
                questionFragment.answerListener = AnswerCallback(question, this, adapter)

                adapter.fragments.add(questionFragment)
            }

            // The fragments are added after the adapter is attached to the pager, so the pager
            // must be told the count changed.
            adapter.notifyDataSetChanged()

            requireView().findViewById<ViewPager>(R.id.viewPager).setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                    when (state) {
                        // When a drag starts the page being left is told it is hidden, and when
                        // scrolling settles the page now current is told it is shown.
                        ViewPager.SCROLL_STATE_DRAGGING -> adapter.fragments[requireView().findViewById<ViewPager>(R.id.viewPager).currentItem].onPageHidden()
                        ViewPager.SCROLL_STATE_IDLE -> adapter.fragments[requireView().findViewById<ViewPager>(R.id.viewPager).currentItem].onPageShown()
                    }
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                override fun onPageSelected(indexSelected: Int) {

                    Logger.DebugLog.e("onPageSelected:" + indexSelected)


                    // Only the selected page gets a true visibility hint; the others are set to
                    // false.
                    adapter.fragments.forEachIndexed { index, baseQuestionFragment ->
                        baseQuestionFragment.userVisibleHint = index == indexSelected
                    }

                    // The submit button is shown only on the last page; for 5 questions, it
                    // appears at index 4 and is hidden on indexes 0 to 3.
                    requireView().findViewById<AppCompatButton>(R.id.submitButton).visibility = if (indexSelected != adapter.fragments.size - 1) View.GONE else View.VISIBLE


                }
            })

            // Jumps to the starting page with a smooth scroll; in show mode this is the index
            // passed to newInstance.
            requireView().findViewById<ViewPager>(R.id.viewPager).setCurrentItem(currentIndex, true)
        }
    }


    private fun showAnswerView() {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_bottomsheet_recyclerview, null)
        // The dialog uses a full-screen no-title theme and requires an attached context.
        val reportDialog = AlertDialog.Builder(context!!, android.R.style.Theme_Black_NoTitleBar)
                .setView(view)
                .create()
        view.findViewById<TextView>(R.id.textViewTitle).textResource = R.string.daliy_question
        view.findViewById<View>(R.id.buttonClose).onClick {
            reportDialog.dismiss()
        }
        val questionReports: ArrayList<QuestionReportInfo> = ArrayList()

        // Turns false as soon as any question or cloze sub-question has an empty answer; it only
        // chooses the confirmation message.
        var hasFinished = true

        // running question number across all pages, cloze sub-questions included
        var questionNumber = 0

        (requireView().findViewById<ViewPager>(R.id.viewPager).adapter as? QuestionFragmentAdapter)?.fragments?.forEachIndexed { index, fragment ->
            if (fragment is ClozeQuestionFragment) {

                // A cloze page adds one cell per child question, all pointing back to the same
                // page index. For pages [single, cloze with 3 children, single], the cells are
                // numbered 1 on page 0, 2 to 4 on page 1 and 5 on page 2.
                questions?.get(index)?.let { question ->
                    question.childQuestion.forEach { cloze ->
                        if (TextUtils.isEmpty(cloze.userAnswer)) {
                            hasFinished = false
                        }
                        questionNumber++
                        questionReports.add(QuestionReportInfo(questionNumber.toString(),
                                if (cloze.userAnswer.isNotEmpty()) 2 else 1, index, question.sectionid, question.sectionname
                                ?: ""))

                    }
                }

            } else {

                questions?.get(index)?.let { question ->
                    if (TextUtils.isEmpty(question.userAnswer)) {
                        hasFinished = false
                    }
                    questionNumber++
                    questionReports.add(QuestionReportInfo(questionNumber.toString(),
                            if (question.userAnswer.isNotEmpty()) 2 else 1, index, question.sectionid, question.sectionname
                            ?: ""))
                }

            }
        }


        // Every cell goes into a single section titled with the first cell's section name, laid
        // out in a 5-column grid.
        if (questionReports.isNotEmpty()) {

            val inflateLayout = LayoutInflater.from(context)


            val reportView = inflateLayout.inflate(R.layout.layout_report_child_view, view.findViewById(R.id.sectionContainer), false)

            reportView.findViewById<TextView>(R.id.sectionName).text = questionReports[0].sectionName;
            reportView.findViewById<RecyclerView>(R.id.sectionRecyclerView).layoutManager = GridLayoutManager(context, 5);
            val reportAdapter = QuestionAnswerInfoAdapter(preferencesHelper);
            reportView.findViewById<RecyclerView>(R.id.sectionRecyclerView).adapter = reportAdapter
            // Nested scrolling is turned off so the grid scrolls with the dialog's container
            // instead of on its own.
            reportView.findViewById<RecyclerView>(R.id.sectionRecyclerView).isNestedScrollingEnabled = false
            reportAdapter.setNewData(questionReports)

            reportAdapter.setOnItemChildClickListener { adapter, view, position ->
                val questionInfo = reportAdapter.getItem(position)

                if (questionInfo != null) {
                    // The cell's stored page index moves the pager, so tapping any sub-question of
                    // a cloze page opens that whole page.
                    requireView().findViewById<ViewPager>(R.id.viewPager).setCurrentItem(questionInfo.current, true)
                    reportDialog.dismiss()
                }
            }

            view.findViewById<ViewGroup>(R.id.sectionContainer).addView(reportView)

        }

        view.findViewById<AppCompatButton>(R.id.submitExamButton).onClick {
            // The negative button, labelled with R.string.jiaojuan, submits; the positive button
            // only cancels.
            AlertDialog.Builder(context!!)
                    .setTitle(R.string.confirm_submit_answer)
                    .setMessage(if (hasFinished) R.string.jiaojuan_finished else R.string.jiaojuan_no_finished)
                    .setNegativeButton(R.string.jiaojuan) { _, _ ->

                        val answers = arrayListOf<ExamAnswer>()

                        // Unlike the sheet, which checks the fragment type, this step checks for
                        // child questions: a question with children sends one answer per child,
                        // otherwise it sends one for itself, each scored 1 or 0 by
                        // QuestionUtil.checkAnswer.
                        questions?.forEach {
                            if (it.childQuestion.isNotEmpty()) {

                                it.childQuestion.forEach { childQuestion ->

                                    val answer = ExamAnswer(childQuestion.questionid, childQuestion.question_sequence, childQuestion.userAnswer)
                                    answer.result = if (QuestionUtil.checkAnswer(childQuestion, childQuestion.userAnswer)) 1 else 0
                                    answers.add(answer)

                                }

                            } else {
                                val answer = ExamAnswer(it.questionid, it.question_sequence, it.userAnswer)
                                answer.result = if (QuestionUtil.checkAnswer(it, it.userAnswer)) 1 else 0
                                answers.add(answer)
                            }

                        }

                        val answerText = Gson().toJson(answers)

                        // Sent as one JSON array with the same "102" code the question fragments
                        // get; the navigation below runs only inside the presenter's callback.
                        questionSubmitPresenter.submitExamAnswer(unitCode, "102", answerText) {

                            activity?.supportFragmentManager?.popBackStack("DailyQuestionFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                            // Replaces this screen with the result screen under the same
                            // back-stack name, handing it the answered question list.
                            activity?.supportFragmentManager?.beginTransaction()
                                    ?.add(R.id.main_content, DailyQuestionResultFragment.newInstance(unitCode, questions!!))
                                    ?.addToBackStack("DailyQuestionFragment")
                                    ?.commit()

                            reportDialog.dismiss()
                        }
                    }
                    .setPositiveButton(R.string.cancel, null)
                    .show()
        }


        reportDialog.show()
    }

    /**
     * Returns the stored fragment instances directly from getItem; the list is filled by
     * showQuestions and its size is the page count.
     */
    class QuestionFragmentAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {

        var fragments = ArrayList<BaseQuestionFragment>()

        override fun getItem(i: Int): Fragment {
            return getFragment(i)
        }

        fun getFragment(i: Int): BaseQuestionFragment {
            return fragments[i]
        }

        override fun getCount(): Int {
            return fragments.size
        }
    }


    /**
     * The questions, answers included, are written to preferences as JSON before the presenters
     * are detached, so the next visit can read the state back.
     */
    override fun onDestroyView() {
        questions?.let {
            preferencesHelper.userDailyQuestion = Gson().toJson(it)
        }
        presenter.detach()
        questionSubmitPresenter.detach()
        super.onDestroyView()
    }


    /**
     * Linked to one page's question; it scores submitted answers and moves the pager forward when
     * asked.
     */
    private inner class AnswerCallback(private val unitQuestion: UnitPracticeQuestion, private val fragment: DailyQuestionFragment, private val adapter: QuestionFragmentAdapter) : BaseQuestionFragment.AnswerListener {

        override fun onAnswerSubmitted(question: Question) {
            // Writes the answer onto the shared question object and sets state to 1.
            unitQuestion.useranswer = question.userAnswer
            unitQuestion.state = 1

            // A plain question scores 10 or 0. A question with children scores the share of
            // correct children on a 0 to 10 scale: 3 correct of 4 gives (3 / 4 * 10) = 7.5,
            // truncated to 7.
            val point: Int = if (unitQuestion.childQuestion.isEmpty()) {
                if (QuestionUtil.checkAnswer(unitQuestion, question.userAnswer)) 10 else 0
            } else {
                var point = 0
                try {
                    // For a question with children, userAnswer is expected to be a JSON array of
                    // SequenceAnswer entries.
                    val answers = Gson().fromJson<ArrayList<SequenceAnswer>>(question.userAnswer, object : TypeToken<ArrayList<SequenceAnswer>>() {

                    }.type)


                    unitQuestion.childQuestion.forEachIndexed { _, question ->
                        val index = answers.indexOf(SequenceAnswer(question.question_sequence, ""))
                        if (index >= 0 && QuestionUtil.checkAnswer(question, answers[index].answer)) {
                            point++
                        }
                    }

                    point = (point.toFloat() / unitQuestion.childQuestion.size * 10).toInt()

                } catch (e: Exception) {
                    // If parsing or scoring throws, the exception is caught and point keeps
                    // whatever count it had reached at that moment, without the 0 to 10 scaling.
                    e.printStackTrace()
                }
                point
            }

            // The database updates run off the main thread. Each onAnswerSubmitted call adds this point
            // to the user's local points and lowers the daily question count by one.
            doAsync {
                // If fragment.user is null, nothing is stored and the point is lost.
                fragment.user?.let { user ->
                    user.localpoint += point
                    fragment.dbHelper.updateUserLocalpoint(user.localpoint, user.userid)
                    user.question_count -= 1
                    fragment.dbHelper.updateUserDailyQuestionCount(user.question_count, user.userid)
                }
            }
        }

        override fun onNextRequested() {
            val currentIndex = requireView().findViewById<ViewPager>(R.id.viewPager).currentItem

            // With no questions, count is 0, so the check below compares against -1 and always
            // passes.
            val count = questions?.size ?: 0

            //not last question
            if (currentIndex != count - 1) {
                // On every page but the last, the question id and answer are tracked as a training
                // event before moving on; on the last page the call does nothing.
                fragment.trackEvent(UserEventModel.EventType.DailyQuestionTraining, hashMapOf(
                        "questionId" to unitQuestion.questionid,
                        "userAnswer" to unitQuestion.userAnswer
                ))

                val vp = requireView().findViewById<ViewPager>(R.id.viewPager)
                // Moves without animation, unlike the smooth jumps from the answer sheet.
                vp.setCurrentItem(vp.currentItem + 1)
            }
        }
    }

    companion object Factory {
        /**
         * Creates an edit-mode instance, whose questions are loaded from the presenter for
         * unitCode.
         */
        fun newInstance(unitCode: String): DailyQuestionFragment {
            val fragment = DailyQuestionFragment()
            val args = Bundle()
            args.putString("unitCode", unitCode)
            fragment.arguments = args
            return fragment
        }

        /**
         * Creates a show-mode instance: storing "questions" is what sets showMode, and
         * currentIndex picks the first page shown.
         */
        fun newInstance(unitCode: String, dailyQuestions: ArrayList<UnitPracticeQuestion>, currentIndex: Int): DailyQuestionFragment {
            val fragment = DailyQuestionFragment()
            val args = Bundle()
            args.putString("unitCode", unitCode)
            args.putSerializable("questions", dailyQuestions)
            args.putInt("currentIndex", currentIndex)
            fragment.arguments = args
            return fragment
        }
    }
}
