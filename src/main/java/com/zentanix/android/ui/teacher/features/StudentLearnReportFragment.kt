/*
 * Builds a class-wide report of student learning activity: it fetches the class's student reports,
 * then shows a pie chart and a ranked list for the event group picked in a tab bar. loadReport
 * drives a NetworkBoundResource whose saveCallResult refills studentReports, and on success
 * filterEventsByTab re-renders the current tab. Each tab builds filtered copies of studentReports
 * with copyWithEvents, sorts them by event count, feeds them to renderPieChart and swaps in a
 * fresh list adapter with a header row. teacherClass must be set in onCreate before onViewCreated
 * uses it, and setupPieChart runs before the first load so later renders only supply data.
 */
package com.zentanix.android.ui.teacher.features

import android.arch.lifecycle.Observer
import android.graphics.Color
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.utils.ViewPortHandler
import com.google.gson.Gson
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.BatchTestRecord
import com.zentanix.android.data.api.model.StudentReport
import com.zentanix.android.data.api.model.TeacherClass
import com.zentanix.android.data.api.model.UserEvent
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.vo.Status
import com.zentanix.android.vo.viewmodel.UserEventModel
import javax.inject.Inject
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import retrofit2.Call

class StudentLearnReportFragment : BaseFragment() {

    /**
     * Read from the fragment arguments in onCreate. It gives the toolbar title and the class id
     * sent with the report request.
     */
    lateinit var teacherClass: TeacherClass

    @Inject
    internal lateinit var appExecutors: AppExecutors

    @Inject
    internal lateinit var apiHelper: ApiHelper

    /**
     * Unfiltered server result shared by the whole fragment: the resource writes it and reads it
     * back, and every tab switch filters copies of it, so it is never changed by filtering.
     */
    val studentReports = ArrayList<StudentReport>()

    companion object ReportFragmentFactory {

        // The "info" key must match the one read in onCreate, or the cast there fails.
        fun newInstance(teacherClass: TeacherClass): StudentLearnReportFragment {
            val fragment = StudentLearnReportFragment()

            val args = Bundle()
            args.putSerializable("info", teacherClass)
            fragment.arguments = args
            return fragment
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Non-null assertion: creating the fragment without newInstance, and so without arguments,
        // throws here.
        arguments!!.apply {
            teacherClass = getSerializable("info") as TeacherClass
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_student_learn_report, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        val toolBar = requireView().findViewById<Toolbar>(R.id.toolbar_base)
        toolBar.visibility=View.VISIBLE
        toolBar.title = "${teacherClass.class_name}学生学情分析"
        toolBar.navigationIconResource = R.drawable.ic_action_back
        toolBar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        requireView().findViewById<RecyclerView>(R.id.studentReportRecyclerView).apply {

            layoutManager = LinearLayoutManager(this@StudentLearnReportFragment.context)

            // Placeholder adapter only; the first successful load replaces it with a freshly built
            // one that has a header.
            adapter = UserEventAdapter()

        }

        requireView().findViewById<TabLayout>(R.id.eventTabLayout).apply {
            setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Reselecting or leaving a tab does nothing; only a newly selected tab
                    // re-filters the already loaded data without a new request.
                    filterEventsByTab(tab.position)
                }

                override fun onTabReselected(tab: TabLayout.Tab) {

                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                }
            })
        }

        // Sets only static chart styling; entries and centre text are supplied later by
        // renderPieChart once data arrives.
        setupPieChart()

        loadReport()

