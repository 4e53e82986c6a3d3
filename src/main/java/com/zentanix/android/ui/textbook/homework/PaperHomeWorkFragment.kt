/*
 * Shows the student's paper homework as a list grouped by class: one header row per class, then
 * that class's papers. Three spinners narrow the list by open time, class and due state.
 * loadPaperHomeWorkList fetches the whole list from the API on every call and passes each result
 * to handleResult. handleResult fills the adapter, builds the spinner choices and wires every
 * spinner to updateFilterData, which rebuilds the rows from the last fetched data and the current
 * spinner positions. Tapping a row opens the answer card or the corrected paper, or shows a
 * message, depending on the paper's status and due date.
 */
package com.zentanix.android.ui.textbook.homework

import android.arch.lifecycle.Observer
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatSpinner
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.SectionEntity
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.ExamAnswer
import com.zentanix.android.data.api.model.PaperHomeWorkResult
import com.zentanix.android.data.api.model.PaperWork
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.student.StudentAnswerCardFragment
import com.zentanix.android.ui.teacher.PaperWorkCorrectFragment
import com.zentanix.android.util.DateUtils
import com.zentanix.android.vo.Resource
import com.zentanix.android.vo.Status
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import retrofit2.Call
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import javax.inject.Inject

class PaperHomeWorkFragment : BaseFragment() {

    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var apiHelper: ApiHelper

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_unit_homework_filter, container, false)

        val recyclerView: RecyclerView = rootView.findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(rootView.context)
        // The adapter is created once per view; handleResult and updateFilterData later reach it
        // again by casting recyclerView.adapter.
        recyclerView.adapter = HomeWorkSectionAdapter().apply {
            // The empty view appears whenever the adapter holds no rows, so it also covers filters
            // that drop every paper, since a header without papers is dropped too.
            val emptyView = LayoutInflater.from(rootView.context).inflate(R.layout.layout_empty_student_class,null)
            val textView = emptyView.findViewById<TextView>(R.id.textView6)
            textView.text = "该条件下暂无单元作业"
            setEmptyView(emptyView)

            // Only paper rows register R.id.itemLayout as a child click target in
            // convertPaperItem, so header rows never reach this listener.
            setOnItemChildClickListener { _, _, position ->
                val homeWorkEntity = getItem(position)
                val paperWork =  homeWorkEntity!!.t
                val dateFormat = "yyyy-MM-dd'T'HH:mm:ss"
                val now = Date()
                // If endTime is missing or doesn't match the pattern, the parse throws and before
                // stays false, so the paper is treated as not yet due.
                var before = false
                try {
                    before =  SimpleDateFormat(dateFormat).parse(paperWork.endTime).before(now)
                }
                catch (e:Exception){
                    e.printStackTrace()
                }

                // Status 0 is unsubmitted, 1 is submitted and waiting, and 2 is corrected,
                // matching the labels chosen in convertPaperItem; any other value does nothing on
                // tap.
                when (paperWork.status){
                    0 -> {
                        if (before){
                            showMessage("已过作业截止日期！")
                        }
                        else{
                            // After a successful submit the list is fetched again, so the tapped
                            // row changes state without a manual refresh.
                            val fragment = StudentAnswerCardFragment.newInstance(paperWork)
                            fragment.setOnSubmitListener(object : StudentAnswerCardFragment.OnSubmitListener{
                                override fun onSubmitted() {
                                    loadPaperHomeWorkList()
                                }
                            })
                            addFragment(fragment)
                        }
                    }
                    1 -> {
                        showMessage("作业已经提交，等待老师批改！")

                    }
                    2 -> {
                        // The user id is parsed to Int and falls back to 0 when null; the name
                        // uses fullname, then realname, then an empty string.
                        val fragment = PaperWorkCorrectFragment.newInstance(user!!.userid?.toInt()?:0,user!!.fullname?:user!!.realname?:"",paperWork.id,true)
                        addFragment(fragment)
                    }
                }
            }
        }

        return rootView
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar_base)
        toolbar.visibility = View.VISIBLE
        toolbar.title = "我的作业"
        toolbar.navigationIconResource = R.drawable.ic_action_back
        toolbar.setNavigationOnClickListener {
                    activity?.onBackPressed()
        }
        // Loads on every view creation; the click on layout_error reloads after a failed fetch,
        // which handleResult shows through errorView.
        loadPaperHomeWorkList()

        requireView().findViewById<View>(R.id.layout_error).setOnClickListener {
            loadPaperHomeWorkList()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Uses item_paper_homework for paper rows and complex_homework_section for class headers,
     * starting with no data until setNewData is called.
     */
    class HomeWorkSectionAdapter :
            BaseSectionQuickAdapter<SectionEntity<PaperWork>, BaseViewHolder>(
                    R.layout.item_paper_homework, R.layout.complex_homework_section, null) {
        override fun convertHead(helper: BaseViewHolder, item: SectionEntity<PaperWork>) {

            with(helper){
                setText(R.id.headerTextView, item.header)
            }

        }

        override fun convert(helper: BaseViewHolder, item: SectionEntity<PaperWork>) {
            convertPaperItem(helper,item)
        }

        /**
         * Each paper row shows its title, description, formatted end date and a status label, and
         * also shows a remaining-days or expired line worked out from endTime.
         */
        private fun convertPaperItem(helper: BaseViewHolder, item: SectionEntity<PaperWork>) {
            helper.setText(R.id.paperNameTextView, "作业："+ item.t.title?.trim())
            helper.setText(R.id.descriptionText, "描述：${item.t.depiction}")
            helper.setText(R.id.endTimeTextView, "截止日期："+DateUtils.formatDate(item.t.endTime))

            // The label and its colour both switch on the same status values, so any value other
            // than 1 or 2 shows as unsubmitted in gray.
            val stateText = when (item.t.status){
                1-> "已作答"
                2-> "已批改"
                else -> "未提交"
            }
            helper.setText(R.id.stateText,stateText)

            val stateTextColor = when (item.t.status){
                1-> ContextCompat.getColor(mContext, R.color.green_light)
                2-> ContextCompat.getColor(mContext, R.color.colorAccent)
                else -> Color.GRAY
            }
            helper.setTextColor(R.id.stateText,stateTextColor)

            //显示截止日期
            val stateTextView = helper.getView<AppCompatTextView>(R.id.stateText)

            // If endTime can't be parsed, the exception is only logged and remainingTextView is
            // not set for this row.
            try {
                val dateFormat = "yyyy-MM-dd'T'HH:mm:ss"
                val endDate =  SimpleDateFormat(dateFormat).parse(item.t.endTime)
                val now = Date()
                if (endDate.before(now)){
                    helper.setText(R.id.remainingTextView, "已过期")
                    helper.setTextColor(R.id.remainingTextView, mContext.resources.getColor(R.color.dark_gray))
                }
                else {
                    val remainingDays = (endDate.time - now.time)
                    // Converts the milliseconds left into days as a float, and ceil rounds any
                    // part day up; for example, 36 hours left gives 1.5, which is shown as 2 days.
                    val remainingDaysF = remainingDays / 1000f / 60f /60f/24f
                    val remainingDaysAbs = Math.ceil(remainingDaysF.toDouble()).toFloat().toInt()

                    helper.setText(R.id.remainingTextView, "剩余：$remainingDaysAbs" + "天")
                    helper.setTextColor(R.id.remainingTextView, mContext.resources.getColor(R.color.red_EE5964))
                }

            }
            catch (e:Exception){
                e.printStackTrace()
            }

            // Registers the row's layout for child clicks, which is what lets the fragment's
            // setOnItemChildClickListener receive taps.
            helper.addOnClickListener(R.id.itemLayout)
        }
    }

    /**
     * Rebuilds the sections from data and the three spinner positions. Positions, not labels,
     * drive the time and status rules; the class filter compares the selected label with
     * class_name.
     */
    private fun updateFilterData(data: List<PaperHomeWorkResult>?){
        val time = requireView().findViewById<AppCompatSpinner>(R.id.timeSpinner)
        // selectedItemPosition is -1 when nothing is selected, so any value at or below 0 means
        // all time.
        val timeValue = if (time.selectedItemPosition>0) time.selectedItemPosition else 0
        val selectedClassName = requireView().findViewById<AppCompatSpinner>(R.id.classSpinner)
        // Position 0 is the all-classes entry that handleResult inserts first, so it maps to an
        // empty name, which matches every class.
        val className = if (selectedClassName.selectedItemPosition>0) selectedClassName.selectedItem as String else ""
        val status = requireView().findViewById<AppCompatSpinner>(R.id.statusSpinner)
        val statusValue = if (status.selectedItemPosition>0) status.selectedItemPosition else 0

        val list = ArrayList<SectionEntity<PaperWork>>()
        data.orEmpty().forEach { item ->

            //作业数量不为零的班级
            if (item.paperWorkList?.isNotEmpty() == true
                    && (TextUtils.isEmpty(className) || className == item.class_name)) {
                val header = "班级：${item.class_name}\r\n老师：${item.teacherName}"
                // The header is built with no t yet; t is set to the last paper kept under it, and
                // the final filterNot drops headers that stayed null.
                val sectionEntity = HeaderSectionEntity(
                        item, true, header)
                list.add(sectionEntity)
                item.paperWorkList?.forEach { t ->
                    val dateFormat = "yyyy-MM-dd'T'HH:mm:ss"
                    val endDate:Date
                    val openDate:Date
                    try {
                        // A paper whose endTime or openTime fails to parse is skipped entirely,
                        // not shown unfiltered.
                        endDate = SimpleDateFormat(dateFormat).parse(t.endTime)
                        openDate = SimpleDateFormat(dateFormat).parse(t.openTime)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return@forEach
                    }
                    val now = Date()

                    // Time position 1 sets the cutoff 7 days back and any position above 1 sets it
                    // 30 days back (86400000 ms is one day), while 0 uses the epoch so every paper
                    // passes.
                    val beforeDate =   when(timeValue) {
                        1-> Date(now.time - 7 * 86400000L) //一周
                        0-> Date(0) //全部
                        else-> Date(now.time - 30* 86400000L)//一月
                    }

                    // SectionEntity is subclassed anonymously so a row can be built inline; the
                    // classid passed as header is not displayed, because isHeader is false.
                    val indexEntity = object : SectionEntity<PaperWork>(false, item.classid) {}
                    indexEntity.t = t
                    // Past-due papers pass only for status positions 0 and 2, and papers still
                    // open only for 0 and 1. Each must also have opened after the cutoff; for
                    // example, a paper opened 10 days ago is dropped under the one-week cutoff but
                    // kept under one month.
                    if(endDate.before(now)){
                        if((statusValue==0 || statusValue == 2) && beforeDate.before(openDate)){
                            sectionEntity.t = indexEntity.t
                            list.add(indexEntity)
                        }
                    }
                    else{
                        if((statusValue==0 || statusValue == 1) && beforeDate.before(openDate)){
                            sectionEntity.t = indexEntity.t
                            list.add(indexEntity)
                        }
                    }
                }

            }
        }

        // Headers with null t had no paper pass the filters, so a class with no matches disappears
        // instead of showing an empty header.
        val recyclerView: RecyclerView = requireView().findViewById(R.id.recyclerView)
       (recyclerView.adapter as HomeWorkSectionAdapter).setNewData(list
               .filterNot { it.isHeader && it.t == null })
    }

    /**
     * The NetworkBoundResource keeps its cache in the local list, which is rebuilt for each call,
     * so every load starts empty and relies on the network.
     */
    private fun loadPaperHomeWorkList(){
        //本地数据
        val list = arrayListOf<PaperHomeWorkResult>()

        object :
                NetworkBoundResource<ArrayList<PaperHomeWorkResult>,
                        ArrayList<PaperHomeWorkResult>>(appExecutors) {
            // Replaces the cached contents with the fetched result, which loadFromDb then serves
            // to the observer.
            override fun saveCallResult(item: ArrayList<PaperHomeWorkResult>) {

                list.clear()
                list.addAll(item)
            }


            // Always fetches, so each load goes to the API regardless of what is cached.
            override fun shouldFetch(data: ArrayList<PaperHomeWorkResult>?): Boolean {
                return true
            }

            override fun loadFromDb() = list

            override fun createCall(): Call<ApiResponse<ArrayList<PaperHomeWorkResult>>> {
                return apiHelper.getStudentPaperHomeworkList()
            }

        }.asLiveData().observe(this, Observer { resource -> handleResult(resource) })

    }

    /**
     * Only SUCCESS rebuilds rows and spinners; every status, including LOADING and ERROR, updates
     * the three state views below.
     */
    private fun handleResult(resource: Resource<List<PaperHomeWorkResult>>?) {
        if (resource == null)
            return
        if (resource.status == Status.SUCCESS){
            val list = ArrayList<SectionEntity<PaperWork>>()
            val classList = arrayListOf<String>()
            classList.add("全部班级")

            // Builds the unfiltered section list and the class spinner choices in the same pass,
            // so only classes with at least one paper can be chosen.
            resource.data?.forEach { item ->

                //作业数量不为零的班级
                if (item.paperWorkList?.isNotEmpty() == true ) {
                    // Names are added once per class result, so two results with the same
                    // class_name appear twice, and choosing either one matches both.
                    classList.add(item.class_name)

                    val header = "班级：${item.class_name}\r\n老师：${item.teacherName}"
                    val sectionEntity = HeaderSectionEntity(
                            item, true, header)
                    list.add(sectionEntity)
                    item.paperWorkList?.forEach { t ->
                        try {
                            val indexEntity = object : SectionEntity<PaperWork>(false, item.classid) {}
                            indexEntity.t = t
                            list.add(indexEntity)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                }
            }

            val recyclerView: RecyclerView = requireView().findViewById(R.id.recyclerView)
            (recyclerView.adapter as HomeWorkSectionAdapter).setNewData(list)


            //filter options
            val timeSpinner = requireView().findViewById<AppCompatSpinner>(R.id.timeSpinner)
            // The spinner adapters are replaced on every successful load, which resets their
            // selections to the first entry.
            timeSpinner.adapter = ArrayAdapter(context,
                    R.layout.simple_spinner_dropdown_item,
                    listOf("全部时间","最近一周","最近一月"))
            val classSpinner = requireView().findViewById<AppCompatSpinner>(R.id.classSpinner)
            classSpinner.adapter = ArrayAdapter(context,
                    R.layout.simple_spinner_dropdown_item,
                    classList)
            val statusSpinner = requireView().findViewById<AppCompatSpinner>(R.id.statusSpinner)
            // Status positions map to the rules in updateFilterData: 0 keeps all papers, 1 keeps
            // papers not yet due, and 2 keeps papers already due.
            statusSpinner.adapter = ArrayAdapter(context,
                    R.layout.simple_spinner_dropdown_item,
                    listOf("全部状态","进行中", "已过期"))

            // One listener is shared by all three spinners, and any selection change refilters the
            // same resource.data captured from this result.
            val onItemSelectListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    updateFilterData(resource.data)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {

                }
            }
            timeSpinner.onItemSelectedListener = onItemSelectListener
            classSpinner.onItemSelectedListener = onItemSelectListener
            statusSpinner.onItemSelectedListener = onItemSelectListener
            // Moves the status filter to position 1, so after a load the default view keeps only
            // papers whose end time has not passed.
            statusSpinner.setSelection(1)

            val recyclerView1: RecyclerView = requireView().findViewById(R.id.recyclerView)
            (recyclerView1.adapter as HomeWorkSectionAdapter).setNewData(list)
        }
        // The three views are toggled as a set, so exactly one of loading, content or error is
        // visible for each status.
        loadingView?.visibility = if (resource.status== Status.LOADING) View.VISIBLE else View.GONE
        contentView?.visibility = if (resource.status== Status.SUCCESS) View.VISIBLE else View.GONE
        errorView?.visibility = if (resource.status== Status.ERROR) View.VISIBLE else View.GONE

    }

    /**
     * Keeps the class result next to its header text; its t is set only by updateFilterData.
     */
    class HeaderSectionEntity(val homeWorkInfo: PaperHomeWorkResult,
                              isHeader: Boolean, header: String) :
            SectionEntity<PaperWork>(isHeader, header)


    /**
     * Declares two callbacks that each receive a list of ExamAnswer, one for a submitted answer
     * set and one for a corrected answer set.
     */
    interface ExamAnswerCallback {
        fun onAnswerSubmitted(items: List<ExamAnswer>)
        fun onAnswerCorrected(items: List<ExamAnswer>)
    }

}
