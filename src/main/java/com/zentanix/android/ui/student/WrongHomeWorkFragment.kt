/*
 * Shows a homework set's previously missed questions as a swipeable pager and collects the user's
 * answers for submission. `loadQuestions` fetches the questions by id through a
 * `NetworkBoundResource` and regroups them into `dailyQuestions`. Each success builds one
 * `BaseQuestionFragment` per entry, and each page's `QuestionCallback` stores and grades answers
 * on that page's `UnitPracticeQuestion` and moves the pager forward. The toolbar menu opens a
 * report dialog built from `dailyQuestions`, which lets the user jump to a page or submit.
 * Submitting flattens every answer into `WrongHomeWorkAnswer` objects for `listener`. The fragment
 * must be created with arguments holding the homework, because `onCreate` reads them before any
 * view setup runs.
 */
package com.zentanix.android.ui.student

import android.arch.lifecycle.Observer
import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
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
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.data.api.model.QuestionReportInfo
import com.zentanix.android.data.api.model.SequenceAnswer
import com.zentanix.android.data.api.model.UnitPracticeQuestion
import com.zentanix.android.data.api.model.WrongHomeWork
import com.zentanix.android.data.api.model.WrongHomeWorkAnswer
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.question.BaseQuestionFragment
import com.zentanix.android.ui.question.ClozeQuestionFragment
import com.zentanix.android.util.Logger
import com.zentanix.android.util.QuestionUtil
import com.zentanix.android.vo.Status
import javax.inject.Inject
import org.jetbrains.anko.sdk27.coroutines.onClick

class WrongHomeWorkFragment : BaseFragment() {

    /**
     * Assigned in `onCreate`; it is `lateinit`, so reading it before then throws
     * `UninitializedPropertyAccessException`.
     */
    lateinit var wrongHomeWork: WrongHomeWork

    companion object {

        fun newInstance(wrongHomeWork: WrongHomeWork): WrongHomeWorkFragment {
            val fragment = WrongHomeWorkFragment()
            // Stores the homework under the same "wrongHomeWork" key that `onCreate` reads back,
            // so `WrongHomeWork` must be Serializable.
            fragment.arguments = Bundle().apply {
                putSerializable("wrongHomeWork", wrongHomeWork)
            }

            return fragment
        }
    }

    interface OnSubmitListener {
        /**
         * Called only from the report dialog's confirm button, with one answer per plain question
         * and one per child question of a composite question.
         */
        fun onSubmit(
            wrongHomeWork: WrongHomeWork,
            answers: ArrayList<WrongHomeWorkAnswer>
        )
    }

    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var apiHelper: ApiHelper

