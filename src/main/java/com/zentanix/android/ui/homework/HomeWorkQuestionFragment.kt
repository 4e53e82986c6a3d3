/*
 * Shows a homework's questions one per page in a swipeable pager and collects the answers for
 * submission. onCreate reads the list, mode, title and optional start index from the arguments and
 * regroups the questions. onViewCreated then builds one question fragment per grouped question, so
 * pager position and list index always match. That index match is what showAnswerView relies on to
 * build its numbered answer sheet and jump back to a question. When callback is set, answers are
 * handed to it and the result page opens at once; otherwise the answers are graded locally and
 * sent through the presenter, and the result page opens only when that call succeeds.
 */
package com.zentanix.android.ui.homework

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.support.v4.widget.SwipeRefreshLayout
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

import com.google.gson.Gson
import com.zentanix.android.R
import com.zentanix.android.data.api.model.ExamAnswer
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.data.api.model.QuestionReportInfo
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.question.AnswerSubmitter
import com.zentanix.android.ui.question.BaseQuestionFragment
import com.zentanix.android.ui.question.ClozeQuestionFragment
import com.zentanix.android.ui.student.DailyQuestionFragment
import com.zentanix.android.ui.textbook.homework.UnitHomeWorkFragment
import com.zentanix.android.util.QuestionUtil

import javax.inject.Inject

import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.support.v4.onPageChangeListener

class HomeWorkQuestionFragment : BaseFragment(), AnswerSubmitter.AnswerSubmitView {

    companion object Factory {
        /**
         * Builds a fragment that opens on page `current`; storing the "current" key is also what
         * makes hasCurrent true in onCreate.
         */
        fun newInstance(hmwkid: String, hmwName: String, questionList: ArrayList<Question>, mode: BaseQuestionFragment.Mode, current: Int): HomeWorkQuestionFragment {
            val fragment = HomeWorkQuestionFragment()
            val bundle = Bundle()
            bundle.putString("hmwkid", hmwkid)
            bundle.putString("hmwName", hmwName)
            bundle.putInt("current", current)
            bundle.putSerializable("list", questionList)
            bundle.putSerializable("mode", mode)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Same as the other factory but stores no "current" key, so the pager opens on page 0 and
         * hasCurrent stays false.
         */
        fun newInstance(hmwkid: String, hmwName: String, questionList: ArrayList<Question>, mode: BaseQuestionFragment.Mode): HomeWorkQuestionFragment {
            val fragment = HomeWorkQuestionFragment()
            val bundle = Bundle()
            bundle.putString("hmwkid", hmwkid)
            bundle.putString("hmwName", hmwName)
            bundle.putSerializable("list", questionList)
            bundle.putSerializable("mode", mode)
            fragment.arguments = bundle
            return fragment
        }
    }




    /**
     * Injected, attached in onViewCreated and detached in onDestroyView; used only for the
     * non-callback submission path.
     */
    @Inject
    lateinit var presenter: AnswerSubmitter.AnswerSubmitContract

    /**
     * Holds the grouped list from onCreate; its indexes match the pager's page positions and
     * adapter.fragments.
     */
    private lateinit var questions: ArrayList<Question>
    private lateinit var mode: BaseQuestionFragment.Mode
    /**
     * Whether the arguments carried a "current" key; it is forwarded unchanged to every question
     * fragment.
     */
    private var hasCurrent: Boolean = false
    private var currentIndex: Int = 0
    private lateinit var homeworkId: String
    private lateinit var homeworkName: String



    /**
     * Must be assigned before onViewCreated runs, because each page's "ignoreCheck" flag is
     * decided there from whether callback is null. A non-null callback also sends both submit
     * paths to onExamAnswersUpdated instead of the presenter.
     */
    var callback: UnitHomeWorkFragment.HomeWorkCallback? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or wrongly typed "mode" argument falls back to Edit, which is the only mode
        // that shows the answer-sheet menu.
        mode = arguments?.getSerializable("mode") as? BaseQuestionFragment.Mode
                ?: BaseQuestionFragment.Mode.Edit
        homeworkId = arguments?.getString("hmwkid") ?: ""
        // A missing title falls back to a fixed default string, which the toolbar and the answer
        // sheet both show.
        homeworkName = arguments?.getString("hmwName") ?: "我的作业"
        questions = arguments?.getSerializable("list") as? ArrayList<Question> ?: arrayListOf()
        // Grouping runs before any page is built, so all indexes used later refer to the grouped
        // list, not to the list that was passed in.
        questions = QuestionUtil.groupQuestionsGeneric(questions)
        hasCurrent = arguments?.containsKey("current") ?: false
        // Defaults to 0 when the key is absent, which matches the second factory.
        currentIndex = arguments?.getInt("current", 0) ?: 0
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_view_pager, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pull-to-refresh is switched off because the pages have nothing to reload.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isEnabled = false
        // Attaching here pairs with detach in onDestroyView, so the presenter holds the view only
        // while a view exists.
        presenter.attach(this)

        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar_base)
        toolbar.visibility = View.VISIBLE
        toolbar.navigationIconResource = R.drawable.ic_action_back
        toolbar.title = homeworkName
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        // In any mode other than Edit the toolbar has no menu, so the answer sheet and its submit
        // button cannot be reached from here.
        if(mode == BaseQuestionFragment.Mode.Edit) {
            toolbar.inflateMenu(R.menu.entrance_questions)
            toolbar.setOnMenuItemClickListener {
                showAnswerView()
                return@setOnMenuItemClickListener true
            }
        }

