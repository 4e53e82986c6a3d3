/*
 * Lists the students of one paper homework, grouped by class, with each student's submission
 * state, and opens a correcting screen for students who have handed in. The homework arrives
 * through the arguments bundle that newInstance fills and onCreate reads. onViewCreated sets up
 * the toolbar, the list and the retry and refresh triggers, then calls loadData. loadData fetches
 * from the network, flattens the result into a header-and-student section list, and reflects
 * loading, error or success in the view. When a correction is submitted, the correcting screen's
 * listener calls loadData so the states shown stay current.
 */
package com.zentanix.android.ui.teacher

import android.arch.lifecycle.Observer
import android.graphics.Color
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.SectionEntity
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.PaperHomeWork
import com.zentanix.android.data.api.model.PaperWorkAnswerInfo
import com.zentanix.android.data.api.model.Student
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.Logger
import com.zentanix.android.vo.Status
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.backgroundResource
import retrofit2.Call
import javax.inject.Inject

/**
 * Teachers manage the assignments of the students
 */
class StudentPaperWorkFragment : BaseFragment() {

    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var apiHelper: ApiHelper

    /**
     * Assigned in onCreate, so any use before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var paperHomeWork: PaperHomeWork

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needs an arguments bundle with a serializable "paperHomeWork" entry; only newInstance
        // supplies one, and other construction paths fail on the non-null assertion.
        paperHomeWork = arguments!!.getSerializable("paperHomeWork") as PaperHomeWork
    }

    companion object {
        fun newInstance(paperHomeWork: PaperHomeWork): StudentPaperWorkFragment {
            val args = Bundle()
            args.putSerializable("paperHomeWork", paperHomeWork)
            val fragment = StudentPaperWorkFragment()
            fragment.arguments = args
            return fragment
        }
    }


    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_student_paper_work_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<Toolbar>(R.id.toolbar_base).visibility = View.VISIBLE
        view.findViewById<Toolbar>(R.id.toolbar_base).title = "自制作业-" + paperHomeWork.title
        view.findViewById<Toolbar>(R.id.toolbar_base).navigationIconResource = R.drawable.ic_action_back
        view.findViewById<Toolbar>(R.id.toolbar_base).setNavigationOnClickListener { activity?.onBackPressed() }

        view.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        view.findViewById<RecyclerView>(R.id.recyclerView).adapter = StudentPaperWorkStateAdapter().apply {
            // Only stateText reports child clicks, since convert registers just that view. Header
            // entries have a null t, so the safe call skips them. Status 0 does nothing, while any
            // other status opens the correcting screen. The name passed falls back from fullname
            // to realname to an empty string.
            setOnItemChildClickListener { _, _, position ->
                val item = getItem(position)
                if (item != null) {
                    item.t?.also {
                        if (it.status != 0) {
                            PaperWorkCorrectFragment.newInstance(it.user_id, it.fullname
                                    ?: it.realname ?: "", paperHomeWork.id).apply {
                                listener = (object : PaperWorkCorrectFragment.OnSubmitListener {
                                    override fun onSubmitted() {
                                        this@StudentPaperWorkFragment.loadData()
                                    }
                                })
                            }.also {
                                addFragment(it)
                            }
                        }
                    }

                }
            }
        }

        loadData()

        view.findViewById<View>(R.id.layout_error).setOnClickListener {
            loadData()
        }

        view.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            loadData()
        }
    }

    private fun loadData() {
        val section = ArrayList<SectionEntity<Student>>()

        // shouldFetch always returns true, so each loadData call goes to the network. loadFromDb
        // serves the in-memory section list rather than stored data.
        val resource = object : NetworkBoundResource<ArrayList<SectionEntity<Student>>, ArrayList<PaperWorkAnswerInfo>>(appExecutors = appExecutors) {
            override fun shouldFetch(data: ArrayList<SectionEntity<Student>>?): Boolean {
                return true
            }

            override fun loadFromDb(): ArrayList<SectionEntity<Student>> {
                return getSections()
            }

            fun getSections(): ArrayList<SectionEntity<Student>> = section

            override fun createCall(): Call<ApiResponse<ArrayList<PaperWorkAnswerInfo>>> = apiHelper.getClassStudentPaperWork(paperHomeWork.id)


            // The list is cleared first, so a reload replaces the old entries instead of appending
            // to them. For each class, one header entry is added, then one entry per student. Each
            // student entry's header is set to the class name, which convert shows as the class
            // label. For example, class A with two students and class B with one student gives
            // five entries: header A, A1, A2, header B, B1.
            override fun saveCallResult(item: ArrayList<PaperWorkAnswerInfo>) {
                section.clear()
                item.forEachIndexed { _, paperWorkAnswerInfo ->
                    section.add(
                            object : SectionEntity<Student>(true, paperWorkAnswerInfo.class_name) {})

                    section.addAll(paperWorkAnswerInfo.studentList.map { student ->
                        object : SectionEntity<Student>(student) {
                        }.apply {
                            this.header = paperWorkAnswerInfo.class_name

                        }
                    })
                }
            }
        }

        // Each loadData call builds a new resource and adds another observer tied to this
        // fragment's lifecycle. The non-null view assertions assume the view still exists when
        // results arrive.
        resource.asLiveData().observe(this, Observer { result ->
            result?.let {
                Logger.DebugLog.log(result.status)
                when (result.status) {
                    Status.LOADING -> {
                        // An empty list shows the full-page loading state. A list that already has
                        // rows keeps them visible and shows only the swipe spinner.
                        if ((view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter?.itemCount
                                        ?: 0) == 0)
                            showLoading()
                        else
                            view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true
                    }

                    Status.ERROR -> {
                        // The spinner is turned off here as well, so a failed pull-to-refresh does
                        // not leave it spinning.
                        showError(it.message)
                        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                    }

                    Status.SUCCESS -> {
                        showContent()
                        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                        (view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter as? StudentPaperWorkStateAdapter)?.setNewData(section)
                    }
                }
            }
        })
    }


    /**
     * Header entries use the header layout and student entries use the item layout. The list
     * starts empty until the first successful load.
     */
    class StudentPaperWorkStateAdapter : BaseSectionQuickAdapter<SectionEntity<Student>, BaseViewHolder>(R.layout.item_student_paper_work_state, R.layout.header_student_paper_work_state, ArrayList()) {
        override fun convertHead(helper: BaseViewHolder, item: SectionEntity<Student>) {
            helper.setText(R.id.text_group_name, item.header)
        }

        override fun convert(helper: BaseViewHolder, item: SectionEntity<Student>) {
            helper.setText(R.id.text_class_name, item.header)
            helper.setText(R.id.text_student_name, item.t.fullname ?: item.t.realname)
            // Status values 0, 1 and 2 each get their own label, text color and background, and
            // any other value is shown the same way as 0. These three mappings must stay in step
            // with each other.
            helper.setText(R.id.stateText, when (item.t.status) {
                0 -> "未提交"
                1 -> "未批改"
                2 -> "已批改"
                else -> "未提交"
            })
            helper.setTextColor(R.id.stateText, when (item.t.status) {
                0 -> Color.GRAY
                1 -> Color.RED
                2 -> Color.BLUE
                else -> Color.GRAY
            }
            )
            helper.getView<AppCompatTextView>(R.id.stateText).backgroundResource = when (item.t.status) {
                0 -> R.drawable.round_gray_rect
                1 -> R.drawable.round_red_rect
                2 -> R.drawable.round_blue_rect
                else -> R.drawable.round_gray_rect
            }

            // Without this registration, taps on stateText would never reach the child-click
            // listener set in onViewCreated.
            helper.addOnClickListener(R.id.stateText)
        }
    }


}
