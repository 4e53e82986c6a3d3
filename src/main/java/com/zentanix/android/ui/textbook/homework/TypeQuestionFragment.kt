/*
 * Shows one unit homework's questions grouped by question type, with how many in each group
 * already have an answer, and a button that opens either answering or the submitted result. The
 * homework arrives in the fragment arguments. Its distinct question ids are fetched from the
 * network on every render. Once questions arrive, the view model's history live data triggers
 * HistoryObserver, which copies saved answers onto the questions, groups them for the adapter, and
 * sets up the start button. A failed load shows the error layout, and tapping that layout runs the
 * whole render again.
 */
package com.zentanix.android.ui.textbook.homework

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.support.v4.content.ContextCompat
import android.support.v4.util.LongSparseArray
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.ExamAnswer
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.data.api.model.UnitHomeWorkHistory
import com.zentanix.android.data.api.model.UnitHomework
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.homework.HomeWorkQuestionFragment
import com.zentanix.android.ui.homework.HomeWorkResultFragment
import com.zentanix.android.ui.question.BaseQuestionFragment
import com.zentanix.android.util.QuestionUtil
import com.zentanix.android.vo.Status
import com.zentanix.android.vo.viewmodel.homework.UnitHomeWorkViewModel
import kotlinx.android.synthetic.main.fragment_type_question.*
import retrofit2.Call
import javax.inject.Inject