        // Tapping the error layout retries by building a new resource and observer from scratch.
        requireView().findViewById<View>(R.id.layout_error).setOnClickListener {
            loadReport()
        }
    }

    private fun loadReport() {

        // The "database" here is just the in-memory studentReports list, so loadFromDb hands back
        // whatever the last successful call stored.
        val livedata = object : NetworkBoundResource<ArrayList<StudentReport>, ArrayList<StudentReport>>(appExecutors) {
            override fun saveCallResult(item: ArrayList<StudentReport>) {

                studentReports.apply {
                    // Clear before adding so a retry replaces the previous result instead of
                    // appending duplicate students.
                    clear()
                    addAll(item)
                }
            }

            override fun loadFromDb(): ArrayList<StudentReport> {
                return studentReports
            }

            // Always true, so every loadReport call goes to the network.
            override fun shouldFetch(data: ArrayList<StudentReport>?): Boolean = true

            override fun createCall(): Call<ApiResponse<ArrayList<StudentReport>>> {
                return apiHelper.getClassReport(teacherClass.classid)
            }

        }.asLiveData()

        // Observed with the fragment as lifecycle owner; each call to loadReport adds a new
        // LiveData and observer.
        livedata.observe(this, Observer {
            it?.also { resource ->
                when (resource.status) {
                    Status.SUCCESS -> {
                        showContent()

                        // Re-applies whatever tab is selected so fresh data appears in the current
                        // view instead of jumping back to the first tab.
                        filterEventsByTab(requireView().findViewById<TabLayout>(R.id.eventTabLayout).selectedTabPosition)

                    }
                    Status.ERROR -> {
                        // On error only the loading indicator is hidden; recovery is through the
                        // error layout's click handler.
                        hideLoading()
                    }
                    Status.LOADING -> {
                        showLoading()
                    }
                }
            }
        })

    }

    /**
     * Builds new StudentReport objects holding only events that match predicate, leaving
     * studentReports untouched. A null event list becomes an empty one, so students with no
     * matching events still appear, with a count of 0.
     */
    private fun copyWithEvents(predicate: (UserEvent) -> Boolean) = ArrayList(studentReports.map {
        StudentReport().apply {
            userId = it.userId
            userMobile = it.userMobile
            userName = it.userName
            userEventList = ArrayList(it.userEventList?.filter(predicate) ?: emptyList())
        }
    })

    private fun filterEventsByTab(tab: Int) {

        // Tab 1 hides the chart, although showBncReport still feeds it data.
        requireView().findViewById<PieChart>(R.id.pieChart).visibility =
                if (tab == 1) View.GONE else View.VISIBLE

        // Tab 1 keeps event types 19, 20 and 21 for the three-column layout; tabs 2 and 3 keep
        // their own groups; tab 0 and any other position fall through to type 2.
        when (tab) {
            1 -> {
                showBncReport(copyWithEvents {
                    it.eventType == 19 ||
                            it.eventType == 20 ||
                            it.eventType == 21
                }, VocabularyTestEventCountComparator<StudentReport>())
            }
            2 -> {
                showUserReport(copyWithEvents {
                    it.eventType == 8 ||
                            it.eventType == 9 ||
                            it.eventType == 10 ||
                            it.eventType == 18
                }, QuestionEventCountComparator<StudentReport>())
            }
            3 -> {
                showUserReport(copyWithEvents {
                    it.eventType == 5 ||
                            it.eventType == 6 ||
                            it.eventType == 7
                }, VideoEventCountComparator<StudentReport>())
            }
            else -> {
                showUserReport(copyWithEvents {
                    it.eventType == 2
                }, WordEventCountComparator<StudentReport>())
            }
        }

    }


    /**
     * Shared path for the single-count tabs: sort, draw the chart, then replace the list adapter.
     */
    private fun showUserReport(list: List<StudentReport>, comparator: Comparator<StudentReport>) {

        val orderedlist = list.sortedWith(comparator)

        // The chart gets the same order as the list, so the three labelled slices are the top
        // three rows.
        renderPieChart(ArrayList(orderedlist))

        // A new adapter and header are built on every call rather than updating the existing one.
        val adapter = UserEventAdapter()

        val headerView = LayoutInflater.from(context).inflate(R.layout.item_student_report, null)
        headerView.findViewById<AppCompatTextView>(R.id.rankTextView).text = "名次"
        headerView.findViewById<AppCompatTextView>(R.id.nameTextView).text = "姓名"
        headerView.findViewById<AppCompatTextView>(R.id.countTextView).text = "数量"


        adapter.setHeaderView(headerView)

        // The adapter is installed first, then read back from the RecyclerView to receive the
        // sorted data.
        requireView().findViewById<RecyclerView>(R.id.studentReportRecyclerView).adapter = adapter

        (requireView().findViewById<RecyclerView>(R.id.studentReportRecyclerView).adapter as UserEventAdapter)
                .setNewData(orderedlist)
    }

    /**
     * Orders by the number of events, largest first; a null list counts as 0. sortedWith is
     * stable, so ties keep server order. The three comparators below work the same way.
     */
    private class VocabularyTestEventCountComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T) = compareValues((o2 as StudentReport).userEventList?.size ?: 0,
                (o1 as StudentReport).userEventList?.size ?: 0)
    }

    private class QuestionEventCountComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T) = compareValues((o2 as StudentReport).userEventList?.size ?: 0,
                (o1 as StudentReport).userEventList?.size ?: 0)
    }

    private class VideoEventCountComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T) = compareValues((o2 as StudentReport).userEventList?.size ?: 0,
                (o1 as StudentReport).userEventList?.size ?: 0)
    }

    private class WordEventCountComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T) = compareValues((o2 as StudentReport).userEventList?.size ?: 0,
                (o1 as StudentReport).userEventList?.size ?: 0)
    }

    /**
     * Same flow as showUserReport, but with the three-score row layout and header.
     */
    private fun showBncReport(list: List<StudentReport>, comparator: Comparator<StudentReport>) {

        val orderedlist = list.sortedWith(comparator)

        renderPieChart(ArrayList(orderedlist))

        val adapter = UserBncEventAdapter()

        val headerView = LayoutInflater.from(context).inflate(R.layout.item_student_bnc_report, null)
        headerView.findViewById<AppCompatTextView>(R.id.rankTextView).text = "名次"
        headerView.findViewById<AppCompatTextView>(R.id.nameTextView).text = "姓名"
        headerView.findViewById<AppCompatTextView>(R.id.readTextView).text = "阅读"
        headerView.findViewById<AppCompatTextView>(R.id.writeTextView).text = "写作"
        headerView.findViewById<AppCompatTextView>(R.id.listenTextView).text = "听力"


        adapter.setHeaderView(headerView)

        requireView().findViewById<RecyclerView>(R.id.studentReportRecyclerView).adapter = adapter

        (requireView().findViewById<RecyclerView>(R.id.studentReportRecyclerView).adapter as UserBncEventAdapter)
                .setNewData(orderedlist)
    }

    /**
     * Runs once from onViewCreated and must run after the view exists, since it looks the chart up
     * in requireView().
     */
    private fun setupPieChart() {

        val pieChart = requireView().findViewById<PieChart>(R.id.pieChart)

        pieChart.setUsePercentValues(true)

        pieChart.setDescription(Description().apply {
            text = ""
        })

        pieChart.setExtraOffsets(5f, 10f, 5f, 5f)

        pieChart.setDrawSliceText(false)

        pieChart.setDrawHoleEnabled(true)
        pieChart.setTransparentCircleAlpha(110)

        pieChart.holeRadius = 45f
        pieChart.setTransparentCircleRadius(48f)

        pieChart.setDrawCenterText(true)

        pieChart.setNoDataText(resources.getString(R.string.empty_data))

        pieChart.setUsePercentValues(true)
        pieChart.rotationAngle = 0f

        pieChart.isRotationEnabled = true
        pieChart.isHighlightPerTapEnabled = true

        // Animates only the chart's current state; later data is set without calling the animation
        // again.
        pieChart.animateY(1000, Easing.EasingOption.EaseInOutQuad)

        val l = pieChart.legend
        l.setEnabled(false)
    }

    /**
     * Each student becomes one slice sized by their event count. With counts 6, 3 and 1, the
     * slices take 60%, 30% and 10%.
     */
    private fun renderPieChart(list: ArrayList<StudentReport>) {

        // only the first three students get a slice label
        val entries = list.mapIndexed { index, item ->
            PieEntry((item.userEventList?.size?.toFloat() ?: 0f), if (index < 3) item.userName else "")
        }

        // Nine fixed colours; MPAndroidChart reuses them in turn when there are more slices than
        // colours.
        val dataset = PieDataSet(entries, "").apply {
            setSliceSpace(2f)
            setSelectionShift(5f)
            val colors = listOf("#029aff", "#6678ff", "#8932ff", "#f999ff", "#66b5ff",
                    "#9bd4ff", "#f1458a", "#e4c621", "#10c3b8")
            setColors(colors.map { Color.parseColor(it) })
        }

        val pieData = PieData(dataset).apply {

            // Draws the entry label in place of the percentage, so slices from the fourth onward
            // show empty text.
            setValueFormatter(PieEntryLabelFormatter)

            setValueTextSize(12f)
            setValueTextColor(resources.getColor(R.color.white))
        }

        // Total events across all students in this tab, shown in the chart centre.
        val allCount = list.sumBy { it.userEventList?.size ?: 0 }

        requireView().findViewById<PieChart>(R.id.pieChart).apply {
            setCenterText("学情报告\r\n" + "共$allCount" + "个")
            setData(pieData)
            // Clears any slice highlighted under the previous data before redrawing.
            highlightValues(null)
            invalidate()
        }
    }

    /**
     * Returns the PieEntry label whatever the value, so the percent mode only sets slice sizes.
     */
    private object PieEntryLabelFormatter : IValueFormatter {
        override fun getFormattedValue(value: Float, entry: Entry?, dataSetIndex: Int, viewPortHandler: ViewPortHandler?): String {
            return (entry as PieEntry).label
        }
    }


    class UserEventAdapter : BaseQuickAdapter<StudentReport, BaseViewHolder>(R.layout.item_student_report) {


        override fun convert(helper: BaseViewHolder, item: StudentReport) {
            // The header view takes adapter position 0, so the first student row shows rank 1.
            helper.setText(R.id.rankTextView, "" + helper.adapterPosition)
            // Falls back to the mobile number when the name is null or empty.
            helper.setText(R.id.nameTextView, "${if (TextUtils.isEmpty(item.userName)) item.userMobile
            else item.userName}")
            helper.setText(R.id.countTextView, "${item.userEventList?.size ?: 0}")
        }
    }

    /**
     * Row layout for tab 1, with separate read, write and listen scores computed from each
     * student's events.
     */
    class UserBncEventAdapter : BaseQuickAdapter<StudentReport, BaseViewHolder>(R.layout.item_student_bnc_report) {


        override fun convert(helper: BaseViewHolder, item: StudentReport) {
            helper.setText(R.id.rankTextView, "" + helper.adapterPosition)
            helper.setText(R.id.nameTextView, "${if (TextUtils.isEmpty(item.userName)) item.userMobile
            else item.userName}")

            helper.setText(R.id.readTextView, "${batchScore(item.userEventList,
                    UserEventModel.EventType.VocabularyReadTest.ordinal)}")

            helper.setText(R.id.writeTextView, "${batchScore(item.userEventList,
                    UserEventModel.EventType.VocabularyWriteTest.ordinal)}")

            // Any exception while scoring the listening test is printed, and the cell shows 0.
            helper.setText(R.id.listenTextView, "${try {
                batchScore(item.userEventList,
                        UserEventModel.EventType.VocabularyListenTest.ordinal)
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }}")
        }

        // Sums, per test batch, the share of correct answers scaled to 1000
        private fun batchScore(userEvents: ArrayList<UserEvent>?, eventType: Int): Int {

            // With no event list the score is 0 rather than a failure.
            if (userEvents == null) return 0

            // Each matching event's paramsJson is parsed with Gson into a BatchTestRecord, and
            // records without a batchId are dropped.
            val records = userEvents.filter {
                it.eventType == eventType
            }.map {
                Gson().fromJson(it.paramsJson, BatchTestRecord::class.java)
            }.filter {
                !TextUtils.isEmpty(it.batchId)
            }

            // Each batch adds its right-answer share scaled to 1000, then the batches are summed.
            // Batches with 3 right and 1 wrong (750) and 1 right and 1 wrong (500) give 1250.
            return records.groupBy {
                it.batchId!!
            }.map {
                // Results that are null count as neither right nor wrong. If a batch has none of
                // either, 0/0 gives NaN, which toInt turns into 0.
                val rightCount = it.value.filter { it.result == true }.size
                val wrongCount = it.value.filter { it.result == false }.size
                ((rightCount.toFloat() * 1000) / (rightCount + wrongCount)).toInt()
            }.sum()
        }
    }

}
