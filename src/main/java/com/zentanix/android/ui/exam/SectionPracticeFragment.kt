/*
 * Lists the test papers of one section practice. Each row shows either its question count or a
 * correct-answer tally rebuilt from answers saved in shared preferences. The fragment reads its
 * SectionPractice argument in onCreate and hands it to the view model in onViewCreated. The view
 * model's sectionPracticeData then fills the toolbar title and the adapter. Tapping a row's button
 * loads that row's questions through the view model and adds an ExamSectionPracticeFragment on
 * top, on the back stack. The adapter finds its preference file and keys from the fragment's
 * current user id.
 */
package com.zentanix.android.ui.exam

import android.arch.lifecycle.Observer
import android.content.Context
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zentanix.android.R
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.data.api.model.SectionPractice
import com.zentanix.android.data.api.model.SectionPracticeDetail
import com.zentanix.android.data.api.model.User
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.entrance.ExamSectionPracticeFragment
import com.zentanix.android.util.Logger
import com.zentanix.android.util.QuestionUtil
import com.zentanix.android.vo.Status
import com.zentanix.android.vo.viewmodel.exam.SectionPracticeModel
import kotlinx.android.synthetic.main.fragment_section_practice.*
import kotlinx.android.synthetic.main.fragment_section_practice.view.*
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.appcompat.v7.titleResource

class SectionPracticeFragment : BaseFragment() {

    /**
     * Set in onUserChanged to the same "<userid>SectionPractice" name that the adapter builds on
     * its own when it reads saved answers.
     */
    private var sharedPrefsName: String? = null

    companion object {
        /**
         * The practice is stored under the "SectionPractice" key that onCreate reads back, so
         * SectionPractice must be Serializable.
         */
        fun newInstance(sectionPractice: SectionPractice): SectionPracticeFragment {
            val fragment = SectionPracticeFragment()
            fragment.apply {
                arguments = Bundle().apply {
                    putSerializable("SectionPractice", sectionPractice)
                }
            }
            return fragment
        }
    }

