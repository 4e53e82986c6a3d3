/*
 * Shows the questions of a test paper model's first section as pages in a ViewPager, and lets the
 * teacher delete the shown question and have it replaced. onViewCreated flattens every question
 * type of that section into questions, groups them into pages and builds one BaseQuestionFragment
 * per page. Deleting removes the question from questions, then asks the server for one question of
 * the same type. When that request succeeds, the result is put at the front of questions and the
 * pages and fragments are rebuilt. Index i of pages and index i of adapter.fragments must stay the
 * same question, because the delete menu and the page listener both use the pager's current item
 * for them.
 */
package com.zentanix.android.ui.teacher.features

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.data.api.model.QuestionTypeInfo
import com.zentanix.android.data.api.model.QuestionTypeQuestion
import com.zentanix.android.data.api.model.TestPaperModelInfo
import com.zentanix.android.data.api.model.TestPaperSection
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.question.BaseQuestionFragment
import com.zentanix.android.util.Logger
import com.zentanix.android.util.QuestionUtil
import com.zentanix.android.vo.Resource
import com.zentanix.android.vo.Status
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.support.v4.onPageChangeListener
import retrofit2.Call
import javax.inject.Inject

/**
 * Fragment for previewing test paper model.
 */
class TestPaperModelPreviewFragment : BaseFragment() {

    /**
     * Used by NetworkBoundResource in loadQuestionList.
     */
    @Inject
    lateinit var appExecutors: AppExecutors

    /**
     * Makes the request for replacement questions.
     */
    @Inject
    lateinit var apiHelper: ApiHelper

    private lateinit var info: TestPaperModelInfo
    /**
     * Created in onViewCreated, so the later !! uses depend on the view having been created first.
     */
    var adapter: HomeWorkQuestionFragmentAdapter? = null

    /**
     * Set by the host and called with the flat question list after each successful rebuild.
     */
    var listener: QuestionsListener? = null

    /**
     * The flat list across all question types of the first section, in load order; pages is
     * derived from it.
     */
    var questions = ArrayList<QuestionTypeQuestion>()

    // The pages as grouped, in pager order: a group's children are inside their parent's page.
    private var pages = ArrayList<QuestionTypeQuestion>()

