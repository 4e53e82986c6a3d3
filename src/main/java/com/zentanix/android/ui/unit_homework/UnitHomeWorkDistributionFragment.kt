/*
 * Shows the teacher's classes as a list, lets the teacher pick classes and set an open time and an
 * end time for each, then sends the assignment for the homework passed in the arguments. After the
 * view is set up, loadTeacherClasses fetches the classes and turns them into UnitHomeWorkClass
 * rows; on success it chains loadDistributionClasses, which marks the rows already assigned to
 * this homework and copies their times. The adapter's row objects are the shared state: the
 * child-click handlers change them, bindItem fills in a missing open time, and publishHomework
 * reads them. Times are kept as strings in the yyyy-MM-dd'T'HH:mm:ss pattern and parsed back with
 * that same pattern for display and comparison.
 */
package com.zentanix.android.ui.unit_homework

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.RadioButton
import android.widget.TimePicker
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.DistributionClassInfo
import com.zentanix.android.data.api.model.DistributionInfo
import com.zentanix.android.data.api.model.TeacherClass
import com.zentanix.android.data.api.model.UnitHomeWorkClass
import com.zentanix.android.data.api.model.UnitHomework
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.vo.Resource
import com.zentanix.android.vo.Status
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import retrofit2.Call

/**
 * Lets a teacher assign a unit homework to classes, each with an open time and an end time.
 */
class UnitHomeWorkDistributionFragment : BaseFragment() {

    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var appExecutors: AppExecutors