    private lateinit var sectionPractice: SectionPractice
    private var viewModel: SectionPracticeModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment must be built through newInstance; if the argument is absent, this cast of
        // null to a non-null type throws.
        sectionPractice = arguments?.getSerializable("SectionPractice") as SectionPractice
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_section_practice, container, false)

        view.swipeRefreshLayout.isEnabled = false

        view.sectionDetailRecyclerView.layoutManager = LinearLayoutManager(view.context)
        view.sectionDetailRecyclerView.adapter = SectionPracticeDetailAdapter(this).apply {
            // Only child views registered with addOnClickListener in convert (the row's
            // itemButton) reach this listener.
            onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { _, _, position ->
                val item = getItem(position)
                if (item != null) {
                    // Each tap calls loadQuestions again and attaches a new observer bound to this
                    // fragment's lifecycle. The observer sees LOADING and then SUCCESS or ERROR.
                    viewModel?.loadQuestions(item.questionids)?.observe(this@SectionPracticeFragment, Observer {
                        if (it != null) {
                            when (it.status) {
                                Status.SUCCESS -> {
                                    hideProgress()
                                    it.data?.forEach {
                                        // practice is the adapter field set when
                                        // sectionPracticeData emits; before that it is null, and
                                        // each question gets empty section id and name.
                                        it.sectionid = practice?.sectionid ?: ""
                                        it.sectionname = practice?.sectionname ?: ""
                                    }

                                    // The !! throws if a SUCCESS result carries no data. The new
                                    // fragment is added over main_content rather than replacing
                                    // it, so pressing back returns to this list.
                                    fragmentManager?.beginTransaction()?.add(R.id.main_content, ExamSectionPracticeFragment.newInstance(item, it.data!!, 0, false))
                                            ?.addToBackStack("EntranceQuestionsFragment")
                                            ?.commit()
                                }
                                Status.LOADING -> {
                                    showState(R.string.loading)
                                }
                                Status.ERROR -> {
                                    hideProgress()
                                    it.message?.let { message -> showMessage(message) }
                                }
                            }
                        }
                    })
                }
            }
        }
        return view
    }

    override fun onUserChanged(user: User, repeated: Boolean) {
        super.onUserChanged(user, repeated)
        // For example, user id "42" gives "42SectionPractice".
        sharedPrefsName = "${user.userid}SectionPractice"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar_base.apply {
            visibility = View.VISIBLE
            navigationIconResource = R.drawable.ic_action_back
            setNavigationOnClickListener {
                activity?.onBackPressed()
            }
            titleResource = R.string.section_practice
        }

        viewModel = getViewModel(SectionPracticeModel::class.java)
        // practice is assigned before setNewData, so a click after the data arrives stamps
        // questions with this practice's section.
        viewModel?.sectionPracticeData?.observe(this, Observer {
            it?.let {
                Logger.e("Update getCurrentSectionPractice")
                toolbar_base.title = it.sectionname
                sectionDetailRecyclerView.run {
                    (adapter as SectionPracticeDetailAdapter).practice = it
                    (adapter as SectionPracticeDetailAdapter).setNewData(it.detail)
                }
            }
        })
        // Hands the argument to the view model, which produces the sectionPracticeData that the
        // observer above consumes.
        viewModel?.setSectionPractice(sectionPractice)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Keeps the fragment so convert can read the current user when it builds preference names.
     */
    internal class SectionPracticeDetailAdapter(val fragment: SectionPracticeFragment) : BaseQuickAdapter<SectionPracticeDetail, BaseViewHolder>(R.layout.item_section_practice_detail) {
        var practice: SectionPractice? = null

        override fun convert(helper: BaseViewHolder, item: SectionPracticeDetail) {
            helper.setText(R.id.itemName, item.testpapername)
            // For user "42", testpaper "7" and questionids "1,2", this reads file
            // "42SectionPractice", key "427_section1,2". If the user is null, the template inserts
            // "null". A missing key yields "".
            val stringAnswerList = mContext?.getSharedPreferences("${fragment.user?.userid}SectionPractice", Context.MODE_PRIVATE)?.getString("${fragment.user?.userid}${item.testpaperid}_section${item.questionids}", "")
            if (!stringAnswerList.isNullOrEmpty()) {
                val answerList = Gson().fromJson<List<Question>>(stringAnswerList, object : TypeToken<List<Question>>() {

                }.type)
                var correctCount = 0
                answerList.forEach {
                    // A question with children is scored child by child unless its type id is
                    // "107"; every other question, including a type "107" one with children, is
                    // scored as a single answer.
                    if (!it.childQuestion.isNullOrEmpty() && it.questiontypeid != "107") {
                        it.childQuestion?.forEach {
                            // Unanswered entries are skipped, and each correct one adds 1. For
                            // example, three children with two answered and one of those correct
                            // add 1.
                            if (it.userAnswer.isNullOrEmpty()) {
                                //Do Nothing
                            } else {
                                if (QuestionUtil.checkAnswer(it, it.userAnswer)) {
                                    correctCount += 1
                                }
                            }
                        }

                    } else {
                        if (it.userAnswer.isNullOrEmpty()) {
                            //Do Nothing
                        } else {
                            if (QuestionUtil.checkAnswer(it, it.userAnswer)) {
                                correctCount += 1
                            }
                        }

                    }
                }
                helper.getView<TextView>(R.id.itemName).setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent))
                helper.getView<TextView>(R.id.itemCount).setTextColor(ContextCompat.getColor(mContext, R.color.divider_red))
                // The denominator is the row's questioncount, not the number of entries scored,
                // giving for example "正确率 3/10".
                helper.setText(R.id.itemCount, "正确率 $correctCount/${item.questioncount}")
            } else {
                // This branch resets both colors to black, because a recycled row may still carry
                // the accent and red colors from the scored branch.
                helper.setText(R.id.itemCount, "共 ${item.questioncount} 题")
                helper.getView<TextView>(R.id.itemName).setTextColor(ContextCompat.getColor(mContext, R.color.black))
                helper.getView<TextView>(R.id.itemCount).setTextColor(ContextCompat.getColor(mContext, R.color.black))
            }
            // Registers itemButton so that taps on it reach the fragment's
            // OnItemChildClickListener.
            helper.addOnClickListener(R.id.itemButton)
        }

    }
}
