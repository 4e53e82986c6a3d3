/*
 * Runs one entrance test paper: an intro page with the cover, total score and per-section summary,
 * then a ViewPager with one question fragment per grouped question, an answer-sheet dialog and
 * submission. onCreate reads the paper, and optionally questions and a start page, from the
 * arguments. onUserChanged picks the data source: questions passed in are shown straight away for
 * viewing; otherwise saved JSON from SharedPreferences is parsed, or the presenter is asked to
 * load the paper. Every path ends in showQuestions, which replaces the questions list.
 * onDestroyView writes that list back under the same per-user key.
 */
package com.zentanix.android.ui.entrance

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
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
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.signature.ObjectKey
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zentanix.android.R
import com.zentanix.android.data.api.model.ExamAnswer
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.data.api.model.QuestionReportInfo
import com.zentanix.android.data.api.model.TestPaper
import com.zentanix.android.data.api.model.User
import com.zentanix.android.data.prefs.PreferencesHelper
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.question.AnswerSubmitter
import com.zentanix.android.ui.question.BaseQuestionFragment
import com.zentanix.android.ui.question.ClozeQuestionFragment
import com.zentanix.android.util.DateUtils
import com.zentanix.android.util.QuestionUtil
import com.zentanix.android.vo.viewmodel.UserEventModel

import kotlinx.android.synthetic.main.fragment_entrance_questions.*
import kotlinx.android.synthetic.main.layout_bottomsheet_recyclerview.view.*
import kotlinx.android.synthetic.main.layout_item_exam_section.view.*
import kotlinx.android.synthetic.main.layout_report_child_view.view.*

import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.find
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.support.v4.onPageChangeListener
import org.jetbrains.anko.textColor

import java.util.ConcurrentModificationException

import javax.inject.Inject

/**
 * Acts as the view for both the question-loading presenter and the answer-submitting presenter;
 * both are attached in onViewCreated and detached in onDestroyView.
 */