        val adapter = HomeWorkQuestionFragmentAdapter(childFragmentManager)

        // For an empty list the range 0..-1 has no elements, so the adapter gets no pages.
        for (index in 0..(questions.size - 1)) {
            val question = questions[index]
            // Every page gets the same mode, hasCurrent flag, homework id and the literal "101",
            // which is also the value the presenter submission uses.
            val fragment = BaseQuestionFragment.newInstance(question, mode, hasCurrent, BaseQuestionFragment.ExerciseType.HomeWork,homeworkId,"101")
            // The flag is written into the fragment's own arguments after it is created, so the
            // question fragment can read it when it runs.
            if(callback != null){
                fragment.arguments?.apply{
                    putBoolean("ignoreCheck",true)
                }

            }
            // Both listener methods read the pager's current item, not the question they were
            // called for, to decide what happens next.
            fragment.answerListener = object : BaseQuestionFragment.AnswerListener {
                // Moves one page forward; on the last page it shows a done message and leaves
                // through the activity's back handling, without submitting anything.
                override fun onAnswerSubmitted(qstn: Question) {
                    //we don't check the answer or submit the answer.

                    if (requireView().findViewById<ViewPager>(R.id.viewPager).currentItem == questions.size - 1) {
                        //we finished the answer.
                        showPosition(R.string.homework_done)
                        activity?.onBackPressed()

                    } else {
                        requireView().findViewById<ViewPager>(R.id.viewPager).setCurrentItem(requireView().findViewById<ViewPager>(R.id.viewPager).currentItem + 1)
                    }
                }

                // On the last page with a callback, asks for confirmation before submitting; on
                // the last page without a callback nothing happens; on any other page it advances.
                // In every case it then also reports a fresh answer list through
                // onExamAnswersLoaded.
                override fun onNextRequested() {
                    if(requireView().findViewById<ViewPager>(R.id.viewPager).currentItem == questions.size -1 ){
                        if(callback != null){
                            // The button passed to setNegativeButton carries the OK label and runs
                            // the submission; the positive button is labelled cancel and only
                            // closes the dialog.
                            AlertDialog.Builder(context!!)
                                    .setTitle(R.string.confirm_submit_answer)
                                    .setMessage("已经是最后一题，点击确定或者右上角菜单提交作业，提交后不可修改!!")
                                    .setNegativeButton(R.string.ok) { _, _ ->
                                        val mAnswers = mutableListOf<ExamAnswer>()
                                        // Flattens answers: a question with child questions adds
                                        // one entry per child, and a question without children
                                        // adds one entry for itself.
                                        questions.forEach{
                                            // Inside apply, `it` in the else branch is still the
                                            // outer question, while in forEach it is the child;
                                            // the order of the branches is reversed compared with
                                            // the loop below, but the result is the same.
                                            it.childQuestion.apply {
                                                if(isNotEmpty()){
                                                    forEach{mAnswers.add(ExamAnswer(it.questionid,it.question_sequence,it.userAnswer))}
                                                }else{
                                                    mAnswers.add(ExamAnswer(it.questionid,it.question_sequence,it.userAnswer))
                                                }
                                            }
                                        }
                                        callback?.onExamAnswersUpdated(mAnswers)
                                        activity?.apply {
                                            // Popping inclusively by name removes this entry and
                                            // everything above it, so the result page replaces the
                                            // question pager instead of stacking on it.
                                            supportFragmentManager?.popBackStack("HomeWorkQuestionFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                                        }
                                        activity?.apply {
                                            supportFragmentManager?.apply {
                                                // The result page is pushed under the same
                                                // back-stack name, so a later pop by that name also
                                                // removes the result page.
                                                beginTransaction()
                                                        ?.add(R.id.main_content, HomeWorkResultFragment.newInstance(homeworkId,homeworkName,questions).apply { listener = callback })
                                                        ?.addToBackStack("HomeWorkQuestionFragment")?.commit()
                                            }
                                        }
                                    }
                                    .setPositiveButton(R.string.cancel, null)
                                    .show()

                        }

                    }else {
                        requireView().findViewById<ViewPager>(R.id.viewPager).setCurrentItem(requireView().findViewById<ViewPager>(R.id.viewPager).currentItem + 1)
                    }

                    // Runs after every next request, not only on the last page, so the callback
                    // gets the complete current answer list each time.
                    val mAnswers = mutableListOf<ExamAnswer>()
                    questions.forEach{
                        it.childQuestion.apply {
                            if(isEmpty()){
                                mAnswers.add(ExamAnswer(it.questionid,it.question_sequence,it.userAnswer))
                            }else{
                                forEach{mAnswers.add(ExamAnswer(it.questionid,it.question_sequence,it.userAnswer))}
                            }
                        }

                    }
                    callback?.onExamAnswersLoaded(mAnswers)

                }
            }
            // Fragments are appended in list order, which keeps page position equal to the
            // question index.
            adapter.fragments.add(fragment)
        }
        requireView().findViewById<ViewPager>(R.id.viewPager).adapter = adapter

        // ViewPager scroll state 0 is idle and 1 is dragging: the current page is told it is shown
        // once scrolling settles, and told it is hidden as soon as dragging starts.
        requireView().findViewById<ViewPager>(R.id.viewPager).onPageChangeListener {
            onPageScrollStateChanged {
                when (it) {
                    0 -> {
                        (adapter.fragments[requireView().findViewById<ViewPager>(R.id.viewPager).currentItem] as? BaseQuestionFragment)?.onPageShown()
                    }
                    1 -> {
                        (adapter.fragments[requireView().findViewById<ViewPager>(R.id.viewPager).currentItem] as? BaseQuestionFragment)?.onPageHidden()

                    }

                }
            }
        }

        // Runs after the adapter is set; with currentIndex 0 the pager stays on the first page.
        requireView().findViewById<ViewPager>(R.id.viewPager).setCurrentItem(currentIndex, true)
    }

    /**
     * Builds a full-screen answer sheet that lists every blank and question with its answered
     * state, lets the user jump to a page, and offers submission.
     */
    private fun showAnswerView() {

        val outerView = LayoutInflater.from(context).inflate(R.layout.layout_bottomsheet_recyclerview, null)
        val dialog = AlertDialog.Builder(context!!, android.R.style.Theme_Black_NoTitleBar)
                .setView(outerView)
                .create()

        outerView.findViewById<TextView>(R.id.textViewTitle).text = homeworkName



        val dismissView = outerView.findViewById<View>(R.id.buttonClose)
        dismissView.onClick {
            dialog.dismiss()
        }

        // one report entry per answerable question, cloze questions expanded into their blanks
        val sections = mutableListOf<QuestionReportInfo>()
        // Becomes false as soon as any blank or question has an empty answer; only the
        // non-callback dialog uses it, to pick its message.
        var isAllFinished = true
        val pagerAdapter = requireView().findViewById<ViewPager>(R.id.viewPager).adapter
        if (pagerAdapter is HomeWorkQuestionFragmentAdapter) {
            var currentNumber = 0
            pagerAdapter.fragments.forEachIndexed { index, fragment ->
                if (fragment is ClozeQuestionFragment) {
                    val question = questions[index]
                    question.childQuestion.forEach {
                        if (TextUtils.isEmpty(it.userAnswer)) {
                            isAllFinished = false
                        }
                        ++currentNumber
                        // Status is 2 when the blank has a non-empty answer and 1 otherwise; the
                        // third value is the page index that a tap later jumps to.
                        sections.add(QuestionReportInfo("${currentNumber}", if (it.userAnswer.length > 0) 2 else 1, index, "", question.sectionname
                                ?: ""))
                    }
                } else {
                    val question = questions[index]
                    if (TextUtils.isEmpty(question.userAnswer)) {
                        isAllFinished = false
                    }
                    ++currentNumber
                    sections.add(QuestionReportInfo("${currentNumber}", if (question.userAnswer.length > 0) 2 else 1, index, "", question.sectionname
                            ?: ""))
                }


            }
        }

        // All entries go into one grid with five columns, titled with the first entry's section
        // name; when there are no pages, no grid is added.
        if (sections.isNotEmpty()) {
            val view = LayoutInflater.from(context).inflate(R.layout.layout_report_child_view, outerView.findViewById<ViewGroup>(R.id.sectionContainer), false)
            val nameView = view.findViewById<TextView>(R.id.sectionName)
            nameView.text = sections[0].sectionName
            val recyclerView = view.findViewById<RecyclerView>(R.id.sectionRecyclerView).apply {
                layoutManager = GridLayoutManager(context, 5)
            }
            val reportAdapter = DailyQuestionFragment.QuestionAnswerInfoAdapter(preferencesHelper)
            recyclerView.adapter = reportAdapter
            recyclerView.isNestedScrollingEnabled = false
            reportAdapter.setNewData(sections)
            reportAdapter.setOnItemChildClickListener { _, _, position ->
                val info = reportAdapter.getItem(position)
                if (info != null) {
                    // Jumping uses the stored page index, so tapping any blank of a cloze question
                    // opens that cloze question's page.
                    requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = info.current
                    dialog.dismiss()
                }
            }

            outerView.findViewById<ViewGroup>(R.id.sectionContainer).addView(view)
        }




        val button = outerView.findViewById<AppCompatButton>(R.id.submitExamButton)
        button.onClick {

            // With a callback, answers are handed over ungraded and the result page opens at once,
            // carrying the callback as its listener.
            if (callback != null) {
                AlertDialog.Builder(context!!)
                        .setTitle(R.string.confirm_submit_answer)
                        .setMessage("确定提交作业？提交后不可修改!!")
                        .setNegativeButton(R.string.ok) { _, _ ->
                            val mAnswers = mutableListOf<ExamAnswer>()
                            questions.forEach{
                                it.childQuestion.apply {
                                    if(isEmpty()){
                                        mAnswers.add(ExamAnswer(it.questionid,it.question_sequence,it.userAnswer))
                                    }else{
                                        forEach{mAnswers.add(ExamAnswer(it.questionid,it.question_sequence,it.userAnswer))}
                                    }
                                }
                            }

                            callback?.onExamAnswersUpdated(mAnswers)
                            activity?.apply {
                                supportFragmentManager?.popBackStack("HomeWorkQuestionFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                            }
                            activity?.apply {
                                supportFragmentManager?.apply {
                                    beginTransaction()
                                            ?.add(R.id.main_content, HomeWorkResultFragment.newInstance(homeworkId,homeworkName,questions).apply { listener = callback })
                                            ?.addToBackStack("HomeWorkQuestionFragment")?.commit()
                                }
                            }
                            // The sheet is dismissed only here, after navigation; cancelling the
                            // confirmation leaves the sheet open.
                            dialog.dismiss()
                        }
                        .setPositiveButton(R.string.cancel, null)
                        .show()

            } else {
                // Without a callback, the message tells the user whether every entry has an
                // answer, using the isAllFinished value worked out when the sheet was built.
                AlertDialog.Builder(context!!)
                        .setTitle(R.string.confirm_submit_answer)
                        .setMessage(if (isAllFinished) {
                            R.string.jiaojuan_finished
                        } else {
                            R.string.jiaojuan_no_finished
                        })
                        .setNegativeButton(R.string.jiaojuan) { _, _ ->
                            val mAnswers = mutableListOf<ExamAnswer>()
                            questions.forEach{
                                it.childQuestion.apply {
                                    if(isEmpty()){
                                        val answer = ExamAnswer(it.questionid,it.question_sequence,it.userAnswer)
                                        // Each answer is graded on the device before upload:
                                        // result is 1 when checkAnswer accepts the user's answer
                                        // and 0 otherwise.
                                        answer.result = if(QuestionUtil.checkAnswer(it,it.userAnswer)) 1 else 0
                                        mAnswers.add(answer)
                                    }else{
                                        forEach{
                                            val answer = ExamAnswer(it.questionid,it.question_sequence,it.userAnswer)
                                            answer.result =  if(QuestionUtil.checkAnswer(it,it.userAnswer)) 1 else 0
                                            mAnswers.add(answer)
                                        }
                                    }
                                }
                            }

                            // 作业提交代码
                            presenter.submitExamAnswer(homeworkId, "101", Gson().toJson(mAnswers),{


                                activity?.apply {
                                    supportFragmentManager?.popBackStack("HomeWorkQuestionFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                                }
                                activity?.apply {
                                    supportFragmentManager?.apply {
                                        beginTransaction()
                                                ?.add(R.id.main_content, HomeWorkResultFragment.newInstance(homeworkId,homeworkName,questions))
                                                ?.addToBackStack("HomeWorkQuestionFragment")?.commit()
                                    }
                                }

                                dialog.dismiss()

                            })
                        }
                        .setPositiveButton(R.string.cancel, null)
                        .show()

            }
        }

        dialog.show()


    }

    /**
     * Detaching before super releases the presenter's hold on this view before the view hierarchy
     * is torn down.
     */
    override fun onDestroyView() {
        presenter.detach()
        super.onDestroyView()
    }

    /**
     * Returns fragments that were built in advance instead of creating them in getItem, so the
     * listeners set in onViewCreated stay on the instances the pager shows.
     */
    class HomeWorkQuestionFragmentAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {
        var fragments = arrayListOf<Fragment>()
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

    }

}