    lateinit var unitHomework: UnitHomework


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The homework comes from the arguments under the key newInstance writes, so the fragment
        // must be built through newInstance; with no arguments the `!!` throws.
        this.unitHomework = arguments!!.getSerializable("unitHomework") as UnitHomework
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragmnet_unit_hmwk_distribution, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar: Toolbar = requireView().findViewById(R.id.toolbar_base)
        toolbar.visibility = View.VISIBLE
        toolbar.title = unitHomework.practicedescription
        toolbar.navigationIconResource = R.drawable.ic_action_back
        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }


        val recyclerView: RecyclerView = requireView().findViewById(R.id.classRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        val teacherClassAdapter = TeacherClassAdapter(this@UnitHomeWorkDistributionFragment)
        // Only the three child views that bindItem registers with addOnClickListener reach this
        // listener, and the when picks the action by the clicked view's id. The row and its
        // position are captured at click time and reused when the pickers return.
        teacherClassAdapter.setOnItemChildClickListener { _, view, position ->
            val item = teacherClassAdapter.getItem(position)
            if (item != null) {
                when (view.id) {
                    R.id.openTimeText -> {
                        val calendar: Calendar = Calendar.getInstance()
                        // Adding zero days leaves the calendar at now, so the date picker opens on
                        // today and the time picker that follows opens on the current hour and
                        // minute.
                        calendar.add(Calendar.DATE, 0)
                        val date = DatePickerDialog(context, object: DatePickerDialog.OnDateSetListener {
                            override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
                                val time = TimePickerDialog(context, object: TimePickerDialog.OnTimeSetListener {
                                    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {

                                        // The deprecated Date constructor takes the year as an
                                        // offset from 1900, so the picker's year is reduced by
                                        // 1900; the month is passed unchanged because both the
                                        // picker and Date count months from 0. Seconds are always
                                        // 0.
                                        val date = Date(year - 1900, month, dayOfMonth, hourOfDay, minute)
                                        // The time is stored in the same pattern that bindItem and
                                        // publishHomework parse, and notifyItemChanged rebinds
                                        // just this row so the new time shows.
                                        item.openTime = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(date).toString()
                                        teacherClassAdapter.notifyItemChanged(position)
                                    }
                                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true)
                                time.show()
                            }
                        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE))
                        date.show()
                    }
                    R.id.endTimeText -> {
                        val calendar: Calendar = Calendar.getInstance()
                        // The end-time pickers open one day ahead of now; the time of day still
                        // defaults to the current hour and minute.
                        calendar.add(Calendar.DATE, 1)
                        val date = DatePickerDialog(context, object: DatePickerDialog.OnDateSetListener {
                            override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
                                val time = TimePickerDialog(context, object: TimePickerDialog.OnTimeSetListener {
                                    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {

                                        val date = Date(year - 1900, month, dayOfMonth, hourOfDay, minute)
                                        item.endTime = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(date).toString()
                                        teacherClassAdapter.notifyItemChanged(position)
                                    }
                                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true)
                                time.show()
                            }
                        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE))
                        date.show()
                    }
                    R.id.classCheckButton -> {
                        // The row's flag, not the RadioButton, holds the selection: each rebind
                        // sets isChecked from item.selected, so toggling the flag and rebinding is
                        // what changes the button.
                        item.selected = !item.selected
                        teacherClassAdapter.notifyItemChanged(position)
                    }
                }

            }
        }
        recyclerView.adapter = teacherClassAdapter
        loadTeacherClasses()

        // Tapping the error layout restarts the whole chain, reloading the classes and then their
        // distribution.
        requireView().findViewById<View>(R.id.layout_error).setOnClickListener {
            loadTeacherClasses()
        }

        requireView().findViewById<AppCompatButton>(R.id.publishButton).setOnClickListener {

            publishHomework()
        }


    }


    /**
     * The NetworkBoundResource here has no real cache: shouldFetch always returns true, so the API
     * is called every time, saveCallResult copies the response into the local list, and loadFromDb
     * hands that same list back.
     */
    private fun loadTeacherClasses() {
        val data = ArrayList<TeacherClass>()
        object : NetworkBoundResource<ArrayList<TeacherClass>, ArrayList<TeacherClass>>(appExecutors) {
            override fun saveCallResult(item: ArrayList<TeacherClass>) {
                data.clear()
                data.addAll(item)
            }

            override fun shouldFetch(data: ArrayList<TeacherClass>?): Boolean {
                return true
            }

            override fun loadFromDb(): ArrayList<TeacherClass> {
                return data
            }

            override fun createCall(): Call<ApiResponse<ArrayList<TeacherClass>>> {
                return apiHelper.getTeacherClassList()
            }
        }.asLiveData().observe(this, Observer<Resource<ArrayList<TeacherClass>>> {
            if (it != null) {
                when (it.status) {
                    Status.SUCCESS -> {

                        if (it.data != null) {

                            // Each class becomes a fresh row with only its id, as a string, and
                            // its name, so selection and times start at the row's defaults until
                            // the distribution load fills them.
                            val classes = it.data.map { item ->
                                val teacherClass = UnitHomeWorkClass()
                                teacherClass.classId = item.id.toString()
                                teacherClass.className = item.class_name
                                teacherClass
                            }




                            (view?.findViewById<RecyclerView>(R.id.classRecyclerView)?.adapter as? TeacherClassAdapter)?.setNewData(classes)

                        }
                        // This runs on every success, even when data is null, and the loading
                        // indicator shown during LOADING stays up until loadDistributionClasses
                        // calls showContent.
                        loadDistributionClasses()

                    }
                    Status.LOADING -> {
                        showProgress(R.string.loading)
                    }
                    Status.ERROR -> {
                        // On failure the chain stops here, so the distribution is not loaded until
                        // the error layout is tapped.
                        hideLoading()
                        view?.findViewById<View>(R.id.layout_error)?.visibility = View.VISIBLE
                        it.message?.let {
                            showMessage(it)
                        }
                    }
                    else -> {
                    }
                }
            }
        })

    }

    /**
     * Fetches the classes this homework, keyed by its practiceid, has already been assigned to,
     * using the same always-fetch pattern as loadTeacherClasses.
     */
    private fun loadDistributionClasses() {
        val classList = ArrayList<DistributionClassInfo>()

        object : NetworkBoundResource<ArrayList<DistributionClassInfo>, ArrayList<DistributionClassInfo>>(appExecutors) {

            override fun saveCallResult(item: ArrayList<DistributionClassInfo>) {
                classList.clear()
                classList.addAll(item)
            }

            override fun shouldFetch(data: ArrayList<DistributionClassInfo>?): Boolean {
                return true
            }

            override fun loadFromDb(): ArrayList<DistributionClassInfo> {
                return classList
            }

            override fun createCall(): Call<ApiResponse<ArrayList<DistributionClassInfo>>> {
                return apiHelper.getHomeworkClassList(unitHomework.practiceid.toString())
            }
        }.asLiveData().observe(this, Observer<Resource<ArrayList<DistributionClassInfo>>> {
            if (it != null) {
                when (it.status) {
                    Status.SUCCESS -> {
                        if(it.data != null) {
                            (view?.findViewById<RecyclerView>(R.id.classRecyclerView)?.adapter as? TeacherClassAdapter)?.let { adapter ->
                                adapter.data?.forEach { classItem ->
                                    classItem.selected = it.data.any {
                                        classItem.classId == it.classid
                                    }
                                    classItem.endTime = it.data.firstOrNull { classItem.classId == it.classid }?.endTime ?: ""
                                    classItem.openTime = it.data.firstOrNull { classItem.classId == it.classid }?.openTime ?: ""
                                }
                                // Every row may have changed, so the whole list is rebound.
                                adapter.notifyDataSetChanged()
                            }
                        }
                        showContent()
                    }
                    Status.ERROR -> {
                        // An error here still shows the content, so the class list from the first
                        // load stays usable, only without the existing assignments marked.
                        showContent()
                        it.message?.let {
                            showMessage(it)
                        }
                    }
                    else -> {
                    }
                }
            }
        })
    }

    /**
     * Called once a publish succeeds, before the fragment is left.
     */
    var callback: CreateUnitHomeWorkFragment.OnFinishListener? = null

    private fun publishHomework() {
        val questionIdList  = ArrayList<String>()

            // Only selected rows with both times set are sent. A selected row whose end time is
            // still blank is dropped without a message; the message below appears only when no row
            // qualifies.
            val list = (view?.findViewById<RecyclerView>(R.id.classRecyclerView)?.adapter as? TeacherClassAdapter)?.data?.filter {
                it.selected && it.openTime.isNotBlank() && it.endTime.isNotBlank()
            }

        list?.forEach {
            val openTime  = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(it.openTime)
            val endTime = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(it.endTime)
            // before is strict, so an end time equal to the open time passes. Any row whose end
            // time is earlier shows the message (the end date cannot be earlier than the open
            // date) and the return stops the whole publish before a request is made.
            if(endTime.before(openTime)) {
                showMessage("截止日期不能比公开日期早！")
                return
            }
        }



            if (list != null && list.isNotEmpty()) {

                object : NetworkBoundResource<ArrayList<String>, ArrayList<String>>(appExecutors) {

                    override fun saveCallResult(item: ArrayList<String>) {
                        questionIdList.clear()
                        questionIdList.addAll(item)
                    }

                    override fun shouldFetch(data: ArrayList<String>?): Boolean {
                        return true
                    }

                    override fun loadFromDb(): ArrayList<String> {
                        return questionIdList
                    }

                    override fun createCall(): Call<ApiResponse<ArrayList<String>>> {
                        // The request body holds parallel lists in row order: class ids converted
                        // to Int, which throws if a classId is not numeric, then the open times
                        // and end times as the stored strings. Gson turns it into the JSON string
                        // that is sent.
                        val requestBean = DistributionInfo(unitHomework.practiceid.toString(), list.map { it.classId.toInt() },
                                list.map { it.openTime }, list.map { it.endTime })
                        return apiHelper.homeWorkDistribution(Gson().toJson(requestBean))
                    }
                }.asLiveData().observe(this, Observer<Resource<ArrayList<String>>> {
                    if (it != null) {
                        when (it.status) {
                            Status.SUCCESS -> {
                                // On success the listener is notified, the loading state is
                                // cleared, any server message is shown, and the fragment navigates
                                // back.
                                callback?.onFinished()
                                hideState()
                                it.message?.let {
                                    showMessage(it)
                                }
                                activity?.onBackPressed()
                            }
                            Status.LOADING -> {
                                showState(R.string.loading)
                            }
                            Status.ERROR -> {
                                hideState()
                                it.message?.let {
                                    showMessage(it)
                                }
                            }
                            else -> {
                            }
                        }
                    }
                })
            } else {
                // Asks the teacher to select classes to assign and set their open and end dates.
                showMessage("请选中要分配的班级并设置公开日期和截止日期～")
            }




    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Binds UnitHomeWorkClass rows to the item layout; it keeps a reference to the fragment but
     * does not use it in the code shown.
     */
    class TeacherClassAdapter(val fragment: UnitHomeWorkDistributionFragment) : BaseQuickAdapter<UnitHomeWorkClass, BaseViewHolder>(R.layout.item_class_hmwk_distribution) {

        override fun convert(helper: BaseViewHolder, item: UnitHomeWorkClass) {
            bindItem(helper, item)
        }

        //bind item for specific item layout
        protected
        /**
         * Stored times are parsed with the storage pattern and shown in a shorter pattern that
         * keeps only the hour, so minutes picked in the time picker are not displayed. A blank
         * open time is replaced with the current time and written back into the row, so any bound
         * row always has an open time and that time is also what gets published. A blank end time
         * is shown as empty text.
         */
        fun bindItem(helper: BaseViewHolder, item: UnitHomeWorkClass) {
            helper.setText(R.id.className, item.className)
            if (item.openTime.isNotBlank()) {
                val openTime = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(item.openTime)
                helper.setText(R.id.openTimeText,  SimpleDateFormat("yyyy/MM/dd HH时").format(openTime))
            } else {

                item.openTime =  SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(Date(System.currentTimeMillis())).toString()
                val openTime = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(item.openTime)
                helper.setText(R.id.openTimeText, SimpleDateFormat("yyyy/MM/dd HH时").format(openTime))
            }
            if (item.endTime.isNotBlank()) {
                val endTime = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(item.endTime)
                helper.setText(R.id.endTimeText, SimpleDateFormat("yyyy/MM/dd HH时").format(endTime))
            } else {
                helper.setText(R.id.endTimeText, "")
            }
            helper.getView<RadioButton>(R.id.classCheckButton).isChecked = item.selected
            // Registering these three child ids is what routes their taps to the fragment's
            // item-child click listener.
            helper.addOnClickListener(R.id.classCheckButton)
            helper.addOnClickListener(R.id.openTimeText)
            helper.addOnClickListener(R.id.endTimeText)
        }

    }

    companion object {
        /**
         * Puts the homework under the same key that onCreate reads, so fragments built here always
         * have their arguments.
         */
        fun newInstance(unitHomework: UnitHomework): UnitHomeWorkDistributionFragment {
            val fm = UnitHomeWorkDistributionFragment()

            val args = Bundle()
            args.putSerializable("unitHomework", unitHomework)
            fm.arguments = args
            return fm
        }
    }

}