class TypeQuestionFragment : BaseFragment() {
    @Inject
    lateinit var apiHelper: ApiHelper
    @Inject
    lateinit var appExecutors: AppExecutors
    /**
     * Assigned in onViewCreated only after renderHomework has started, and every later use goes
     * through a safe call.
     */
    var viewModel: UnitHomeWorkViewModel? = null
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_type_question, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = UnitHomeWorkQuestionAdapter(this)
        // Retries reuse the same homework, because renderHomework keeps no state of its own
        // between calls.
        renderHomework(unitHomework)
        layout_error.setOnClickListener {
            renderHomework(unitHomework)
        }
        viewModel = getViewModel(UnitHomeWorkViewModel::class.java)
    }

    /**
     * Set in onCreate, which runs before onViewCreated, so the render and HistoryObserver can read
     * it without checks.
     */
    lateinit var unitHomework: UnitHomework
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key must match the one written by newInstance; a fragment created without arguments
        // throws here.
        unitHomework = arguments!!.getSerializable("unitHomework") as UnitHomework
    }

    companion object Factory {
        fun newInstance(unitHomework: UnitHomework): TypeQuestionFragment {
            val fragment = TypeQuestionFragment()
            val args = Bundle()
            args.putSerializable("unitHomework", unitHomework)
            fragment.arguments = args
            return fragment
        }
    }

    private fun renderHomework(unitHomework: UnitHomework?) {
        // Covers both a null homework and an empty question list, and hides the error image so
        // nothing suggests a retry.
        if (unitHomework?.questionobjs.isNullOrEmpty()) {
            showError("本次作业没有习题内容！")
            image_error.visibility = View.GONE
            errorText?.text = "本次作业没有习题内容！"
            return
        }
        // Repeated ids are sent once. For example, question ids 5, 7, 5 become the request string
        // "5,7".
        val questionids =
                unitHomework?.questionobjs?.map { it.questionid }?.distinct()?.joinToString(",") ?: return

        // Empty holder that the loader uses as its store; it is filled only by a successful fetch.
        val cachedQuestions = ArrayList<Question>()


        val liveData = QuestionDetailLoader(questionids, cachedQuestions, appExecutors, this).asLiveData()

        liveData.observe(this, Observer { value ->
            if (value != null) {
                when (value.status) {
                    Status.SUCCESS -> {
                        // A successful response with no questions is shown like a homework without
                        // content instead of an empty list.
                        if (value.data.isNullOrEmpty()) {
                            showError("本次作业没有习题内容！")
                            errorText?.text = "本次作业没有习题内容！"
                            image_error.visibility = View.GONE
                            return@Observer
                        }
                        showContent()
                        showQuestionList(value.data!!)
                    }
                    Status.ERROR -> {
                        showError(value.message)
                        // The image stays visible here, unlike the empty cases, because
                        // layout_error is the retry target.
                        image_error.visibility = View.VISIBLE
                    }
                    Status.LOADING -> {
                        showProgress(R.string.loading)
                    }
                }
            }
        })
    }

    private fun showQuestionList(data: ArrayList<Question>) {
        // Each retry reaches this method again, so earlier observers are removed first; otherwise
        // several HistoryObservers would each rebuild the list.
        viewModel?.historyLiveData?.removeObservers(this)
        viewModel?.historyLiveData?.observe(this, HistoryObserver(this, data))
    }

    /**
     * Backs the network resource with an in-memory list: every load fetches, saveCallResult
     * replaces the list contents, and loadFromDb hands that same list back as the result.
     */
    class QuestionDetailLoader(private val questionIds: String, private val cachedList: ArrayList<Question>, executors: AppExecutors, private val fragment: TypeQuestionFragment) : NetworkBoundResource<ArrayList<Question>, ArrayList<Question>>(executors) {
        override fun saveCallResult(item: ArrayList<Question>) {
            cachedList.clear()
            cachedList.addAll(item)
        }

        override fun shouldFetch(data: ArrayList<Question>?): Boolean {
            return true
        }

        override fun loadFromDb(): ArrayList<Question> {
            return cachedList
        }

        override fun createCall(): Call<ApiResponse<ArrayList<Question>>> {
            return fragment.apiHelper.getQuestionDetail(questionIds)
        }
    }

    /**
     * Runs each time the history live data changes, reusing the question list passed in at
     * construction.
     */
    class HistoryObserver(private val fragment: TypeQuestionFragment, private val questions: ArrayList<Question>) : Observer<LongSparseArray<UnitHomeWorkHistory>?> {

        override fun onChanged(histories: LongSparseArray<UnitHomeWorkHistory>?) {
            onHistoryLoaded(histories)
        }

        class QuestionSequenceComparator : Comparator<Question> {
            override fun compare(o1: Question, o2: Question): Int {
                // Arguments are swapped, so the order is descending by sequence; the sequence
                // strings must parse as integers. For example, "0", "2", "1" sort to "2", "1",
                // "0".
                return compareValues(Integer.parseInt(o2.question_sequence), Integer.parseInt(o1.question_sequence))
            }

        }


        /**
         * Matches answers by ExamAnswer equality using a probe with an empty answer. Answers are
         * written onto the shared Question objects, so the unsorted field passed to grouping below
         * carries them as well.
         */
        fun onHistoryLoaded(histories: LongSparseArray<UnitHomeWorkHistory>?) {
            //填充习题的答案
            val answers = fragment.viewModel?.getExamAnswers(fragment.unitHomework.practiceid.toString()) ?: arrayListOf<ExamAnswer>()
            val itemsHolder = ArrayMap<String, ArrayList<ExamAnswer>>()
            // Descending order makes the entries of a type "107" question with sequence above 0
            // reach itemsHolder before that question's sequence "0" entry is visited.
            val questions = questions.sortedWith(QuestionSequenceComparator())
            questions.forEach { question ->
                val answer = ExamAnswer(question.questionid, question.question_sequence, "")
                if (answers.contains(answer)) {
                    val existingAnswer = answers[answers.indexOf(answer)]
                    if (question.questiontypeid == "107") {
                        if (itemsHolder[question.questionid] == null) {
                            itemsHolder[question.questionid] = arrayListOf()
                        }
                        itemsHolder[question.questionid]?.add(existingAnswer)
                    }
                    // The matched answer is copied for every question type; for type "107" the
                    // sequence "0" entry may be overwritten just below.
                    question.userAnswer = existingAnswer.answer
                }
                if (question.questiontypeid == "107" && question.question_sequence == "0") {
                    val items = itemsHolder[question.questionid]
                    // Elvis binds tighter than the comparison, so a missing list counts as 0 and
                    // leaves the earlier answer unchanged.
                    if (items?.count { !TextUtils.isEmpty(it.answer) } ?: 0 > 0) {
                        // The sequence "0" entry takes every collected sub-answer as JSON,
                        // including empty ones, once at least one is filled in.
                        val json = Gson().toJson(items)
                        question.userAnswer = json
                    }
                }
            }

            val groupedQuestions = QuestionUtil.groupQuestionsGeneric(this.questions)
            val unitHomework = fragment.unitHomework

            val typeQuestions = ArrayMap<String, ArrayList<Question>>()

            // Each key's list is created on first use, so every list given to the adapter has at
            // least one question.
            groupedQuestions.forEach { questItem ->
                if (typeQuestions[questItem.questTypeName] == null) {
                    typeQuestions[questItem.questTypeName] = arrayListOf()
                }
                typeQuestions[questItem.questTypeName]?.add(questItem)
            }
            fragment.title.text = "试题列表"
            (fragment.recyclerView.adapter as? UnitHomeWorkQuestionAdapter)?.setNewData(ArrayList(typeQuestions.values))
            // The text is decided when history arrives, while the click handler checks history
            // again when tapped.
            fragment.startButton.text = if (fragment.viewModel?.hasHistory(fragment.unitHomework.practiceid.toString()) == true) "已提交，查看解析" else "开始答题"

            fragment.startButton.setOnClickListener {
                if (fragment.viewModel?.hasHistory(fragment.unitHomework.practiceid.toString()) == true) {
                    // Pops any earlier question or result screen stored under this name before
                    // adding the result, so they do not pile up on the back stack.
                    fragment.activity?.supportFragmentManager?.popBackStack("HomeWorkQuestionFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    fragment.activity?.supportFragmentManager?.beginTransaction()
                            ?.add(R.id.main_content, HomeWorkResultFragment.newInstance(
                                    fragment.unitHomework.practiceid.toString(), fragment.unitHomework.practicedescription,
                                    groupedQuestions).also { it.listener = object : UnitHomeWorkFragment.HomeWorkCallback {
                                // The result screen gets no-op callbacks, so viewing it changes no
                                // stored answers.
                                override fun onExamAnswersLoaded(answers: List<ExamAnswer>) {
                                }

                                override fun onExamAnswersUpdated(answers: List<ExamAnswer>) {
                                }
                            } })
                            ?.addToBackStack("HomeWorkQuestionFragment")
                            ?.commit()
                } else {
                    val questionFragment = HomeWorkQuestionFragment.newInstance(
                            unitHomework.practiceid.toString(), unitHomework.practicedescription,
                            groupedQuestions, BaseQuestionFragment.Mode.Edit)
                    questionFragment.callback = object : UnitHomeWorkFragment.HomeWorkCallback {
                        override fun onExamAnswersLoaded(answers: List<ExamAnswer>) {
                            // Answers reported when the question screen loads are saved, and
                            // updates are submitted, both through that screen's own view model.
                            questionFragment.getViewModel(UnitHomeWorkViewModel::class.java)?.saveExamAnswers(unitHomework, answers)
                        }

                        override fun onExamAnswersUpdated(answers: List<ExamAnswer>) {
                            questionFragment.getViewModel(UnitHomeWorkViewModel::class.java)?.submitExamAnswers(unitHomework, answers)
                        }
                    }
                    fragment.addFragmentToBackStack(questionFragment, "HomeWorkQuestionFragment")
                }
            }
        }
    }

    class UnitHomeWorkQuestionAdapter(val fragment: TypeQuestionFragment) : BaseQuickAdapter<ArrayList<Question>, BaseViewHolder>(R.layout.item_unit_homework_question) {
        override fun convert(helper: BaseViewHolder, item: ArrayList<Question>) {
            // The group title comes from the first question, which is safe because every group
            // list is non-empty.
            helper.setText(R.id.typeNameText, item[0].questTypeName)

            // A question with children counts as done when any child has an answer. For example, 2
            // answered out of 3 gives "2/3" in gray, and 3 out of 3 gives the completed label in
            // green.
            val completedCount = item.filter {
                if (it.childQuestion.isNullOrEmpty()) {
                    !TextUtils.isEmpty(it.userAnswer)
                } else {
                    it.childQuestion!!.count { !TextUtils.isEmpty(it.userAnswer) } > 0
                }
            }.size
            if (completedCount == item.size) {
                helper.setText(R.id.speedText, "已完成")
                helper.setTextColor(R.id.speedText, ContextCompat.getColor(mContext, R.color.light_green))
            } else {
                helper.setText(R.id.speedText, "$completedCount/${item.size}")
                helper.setTextColor(R.id.speedText, ContextCompat.getColor(mContext, R.color.gray))
            }

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