    /**
     * When null, confirming still closes the dialog and navigates back, but the built answers
     * reach no receiver.
     */
    var listener: OnSubmitListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The `!!` throws if the fragment was created without arguments, so `newInstance` is the
        // expected way to build it.
        wrongHomeWork = arguments!!.getSerializable("wrongHomeWork") as WrongHomeWork
    }

    /**
     * Shared by the resource, the pager and the report dialog; the dialog indexes it by pager
     * position, so its order has to match the order the pages were added.
     */
    val dailyQuestions: ArrayList<UnitPracticeQuestion> = ArrayList()


    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, bundle: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_daily_question, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar: Toolbar = requireView().findViewById(R.id.toolbar_base)
        toolbar.visibility = View.VISIBLE
        toolbar.title = wrongHomeWork.homework?.hmwkname
        toolbar.inflateMenu(R.menu.entrance_questions)
        toolbar.setNavigationIcon(R.drawable.ic_action_back)
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        // Any menu item opens the report, since the listener never checks which item was tapped.
        toolbar.setOnMenuItemClickListener {
            showReportDialog()
            true
        }

        loadQuestions()

        // The error layout retries the same request, and the resource below always fetches, so a
        // retry goes to the network again.
        requireView().findViewById<View>(R.id.layout_error).setOnClickListener {
            loadQuestions()
        }
    }


    private fun loadQuestions() {
        // Question ids are comma-joined, e.g. [12, 15] becomes "12,15"; a null list gives null,
        // which is sent as an empty string in `createCall`.
        val questionIds = wrongHomeWork.questions?.joinToString(",")
        object :
            NetworkBoundResource<ArrayList<UnitPracticeQuestion>, ArrayList<UnitPracticeQuestion>>(appExecutors) {

            override fun saveCallResult(item: ArrayList<UnitPracticeQuestion>) {
                // Clearing first keeps a retry from appending a second copy of the grouped
                // questions.
                dailyQuestions.clear()
                dailyQuestions.addAll(QuestionUtil.groupUnitPracticeQuestions(item))
            }

            // Returns the in-memory list rather than a database query; nothing here persists
            // between loads.
            override fun loadFromDb() = this@WrongHomeWorkFragment.dailyQuestions

            override fun shouldFetch(data: ArrayList<UnitPracticeQuestion>?) = true

            override fun createCall() = apiHelper.getQuestionByIds(questionIds ?: "")

        }.asLiveData().observe(
            this,
            Observer { resource ->
                if (resource != null) {
                    // Null resources are ignored, and every `SUCCESS` emission builds a fresh
                    // adapter and pager pages.
                    when (resource.status) {
                        Status.SUCCESS -> {
                            showContent()

                            setupViewPager(resource.data)

                        }
                        Status.ERROR -> {
                            // A missing error message is shown as an empty string.
                            showError(resource.message ?: "")
                        }
                        Status.LOADING -> {
                            showLoading()
                        }
                    }
                }
            })
    }

    private fun setupViewPager(list: ArrayList<UnitPracticeQuestion>?) {
        val adapter = QuestionFragmentAdapter(childFragmentManager)

        val viewPager = requireView().findViewById<ViewPager>(R.id.viewPager)

        viewPager.adapter = adapter

        list?.forEach {
            // Each page runs in edit mode as a daily exercise; a missing homework id becomes "",
            // while a null `practicetypeid` goes through `toString()` on null and becomes the text
            // "null".
            val fragment = BaseQuestionFragment.newInstance(
                it,
                BaseQuestionFragment.Mode.Edit,
                true,
                BaseQuestionFragment.ExerciseType.DailyExercise,
                wrongHomeWork.homework?.hmwkid?.toString() ?: "",
                wrongHomeWork.homework?.practicetypeid.toString()
            )
            // The callback holds the same `UnitPracticeQuestion` instance the page displays, so
            // answers and grading land directly on the entries of `list`.
            fragment.answerListener = QuestionCallback(it, this, list, adapter)
            adapter.fragments.add(fragment)
        }

        // The adapter was attached while still empty, so it must be told once all pages are added.
        adapter.notifyDataSetChanged()

        viewPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // Pause the current question while dragging, resume it once the pager is idle
            override fun onPageScrollStateChanged(state: Int) {
                // 0 and 1 are `ViewPager`'s idle and dragging scroll states; the settling state
                // (2) is ignored, so pausing happens once when a drag begins.
                when (state) {
                    0 -> {
                        adapter.fragments[requireView().findViewById<ViewPager>(R.id.viewPager).currentItem].onPageShown()
                    }
                    1 -> {
                        adapter.fragments[requireView().findViewById<ViewPager>(R.id.viewPager).currentItem].onPageHidden()
                    }
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                Logger.DebugLog.e("onPageSelected:$position")
                // Only the selected page gets a true visibility hint; every other page is set
                // false on each change.
                adapter.fragments.forEachIndexed { index, fragment ->
                    fragment.userVisibleHint = index == position
                }

                val submitButton = requireView().findViewById<AppCompatButton>(R.id.submitButton)

                // The submit button is hidden whenever any page is selected.
                submitButton.visibility = View.GONE
            }

        })

    }


    /**
     * Links one question page back to the pager: it grades that page's question and advances to
     * the next page on request.
     */
    class QuestionCallback(
        private val unitQuestion: UnitPracticeQuestion,
        private val fragment: WrongHomeWorkFragment,
        private val list: ArrayList<UnitPracticeQuestion>,
        private val adapter: QuestionFragmentAdapter
    ) : BaseQuestionFragment.AnswerListener {
        /**
         * Stores the raw answer and marks the question state as 1 before grading, so the answer is
         * kept even if grading fails below.
         */
        override fun onAnswerSubmitted(question: Question) {
            unitQuestion.useranswer = question.userAnswer
            unitQuestion.state = 1
            if (unitQuestion.childQuestion.isEmpty()) {
                QuestionUtil.checkAnswer(unitQuestion, question.userAnswer)
            } else {
                try {
                    // A composite question's answer is parsed as a JSON array of `SequenceAnswer`,
                    // one entry per child sequence.
                    val sequenceAnswers: ArrayList<SequenceAnswer> = Gson().fromJson(
                        question.userAnswer,
                        object : TypeToken<ArrayList<SequenceAnswer>>() {

                        }.type
                    )
                    unitQuestion.childQuestion.forEach {
                        // Finds a child's entry by probing with its sequence and an empty answer;
                        // a child with no matching entry (index -1) is left ungraded.
                        val answerIndex = sequenceAnswers.indexOf(SequenceAnswer(it.question_sequence, ""))

                        if (answerIndex >= 0) {
                            QuestionUtil.checkAnswer(
                                it,
                                sequenceAnswers[answerIndex].answer
                            )
                        }
                    }

                    unitQuestion.childQuestion.size
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }

        override fun onNextRequested() {
            val viewPager = fragment.requireView().findViewById<ViewPager>(R.id.viewPager)
            // The pager has one page per entry of `list`, so the last page (index size - 1) does
            // not advance.
            if (viewPager.currentItem != list.size - 1)
                viewPager.currentItem = viewPager.currentItem + 1
        }

    }

    /**
     * Serves pages from a prebuilt list instead of creating them in `getItem`, so a page the pager
     * destroys and requests again comes back as the same instance.
     */
    class QuestionFragmentAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {

        var fragments = ArrayList<BaseQuestionFragment>()

        override fun getItem(position: Int): Fragment {
            return getFragment(position)
        }

        fun getFragment(position: Int): BaseQuestionFragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }
    }


    private fun showReportDialog() {
        val context = requireContext()

        val bottomSheetView =
            LayoutInflater.from(context).inflate(R.layout.layout_bottomsheet_recyclerview, null)
        // Uses a full-screen, no-title theme so the report fills the screen.
        val bottomSheetDialog = AlertDialog.Builder(context, android.R.style.Theme_Black_NoTitleBar)
            .setView(bottomSheetView)
            .create()

        bottomSheetView.findViewById<TextView>(R.id.textViewTitle).setText(R.string.daliy_question)

        bottomSheetView.findViewById<View>(R.id.buttonClose).onClick {
            bottomSheetDialog.dismiss()
        }

        val reportInfo = ArrayList<QuestionReportInfo>()

        // `hasFinished` starts true, and any empty answer makes it false; `questionNumber` is a
        // running display number across all pages.
        var hasFinished = true
        var questionNumber = 0

        val viewPager = requireView().findViewById<ViewPager>(R.id.viewPager)

        (viewPager.adapter as? QuestionFragmentAdapter)?.apply {
            for (index in fragments.indices) {
                // Cloze pages expand into one report entry per child; other pages give one entry
                // each. For example, pages [plain, cloze with 3 children, plain] give numbers 1–5
                // with page indices 0, 1, 1, 1, 2.
                if (fragments[index] is ClozeQuestionFragment) {
                    val q = dailyQuestions[index]
                    for (childQuestion in q.childQuestion) {
                        if (TextUtils.isEmpty(childQuestion.userAnswer)) {
                            hasFinished = false
                        }

                        questionNumber++

                        reportInfo.add(
                            QuestionReportInfo(
                                (questionNumber).toString(),
                                if (childQuestion.userAnswer.isNotEmpty()) 2 else 1,
                                index,
                                q.sectionid,
                                q.sectionname ?: ""
                            )
                        )
                    }
                } else {
                    val q = dailyQuestions[index]

                    if (TextUtils.isEmpty(q.userAnswer)) {
                        hasFinished = false
                    }

                    questionNumber++

                    reportInfo.add(
                        QuestionReportInfo(
                            (questionNumber).toString(),
                            if (q.userAnswer.isNotEmpty()) 2 else 1,
                            index,
                            q.sectionid,
                            q.sectionname ?: ""
                        )
                    )
                }
            }
        }



        // All entries go into a single section block, laid out in a 5-column grid and titled with
        // the first entry's section name.
        if (reportInfo.isNotEmpty()) {
            var view = LayoutInflater.from(context).inflate(
                R.layout.layout_report_child_view,
                bottomSheetView.findViewById<ViewGroup>(R.id.sectionContainer),
                false
            )
            view.findViewById<TextView>(R.id.sectionName).text = reportInfo[0].sectionName
            view.findViewById<RecyclerView>(R.id.sectionRecyclerView).layoutManager =
                GridLayoutManager(context, 5)
            val adapter = DailyQuestionFragment.QuestionAnswerInfoAdapter(preferencesHelper)
            view.findViewById<RecyclerView>(R.id.sectionRecyclerView).adapter = adapter
            view.findViewById<RecyclerView>(R.id.sectionRecyclerView).isNestedScrollingEnabled =
                false
            adapter.setNewData(reportInfo)
            // Tapping an entry smooth-scrolls to the entry's page index and closes the report; all
            // children of a cloze question lead to the same page.
            adapter.setOnItemChildClickListener { adapter, view, position ->
                val data = adapter.getItem(position) as? QuestionReportInfo
                if (data != null) {
                    requireView().findViewById<ViewPager>(R.id.viewPager)
                        .setCurrentItem(data.current, true)
                    bottomSheetDialog.dismiss()
                }
            }

            bottomSheetView.findViewById<ViewGroup>(R.id.sectionContainer).addView(view)
        }

        bottomSheetView.findViewById<AppCompatButton>(R.id.submitExamButton)
            .onClick { _ ->
                val message = if (hasFinished) {
                    R.string.jiaojuan_finished
                } else {
                    R.string.jiaojuan_no_finished
                }
                AlertDialog.Builder(context)
                    .setTitle(R.string.confirm_submit_answer)
                    .setMessage(message)
                    .setNegativeButton(
                        R.string.jiaojuan,
                        DialogInterface.OnClickListener { _, _ ->
                            val wrongHomeWorkAnswers = ArrayList<WrongHomeWorkAnswer>()

                            // Flattens the answers: a composite question contributes one answer
                            // per child, anything else contributes one. `checkAnswer`'s result is
                            // passed as the fourth value of each answer.
                            dailyQuestions.forEach {

                                if(it.childQuestion.isNotEmpty()){
                                    it.childQuestion.forEach { childQuestion->

                                        wrongHomeWorkAnswers.add(
                                            WrongHomeWorkAnswer(childQuestion.questionid, childQuestion.question_sequence,childQuestion.userAnswer,
                                                QuestionUtil.checkAnswer(childQuestion, childQuestion.userAnswer)
                                                )
                                        )
                                    }
                                }else{
                                    wrongHomeWorkAnswers.add(
                                        WrongHomeWorkAnswer(it.questionid, it.question_sequence,it.userAnswer,
                                            QuestionUtil.checkAnswer(it, it.userAnswer)
                                            )
                                        )
                                }
                                
                            }
                            // The listener is notified first, then the report closes and back
                            // navigation leaves this screen.
                            listener?.onSubmit(wrongHomeWork, wrongHomeWorkAnswers)

                            bottomSheetDialog.dismiss()

                            activity?.onBackPressed()

                        }).setPositiveButton(
                        R.string.cancel, null
                    )
                    .show()
            }

        bottomSheetDialog.show()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

}