class EntranceQuestionsFragment : BaseFragment(), TestPaperQuestionsContract.TestPaperQuestionsView,
        AnswerSubmitter.AnswerSubmitView {

    /**
     * showQuestions is this contract's view callback; loadQuestions is called from onUserChanged
     * and from the error layout's retry click.
     */
    @Inject
    lateinit var presenter: TestPaperQuestionsContract.TestPaperQuestionsPresenter

    @Inject
    lateinit var submitPresenter: AnswerSubmitter.AnswerSubmitContract

    /**
     * Null when the arguments lack a paper, so every use goes through a safe call; loading then
     * falls back to id 0.
     */
    private var testPaper: TestPaper? = null

    /**
     * After showQuestions, page i of the pager is built from questions[i]; showAnswerView and
     * submission index this list by page position.
     */
    private var questions: ArrayList<Question> = arrayListOf()

    /**
     * Page the pager opens on; Bundle.getInt gives 0 when the key is absent.
     */
    private var currentIndex: Int = 0

    /**
     * True only when the questions came in through the arguments. Pages are then in Show mode, the
     * intro and answer-sheet menu are skipped, and nothing is read from local storage.
     */
    private var hasQuestions = false

    /**
     * Name of the SharedPreferences file holding saved answers, set per user in onUserChanged;
     * saveAnswers writes to whatever it holds at teardown.
     */
    private var prefsName = ""

    companion object Factory {
        /**
         * Used to start a paper: questions are then restored from local storage or loaded through
         * the presenter.
         */
        fun newInstance(paper: TestPaper): EntranceQuestionsFragment {
            val fragment = EntranceQuestionsFragment()

            val bundle = Bundle()
            bundle.putSerializable("paper", paper)

            fragment.arguments = bundle

            return fragment
        }

        /**
         * Passing questions switches the fragment into viewing mode via hasQuestions; currentIndex
         * picks the starting page.
         */
        fun newInstance(paper: TestPaper, questions: ArrayList<Question>, currentIndex: Int): EntranceQuestionsFragment {
            val fragment = EntranceQuestionsFragment()

            val bundle = Bundle()
            bundle.putSerializable("paper", paper)
            bundle.putSerializable("questions", questions)
            bundle.putInt("currentIndex", currentIndex)

            fragment.arguments = bundle

            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        testPaper = arguments?.getSerializable("paper") as? TestPaper

        // The unchecked cast yields an empty list when no questions were passed.
        questions = arguments?.getSerializable("questions") as? ArrayList<Question> ?: arrayListOf()
        currentIndex = arguments?.getInt("currentIndex") ?: 0

        // Decided by the key's presence, not the list's contents, so an empty list passed in still
        // selects viewing mode.
        hasQuestions = arguments?.containsKey("questions") ?: false

    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_entrance_questions, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Attached before anything can trigger presenter callbacks, which start from
        // onUserChanged.
        presenter.attach(this)
        submitPresenter.attach(this)

        val toolbar = toolbar_base
        toolbar.visibility = View.VISIBLE
        toolbar.navigationIconResource = R.drawable.ic_action_back
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        // The menu is only inflated in answering mode; any item in it opens the answer sheet.
        toolbar.setOnMenuItemClickListener { item: MenuItem? ->
            showAnswerView()
            true
        }

        examTitle.text = testPaper?.testpapername

        finishButton.onClick {
            activity?.onBackPressed()
        }

    }

    /**
     * Runs once data is available, whether loaded, restored from JSON or passed in. It rebuilds
     * the pager adapter and the section rows on each call.
     */
    override fun showQuestions(questions: List<Question>) {

        // Each resulting entry stands alone or carries sub-questions in childQuestion; one pager
        // page is built per entry.
        this.questions = QuestionUtil.groupQuestionsGeneric(ArrayList(questions))

        // 判断是否已经做过题了, 如果做过题. 则在Entrance页面显示"继续"
        var hasDone = false

        // Any non-empty answer, on a standalone question or on any child, marks the paper as
        // started. A group with three children and one answer gives hasDone = true, so the button
        // reads "continue".
        for (item in this.questions) {

            if (item.childQuestion.isEmpty()) {
                if (!TextUtils.isEmpty(item.userAnswer)) {
                    hasDone = true
                }
            } else {
                item.childQuestion.forEach {
                    if (!TextUtils.isEmpty(it.userAnswer)) {
                        hasDone = true
                    }
                }
            }

        }

        // The ObjectKey signature becomes part of Glide's cache key, so the disk-cached cover is
        // reused only while DateUtils.getLeastDate() returns the same value. The target uses safe
        // calls because the view may be gone when loading ends.
        if (!TextUtils.isEmpty(testPaper?.coverFile)) {
            Glide.with(context!!).load(testPaper?.coverFile)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .signature(ObjectKey(DateUtils.getLeastDate())).into(object : SimpleTarget<Drawable>() {
                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            testPaperImageView?.setImageDrawable(resource)
                            testPaperImageView?.visibility = View.VISIBLE
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {
                        }
                    })
        }

        startButton.setText(if (hasDone) R.string.go_on_entrance else R.string.start_entrance)

        // Switches the flipper from the intro to the pager. A paper already begun opens the answer
        // sheet at once so the user can jump to an unanswered question.
        startButton.onClick {
            viewFlipper.displayedChild = 1

            toolbar_base.title = testPaper?.testpapername

            if (hasQuestions.not())
                toolbar_base.inflateMenu(R.menu.entrance_questions)

            if (hasDone) {
                showAnswerView()
            }
        }

        val adapter = QuestionFragmentAdapter(childFragmentManager)

        for (question in this.questions.withIndex()) {

            // Viewing mode shows questions read-only; otherwise they can be answered.
            val mode = if (hasQuestions) BaseQuestionFragment.Mode.Show else BaseQuestionFragment.Mode.Edit

            // Each page gets the paper id as a string and the fixed "103" code, which is the same
            // code later passed to submitExamAnswer.
            val fragment = BaseQuestionFragment.newInstance(
                    question.value,
                    mode,
                    true,
                    BaseQuestionFragment.ExerciseType.Exam,
                    testPaper?.testpaperid.toString(),
                    "103"
            )

            // Listener per page. onNextRequested has no parameter, so its question is the loop's
            // IndexedValue.
            fragment.answerListener = (object : BaseQuestionFragment.AnswerListener {
                // The question here is the callback parameter and shadows the loop variable: the
                // page's own question, or the cloze's blank that completed it, which keeps its answer.
                override fun onAnswerSubmitted(question: Question) {
                    question.submitted = true
                }

                // Logs the page's question id and answer, then moves one page ahead. With 5 pages,
                // page index 4 equals count - 1, so the pager stays on it.
                override fun onNextRequested() {
                    trackEvent(UserEventModel.EventType.TestPaperQuestionTraining, hashMapOf(
                            "questionId" to question.value.questionid,
                            "userAnswer" to question.value.userAnswer
                    ))

                    viewPager.apply {
                        if (this.currentItem != (this.adapter?.count ?: 0) - 1)
                            this.currentItem += 1
                    }
                }

            })

            adapter.fragments.add(fragment)
        }

        viewPager.adapter = adapter

        // ViewPager scroll state 0 is SCROLL_STATE_IDLE and 1 is SCROLL_STATE_DRAGGING. The
        // settled page is told it is shown, and the page being dragged away from is told it is
        // hidden.
        viewPager.onPageChangeListener {
            onPageScrollStateChanged { state ->
                when (state) {
                    0 -> {
                        adapter.fragments[viewPager.currentItem].onPageShown()
                    }
                    1 -> {
                        adapter.fragments[viewPager.currentItem].onPageHidden()
                    }
                }

            }
        }

        viewPager.setCurrentItem(currentIndex, true)

        // Keyed by sectionid as Int. SparseArray keeps its keys sorted, so valueAt walks sections
        // in ascending id order. Children are filed under their parent's section.
        val sectionMap = SparseArray<ArrayList<Question>>()

        // For a group only its children's scores are summed. A group with children worth 2 and 3
        // plus a standalone question worth 5 gives 10.
        var totalScore = 0F

        for (question in this.questions) {
            if (question.childQuestion.isEmpty().not()) {
                question.childQuestion.forEach {
                    totalScore += it.score.toFloat()
                    val sectionId = question.sectionid.toInt()

                    if (sectionMap.get(sectionId) == null) {
                        sectionMap.put(sectionId, arrayListOf())
                    }
                    sectionMap.get(sectionId).add(it)
                }
            } else {

                totalScore += question.score.toFloat()

                val sectionId = question.sectionid.toInt()

                if (sectionMap.get(sectionId) == null) {
                    sectionMap.put(sectionId, arrayListOf())
                }
                sectionMap.get(sectionId).add(question)
            }
        }

        totalScoreText.text = "满分${totalScore}分"
        partNumberText.text = "共分为${sectionMap.size()}个部分"

        // Cleared first so that a later call to showQuestions does not stack duplicate section
        // rows.
        examDescLayout.removeAllViews()

        // The size is captured once and checked on every pass; if it changes, the loop aborts with
        // ConcurrentModificationException.
        val sectionCount = sectionMap.size()
        for (index in 0 until sectionCount) {

            if (sectionCount != sectionMap.size()) {
                throw ConcurrentModificationException()
            }

            val data = sectionMap.valueAt(index)

            if (data.isNotEmpty()) {
                var sectionScore = 0F

                data.forEach {
                    // A score that fails to convert is printed and skipped. Scores 2, 2 and a
                    // failing one give a section score of 4.
                    try {
                        sectionScore += it.score.toFloat()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                val sectionView = LayoutInflater.from(context).inflate(R.layout.layout_item_exam_section, examDescLayout, false)
                // The name comes from the section's first entry. The count covers entries in
                // sectionMap, so each child of a group counts as its own question.
                sectionView.sectionNameText.text = "${data[0].sectionname}（${data.size}题）"
                sectionView.sectionScoreText.text = "${sectionScore}分"

                examDescLayout.addView(sectionView)

            }
        }
    }

    /**
     * Called with the current user. The per-user preferences name must be set here before
     * saveAnswers can store under it.
     */
    override fun onUserChanged(user: User, initialized: Boolean) {
        super.onUserChanged(user, initialized)

        prefsName = user.userid + "TestPaper"

        if (!hasQuestions) {
            // 根据本地记录判断加载服务器题目还是本地题目

            val data = context?.getSharedPreferences(prefsName, Context.MODE_PRIVATE)?.let {
                // The key joins the user id and the paper id as strings, for example "u1" and 42
                // give "u142". saveAnswers builds the same key, so a later visit finds the stored
                // list.
                it.getString(user.userid + testPaper?.testpaperid, "")
            }

            // Nothing is stored yet, so the paper comes from the presenter. The error layout's
            // click retries the same load.
            if (TextUtils.isEmpty(data)) {
                presenter.loadQuestions(testPaper?.testpaperid ?: 0)

                layout_error.onClick {
                    presenter.loadQuestions(testPaper?.testpaperid ?: 0)
                }

            } else {
                showLoading()

                // The saved JSON is parsed off the main thread. The result is shown only if the
                // fragment's view still exists once control is back on the UI thread.
                doAsync {
                    val list: List<Question> = Gson().fromJson(data, object : TypeToken<List<Question>>() {}.type)

                    activity?.runOnUiThread {
                        if (view == null) return@runOnUiThread
                        showContent()
                        showQuestions(list)
                    }
                }
            }


        } else {
            // Viewing mode skips the intro. This branch runs only when hasQuestions is true, so no
            // answer-sheet menu is added here.
            viewFlipper.displayedChild = 1

            toolbar_base.title = testPaper?.testpapername

            if (hasQuestions.not())
                toolbar_base.inflateMenu(R.menu.entrance_questions)

            showQuestions(questions)
        }

    }

    /**
     * Builds a full-screen dialog that numbers every question by section and colours it by
     * answered state. Tapping a number jumps the pager to that page. The finished flag is computed
     * when the dialog opens and picks the submit prompt.
     */
    private fun showAnswerView() {

        val bottomSheetView = LayoutInflater.from(context).inflate(R.layout.layout_bottomsheet_recyclerview, null)

        val dialog = AlertDialog.Builder(context!!, android.R.style.Theme_Black_NoTitleBar)
                .setView(bottomSheetView)
                .create()

        bottomSheetView.find<TextView>(R.id.textViewTitle).text = testPaper?.testpapername

        bottomSheetView.find<View>(R.id.buttonClose).onClick {
            dialog.dismiss()
        }

        // 通过SparseArray区分部分进行显示
        val sectionMap = SparseArray<ArrayList<QuestionReportInfo>>()

        // 是否做完本次测试
        var finished = true
        // 题目数量
        var questionNumber = 0

        // Without a QuestionFragmentAdapter on the pager, no cells are built.
        val adapter = viewPager.adapter as? QuestionFragmentAdapter

        // The fragment index is used as an index into questions, which holds because showQuestions
        // builds pages in list order. A cloze page gives one cell per child.
        adapter?.fragments?.forEachIndexed { index, baseQuestionFragment ->
            if (baseQuestionFragment is ClozeQuestionFragment) {
                // Pages 0 (standalone) and 1 (cloze with 3 children) give cells "1", then "2" to
                // "4". Cells 2 to 4 all point to page 1, and numbering runs on across sections.
                questions[index].childQuestion.forEach {

                    if (TextUtils.isEmpty(it.userAnswer)) {
                        finished = false
                    }

                    questionNumber++
                    val status = if (it.userAnswer.count() > 0) 2 else 1
                    val title = questionNumber.toString()
                    val current = index
                    val sectionId = questions[index].sectionid
                    val sectionName = questions[index].sectionname
                    val info = QuestionReportInfo(title, status, current, sectionId, sectionName ?: "")

                    val sectionKey = questions[index].sectionid.toInt()

                    if (sectionMap.get(sectionKey) == null) {
                        sectionMap.put(sectionKey, arrayListOf())
                    }

                    sectionMap.get(sectionKey).add(info)
                }

            } else {

                val question = questions[index]
                if (TextUtils.isEmpty(question.userAnswer)) {
                    finished = false
                }

                questionNumber++
                val status = if (question.userAnswer.count() > 0) 2 else 1
                val title = questionNumber.toString()
                val sectionId = question.sectionid
                val sectionName = question.sectionname
                val info = QuestionReportInfo(title, status, index, sectionId, sectionName ?: "")

                val sectionKey = question.sectionid.toInt()

                if (sectionMap.get(sectionKey) == null) {
                    sectionMap.put(sectionKey, arrayListOf())
                }
                sectionMap.get(sectionKey).add(info)
            }
        }

        // Same size guard as in showQuestions. data[0] always exists because a section list is
        // created only right before an item is added to it.
        val sectionCount = sectionMap.size()
        for (index in 0 until sectionCount) {

            if (sectionCount != sectionMap.size()) {
                throw ConcurrentModificationException()
            }

            val data = sectionMap.valueAt(index)

            val view = LayoutInflater.from(context).inflate(R.layout.layout_report_child_view, bottomSheetView.find<ViewGroup>(R.id.sectionContainer), false)
            view.sectionName.text = data[0].sectionName
            // Five numbered cells per row. Nested scrolling is turned off so the grids scroll with
            // the sheet as a whole.
            view.sectionRecyclerView.layoutManager = GridLayoutManager(context, 5)
            val questionReportAdapter = QuestionAnswerInfoAdapter(preferencesHelper)
            view.sectionRecyclerView.adapter = questionReportAdapter
            view.sectionRecyclerView.isNestedScrollingEnabled = false

            questionReportAdapter.setNewData(data)

            // Fires for the text cell that convert registers with addOnClickListener, then jumps
            // to the cell's page and closes the sheet.
            questionReportAdapter.setOnItemChildClickListener { _, _, i ->
                questionReportAdapter.getItem(i)?.let {
                    viewPager.setCurrentItem(it.current)
                    dialog.dismiss()
                }
            }

            bottomSheetView.find<ViewGroup>(R.id.sectionContainer).addView(view)
        }

        // The finished flag only changes the confirmation message; both branches build and submit
        // the same answer list.
        bottomSheetView.submitExamButton.onClick {

            if (finished) {
                // The negative button carries the submit action and the positive one only cancels.
                AlertDialog.Builder(context!!).setTitle(R.string.confirm_submit_answer).setMessage(R.string.jiaojuan_finished)
                        .setNegativeButton(R.string.jiaojuan) { _, _ ->
                            val answers: ArrayList<ExamAnswer> = arrayListOf()

                            // Produces one ExamAnswer per child of a group or per standalone
                            // question. The result is 1 when QuestionUtil.checkAnswer accepts the
                            // answer and 0 otherwise.
                            questions.forEach { item ->
                                if (item.childQuestion.isNotEmpty()) {
                                    item.childQuestion.forEach { child ->
                                        val examAnswer = ExamAnswer(child.questionid, child.question_sequence, child.userAnswer)

                                        examAnswer.result = if (QuestionUtil.checkAnswer(child, child.userAnswer)) {
                                            1
                                        } else {
                                            0
                                        }
                                        answers.add(examAnswer)
                                    }
                                } else {
                                    val examAnswer = ExamAnswer(item.questionid, item.question_sequence, item.userAnswer)
                                    examAnswer.result = if (QuestionUtil.checkAnswer(item, item.userAnswer)) {
                                        1
                                    } else {
                                        0
                                    }
                                    answers.add(examAnswer)
                                }
                            }
                            // The answers go as a Gson JSON array under the paper id and the same
                            // "103" code given to each page.
                            submitPresenter.submitExamAnswer(testPaper?.testpaperid.toString(), "103", Gson().toJson(answers)) {

                                // Pops every back-stack entry down to and including
                                // "DailyQuestionFragment", then adds the result screen under that
                                // same name. testPaper!! throws if no paper was passed.
                                activity?.supportFragmentManager?.popBackStack("DailyQuestionFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                                activity?.supportFragmentManager?.beginTransaction()?.let { transaction ->
                                    transaction.add(R.id.main_content, EntranceQuestionsResultFragment.newInstance(testPaper!!, questions))
                                            ?.addToBackStack("DailyQuestionFragment")
                                            ?.commit()
                                }
                                dialog.dismiss()
                            }
                        }
                        .setPositiveButton(R.string.cancel, null).show()
            } else {

                // Shown when at least one question was left blank when the sheet was opened.
                AlertDialog.Builder(context!!).setTitle(R.string.confirm_submit_answer).setMessage(R.string.jiaojuan_no_finished)
                        .setNegativeButton(R.string.jiaojuan) { _, _ ->

                            var answers: ArrayList<ExamAnswer> = arrayListOf()

                            // Builds the same per-question answers as in the finished branch.
                            questions.forEach { item ->
                                if (item.childQuestion.isNotEmpty()) {
                                    item.childQuestion.forEach { child ->
                                        val examAnswer = ExamAnswer(child.questionid, child.question_sequence, child.userAnswer)

                                        examAnswer.result = if (QuestionUtil.checkAnswer(child, child.userAnswer)) {
                                            1
                                        } else {
                                            0
                                        }
                                        answers.add(examAnswer)
                                    }
                                } else {
                                    val examAnswer = ExamAnswer(item.questionid, item.question_sequence, item.userAnswer)
                                    examAnswer.result = if (QuestionUtil.checkAnswer(item, item.userAnswer)) {
                                        1
                                    } else {
                                        0
                                    }
                                    answers.add(examAnswer)
                                }
                            }

                            submitPresenter.submitExamAnswer(testPaper?.testpaperid.toString(), "103", Gson().toJson(answers)) {

                                activity?.supportFragmentManager?.popBackStack("DailyQuestionFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                                activity?.supportFragmentManager?.beginTransaction()?.let { transaction ->
                                    transaction.add(R.id.main_content, EntranceQuestionsResultFragment.newInstance(testPaper!!, questions))
                                            ?.addToBackStack("DailyQuestionFragment")
                                            ?.commit()
                                }
                                dialog.dismiss()
                            }
                        }
                        .setPositiveButton(R.string.cancel, null).show()
            }
        }

        dialog.show()
    }

    /**
     * 保存已完成题目答案到本地
     */
    private fun saveAnswers() {

        // Skipped while nothing has loaded, so leaving early does not overwrite saved answers with
        // an empty list.
        if (questions.isEmpty()) return
        // The whole grouped list is stored, including userAnswer values, so onUserChanged can
        // restore answers and showQuestions can detect a started paper.
        val data = Gson().toJson(questions)

        context?.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                ?.edit()
                ?.putString(user?.userid + testPaper?.testpaperid, data)
                ?.apply()
    }

    override fun showMessage(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    override fun onDestroyView() {
        // Saving runs on each view teardown, before the presenters are detached.
        saveAnswers()
        presenter.detach()
        submitPresenter.detach()
        super.onDestroyView()
    }

    /**
     * Returns fragments prebuilt in showQuestions; the list must be filled before the adapter is
     * set on the pager.
     */
    class QuestionFragmentAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {

        var fragments: ArrayList<BaseQuestionFragment> = arrayListOf()

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }
    }

    /**
     * Status 1 gives black text on light grey, status 2 white text on the accent colour; other
     * statuses leave the cell's styling unchanged. Clicks on the text are reported as item-child
     * clicks.
     */
    class QuestionAnswerInfoAdapter(val preferencesHelper: PreferencesHelper) : BaseQuickAdapter<QuestionReportInfo, BaseViewHolder>(R.layout.item_word_report) {
        override fun convert(helper: BaseViewHolder, item: QuestionReportInfo) {
            helper.setText(R.id.text, item.title)
            when (item.status) {
                1 -> {
                    helper.getView<TextView>(R.id.text).textColor = Color.BLACK

                    val backgroundDrawable = helper.getView<View>(R.id.text).background
                    // The tint is applied to the existing background drawable of the text view,
                    // not to a new one.
                    DrawableCompat.setTint(backgroundDrawable, mContext.resources.getColor(R.color.light_gray))
                }
                2 -> {
                    helper.getView<TextView>(R.id.text).textColor = Color.WHITE

                    val backgroundDrawable = helper.getView<View>(R.id.text).background
                    DrawableCompat.setTint(backgroundDrawable, mContext.resources.getColor(R.color.colorAccent))
                }
            }
            helper.addOnClickListener(R.id.text)
        }
    }

    /**
     * Same cell layout, with a third state: status 2 is tinted light green and status 3 dark red,
     * both with white text.
     */
    class QuestionReportAdapter(val preferencesHelper: PreferencesHelper) : BaseQuickAdapter<QuestionReportInfo, BaseViewHolder>(R.layout.item_word_report) {
        override fun convert(helper: BaseViewHolder, item: QuestionReportInfo) {
            helper.setText(R.id.text, item.title)
            when (item.status) {
                1 -> {
                    helper.getView<TextView>(R.id.text).textColor = Color.BLACK

                    val backgroundDrawable = helper.getView<View>(R.id.text).background
                    DrawableCompat.setTint(backgroundDrawable, mContext.resources.getColor(R.color.light_gray))
                }
                2 -> {
                    helper.getView<TextView>(R.id.text).textColor = Color.WHITE

                    val backgroundDrawable = helper.getView<View>(R.id.text).background
                    DrawableCompat.setTint(backgroundDrawable, mContext.resources.getColor(R.color.light_green))
                }
                3 -> {
                    helper.getView<TextView>(R.id.text).textColor = Color.WHITE

                    val backgroundDrawable = helper.getView<View>(R.id.text).background
                    DrawableCompat.setTint(backgroundDrawable, mContext.resources.getColor(android.R.color.holo_red_dark))
                }
            }
            helper.addOnClickListener(R.id.text)
        }
    }
}