    companion object Factory {
        // Stores the model in the arguments under "info" so that onCreate can read it back;
        // onCreate throws if the fragment was made without arguments.
        fun newInstance(info: TestPaperModelInfo): TestPaperModelPreviewFragment {
            val fragment = TestPaperModelPreviewFragment()
            val bundle = Bundle()
            bundle.putSerializable("info", info)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.info = arguments!!.getSerializable("info") as TestPaperModelInfo
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.layout_view_pager, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val swipeRefreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        // The shared layout has a SwipeRefreshLayout, but this screen has nothing to refresh.
        swipeRefreshLayout.isEnabled = false

        adapter = HomeWorkQuestionFragmentAdapter(childFragmentManager)

        val toolbar = view.findViewById<Toolbar>(R.id.toolbar_base)
        toolbar.visibility = View.VISIBLE
        // The title is null when the model has no sections.
        toolbar.title = info.sectionList.firstOrNull()?.sectionName
        toolbar.navigationIconResource = R.drawable.ic_action_back
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        toolbar.inflateMenu(R.menu.menu_delete)
        toolbar.setOnMenuItemClickListener {
            val currentIndex = view.findViewById<ViewPager>(R.id.viewPager).currentItem
            // The page index is checked against the pages, so deleting with no pages or an
            // out-of-range page does nothing, and the question deleted is the one shown.
            if (currentIndex in 0 until pages.size) {
                val question = pages[currentIndex]
                deleteQuestion(question)
            }
            true
        }

        // Preparing questions
        questions.clear()
        info.sectionList.firstOrNull()?.questionTypeInfoList?.forEach { info ->
            questions.addAll(ArrayList(info.questionEntries))
        }

        // Paging and children are reset before grouping, so any children added to a question by an
        // earlier grouping are not carried into this one.
        for (question in questions) {
            question.currentIndex = 1
            question.totalNumber = 1
            question.childQuestion.clear()
        }

        pages = QuestionUtil.groupQuestionsGeneric(questions)
        pages.forEach {
            // The cast throws unless every grouped page is a Question.
            val fragment = BaseQuestionFragment.newInstance(
                it as Question,
                BaseQuestionFragment.Mode.Show,
                false,
                BaseQuestionFragment.ExerciseType.Default,
                "",
                ""
            )
            adapter!!.fragments.add(fragment)
        }

        val viewPager = view.findViewById<ViewPager>(R.id.viewPager)
        viewPager.adapter = adapter

        viewPager.onPageChangeListener {
            onPageScrollStateChanged {
                // Other states are ignored.
                when (it) {
                    // When the pager comes to rest, the current page is told it is shown. When a
                    // drag starts, the page being left is told it is hidden.
                    ViewPager.SCROLL_STATE_IDLE -> (adapter!!.fragments[view.findViewById<ViewPager>(R.id.viewPager).currentItem] as? BaseQuestionFragment)?.onPageShown()
                    ViewPager.SCROLL_STATE_DRAGGING -> (adapter!!.fragments[view.findViewById<ViewPager>(R.id.viewPager).currentItem] as? BaseQuestionFragment)?.onPageHidden()
                }
            }
        }

    }

    private fun deleteQuestion(question: QuestionTypeQuestion) {
        Logger.DebugLog.e("删除题目" + question.questionid)

        // Removes every entry that has the deleted id, not just the shown one. The pager keeps its
        // old pages until the replacement request succeeds.
        val newQuestions = questions.filter {
            it.questionid != question.questionid
        }

        questions = ArrayList(newQuestions)

        // Builds a request for one replacement question of the deleted question's type. Its
        // section and type are new objects, so this.info's first section (the paper model's own)
        // keeps its questions while the request runs and if it fails.
        val newInfo = TestPaperModelInfo()
        newInfo.level = info.level
        // With no sections, the request carries no section. With no type info on the question, the
        // section has no type.
        info.sectionList.firstOrNull()?.let { first ->
            val section = TestPaperSection()
            section.sectionId = first.sectionId
            section.sectionName = first.sectionName
            newInfo.sectionList.add(section)
            question.info?.let { info ->
                section.questionTypeInfoList.add(QuestionTypeInfo().apply {
                    typeId = info.typeId
                    typeName = info.typeName
                    score = info.score
                    countEditable = info.countEditable
                    scoreEditable = info.scoreEditable
                    // Asks for exactly one replacement question.
                    count = 1
                })
            }
        }

        loadQuestionList(newInfo)
    }

    /**
     * Loads questions by model.
     */
    private fun loadQuestionList(testPaperModelInfo: TestPaperModelInfo) {
        // The result store passed to NetworkBoundResource: loadFromDb returns it and
        // saveCallResult fills it.
        var holder = TestPaperModelInfo()
        object : NetworkBoundResource<TestPaperModelInfo, TestPaperModelInfo>(appExecutors) {

            override fun shouldFetch(data: TestPaperModelInfo?): Boolean {
                // Always fetches, so every call makes a network request.
                return true
            }

            override fun loadFromDb(): TestPaperModelInfo {
                return holder
            }

            override fun createCall(): Call<ApiResponse<TestPaperModelInfo>> {
                return apiHelper.getQuestionListByModel(Gson().toJson(testPaperModelInfo))
            }

            override fun saveCallResult(item: TestPaperModelInfo) {
                // Links each returned question to its type, so that a replacement question can
                // itself be deleted and replaced later.
                for (s in item.sectionList) {
                    s.questionTypeInfoList.forEach { qi ->
                        qi.questionEntries.forEach {
                            it.info = qi
                        }
                    }
                }
                // Replaces the sections in place, so the object that loadFromDb returns sees the
                // new data.
                holder.sectionList.clear()
                holder.sectionList.addAll(item.sectionList)
            }

        }.asLiveData().observe(this, Observer<Resource<TestPaperModelInfo>> { resource ->
            if (resource != null) {
                when (resource.status) {
                    Status.SUCCESS -> {
                        hideLoading()
                        resource.data?.let { loadedHolder ->
                            holder = loadedHolder
                            // On success, holder is replaced by the data that was delivered.
                            holder.fetched = true
                            Logger.DebugLog.e(holder.toString())
                            populateQuestions(holder)
                        }
                    }
                    Status.ERROR -> {
                        hideLoading()
                        resource.message?.let { showMessage(it) }
                    }
                    Status.LOADING -> {
                        // The loading state stays shown until SUCCESS or ERROR hides it.
                        showState(R.string.submiting)
                    }
                }
            }
        })
    }

    private fun populateQuestions(info: TestPaperModelInfo) {
        // Only the entries of the first type in the first section are taken. For example, with
        // questions [A, C] after B was deleted and a returned entry D, questions becomes [D, A,
        // C].
        info.sectionList.firstOrNull()?.let { section ->
            section.questionTypeInfoList?.firstOrNull()?.let { questionTypeInfo ->
                questionTypeInfo.questionEntries?.let { list ->
                    questions.addAll(0, list)
                }
            }
        }

        adapter!!.apply {
            fragments.clear()
            for (question in questions) {
                question.currentIndex = 1
                question.totalNumber = 1
                question.childQuestion.clear()
            }

            // Regrouping the full list, and not just the new entries, keeps pages and fragments
            // aligned with questions.
            pages = QuestionUtil.groupQuestionsGeneric(questions)
            pages.forEach {
                val fragment = BaseQuestionFragment.newInstance(
                    it as Question,
                    BaseQuestionFragment.Mode.Show,
                    false,
                    BaseQuestionFragment.ExerciseType.Default,
                    "",
                    ""
                )
                fragments.add(fragment)
            }

            // Because getItemPosition returns POSITION_NONE, every page is rebuilt from the new
            // fragments, not kept.
            notifyDataSetChanged()
        }

        listener?.onQuestionsChanged(questions)
    }

    /**
     * Serves the prepared fragments by position; fragments must be filled before the adapter is
     * set or notified.
     */
    class HomeWorkQuestionFragmentAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {
        var fragments: ArrayList<BaseQuestionFragment> = ArrayList()

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItemPosition(`object`: Any): Int {
            // FragmentStatePagerAdapter otherwise keeps pages it already holds, which would show
            // deleted questions after notifyDataSetChanged.
            return PagerAdapter.POSITION_NONE
        }
    }

    /**
     * Lets the host follow the question list after a replacement has loaded.
     */
    interface QuestionsListener {
        fun onQuestionsChanged(questions: ArrayList<QuestionTypeQuestion>)
    }

}
