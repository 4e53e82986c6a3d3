/*
 * Shows unit homework grouped by class, with spinners that filter by time, class and status.
 * onViewCreated gets the view model, attaches observers and starts the load. HomeWorkDataObserver
 * then fills the first list and the spinners. Each spinner change calls updateFilterData, which
 * rebuilds the rows from the same raw class list. HomeWorkSectionAdapter binds header and homework
 * rows, and taps on a row's child views go to HomeWorkItemClickListener.
 */
package com.zentanix.android.ui.textbook.homework

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.SectionEntity
import com.google.gson.Gson
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.model.ExamAnswer
import com.zentanix.android.data.api.model.UnitHomeWorkByClass
import com.zentanix.android.data.api.model.UnitHomework
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.DateUtils
import com.zentanix.android.vo.viewmodel.homework.UnitHomeWorkViewModel
import kotlinx.android.synthetic.main.fragment_unit_homework_filter.view.*
import kotlinx.android.synthetic.main.layout_empty_student_class.view.*
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import javax.inject.Inject
import kotlin.math.ceil

class UnitHomeWorkFragment : BaseFragment() {

    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var apiHelper: ApiHelper

    /**
     * The adapter, with its empty view and child-click listener, is installed here before any data
     * arrives. HomeWorkDataObserver and updateFilterData both cast recyclerView.adapter to
     * HomeWorkSectionAdapter.
     */
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_unit_homework_filter, container, false)

        view.recyclerView.layoutManager = LinearLayoutManager(view.context)

        val adapter = HomeWorkSectionAdapter()
        val emptyView = LayoutInflater.from(view.context).inflate(R.layout.layout_empty_student_class, null)
        emptyView.textView6.setText("该条件下暂无单元作业")
        adapter.emptyView = emptyView
        adapter.onItemChildClickListener = HomeWorkItemClickListener(adapter, view, this)
        view.recyclerView.adapter = adapter

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = this.requireView().findViewById<Toolbar>(R.id.toolbar_base)
        toolbar.visibility = View.VISIBLE
        toolbar.setTitle("我的作业")
        toolbar.navigationIconResource = R.drawable.ic_action_back
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        // Without a view model, nothing is observed, loaded or made retryable.
        val model = getViewModel(UnitHomeWorkViewModel::class.java)
        if (model != null) {
            model.statusLiveData.observe(this, StatusObserver.instance)
            // A message is written into errorText only when that view is non-null.
            model.messageLiveData.observe(this, Observer { text ->
                val textView = errorText
                textView?.text = text
            })
            // The observers are attached before loadUnitHomeWorks starts the request. Tapping the
            // error layout repeats the load through RetryClickListener.
            model.homeWorkListLiveData.observe(this, HomeWorkDataObserver(model, this))
            model.loadUnitHomeWorks()
            requireView().findViewById<View>(R.id.layout_error).setOnClickListener(RetryClickListener(model))
        }
    }

    companion object {
        /**
         * Static entry point, so the spinner listener in HomeWorkDataObserver can reach the
         * private updateFilterData.
         */
        fun refreshFilterData(fragment: UnitHomeWorkFragment, list: List<UnitHomeWorkByClass>?) {
            fragment.updateFilterData(list)
        }
    }

    /**
     * Rebuilds the shown rows from the raw class list using the three spinner positions. A class
     * header is kept only when at least one of its homework rows passes every filter.
     */
    private fun updateFilterData(list: List<UnitHomeWorkByClass>?) {
        // selectedItemPosition is -1 when nothing is selected, so it is raised to 0, which means
        // no filter. On the class spinner, position 0 or below gives an empty name, and an empty
        // name matches every class.
        val filterTime = requireView().timeSpinner.selectedItemPosition.coerceAtLeast(0)
        val filterClassName = if (requireView().classSpinner.selectedItemPosition <= 0) "" else requireView().classSpinner.selectedItem as String
        val status = requireView().statusSpinner.selectedItemPosition.coerceAtLeast(0)
        val resultList = ArrayList<SectionEntity<UnitHomework>>()
        if (list != null)
            for (homeWork in list) {
                if (!homeWork.unitHomeWorkList .isNullOrEmpty() && (TextUtils.isEmpty(filterClassName) || filterClassName == homeWork.class_name)) {
                    val header = "班级：${homeWork.class_name}\r\n老师：${homeWork.teacherName}"
                    val headerSectionItem = FilterHeaderItem(homeWork, true, header)
                    resultList.add(headerSectionItem)
                    if (homeWork.unitHomeWorkList != null)
                        for (homeworkData in homeWork.unitHomeWorkList) {
                            // A homework whose JSON, end time or open time fails to parse is
                            // logged and left out.
                            try {
                                val complexHomework = Gson().fromJson(homeworkData.hwkjson, UnitHomework::class.java)
                                val format = "yyyy-MM-dd'T'HH:mm:ss"
                                val dateFormat = SimpleDateFormat(format)
                                val date = dateFormat.parse(homeworkData.endTime)
                                val startDate =dateFormat.parse(homeworkData.openTime)
                                val now = Date()
                                // Time filter 0 keeps anything opened after the epoch, 1 keeps the
                                // last 7 days, and any other value keeps the last 30 days. The
                                // 7-day span of 604,800,000 ms fits in an Int. The 30-day span of
                                // 2,592,000,000 ms exceeds the Int maximum of 2,147,483,647, so
                                // that product is computed as a Long.
                                val filterDate = when (filterTime) {
                                    0 -> Date(0)
                                    1 -> Date(now.time - 7 * 24 * 3600 * 1000)
                                    else -> Date(now.time - 30L * 24 * 3600 * 1000)
                                }

                                // As in HomeWorkDataObserver, the row gets the parsed data, with
                                // end time and practice id copied from the raw record.
                                val sectionItem = FilteredHomeWorkItem(false, homeWork.classid, homeWork, headerSectionItem, filterClassName, resultList, filterTime, status)
                                sectionItem.t = complexHomework
                                sectionItem.t.endTime = homeworkData.endTime ?: ""
                                sectionItem.t.practiceid = homeworkData.practiceid.toLong()
                                // status 1 keeps running homework only, status 2 keeps expired homework only
                                if (date.before(now)) {
                                    // For example, with status 1, a homework whose end time has
                                    // passed hits continue and is skipped. Status 0 keeps both
                                    // expired and running homework.
                                    if (status != 0 && status != 2)
                                        continue
                                } else if (status != 0 && status != 1) {
                                    continue
                                }
                                // A row is kept only if it opened strictly after the time cutoff.
                                // Setting the header's t marks that header as having a match,
                                // which the final filter checks.
                                if (filterDate.before(startDate)) {
                                    headerSectionItem.t = complexHomework
                                    resultList.add(sectionItem)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }
                }
            }
        val adapter = requireView().recyclerView.adapter as HomeWorkSectionAdapter
        // headers without any matching homework are dropped
        adapter.setNewData(resultList.filter { !it.isHeader || it.t != null })
    }

    /**
     * Binds two kinds of row: header rows use complex_homework_section and show the header text,
     * and homework rows use item_unit_complex_homework.
     */
    class HomeWorkSectionAdapter() : BaseSectionQuickAdapter<SectionEntity<UnitHomework>, BaseViewHolder>(R.layout.item_unit_complex_homework, R.layout.complex_homework_section, null) {
        override fun convert(helper: BaseViewHolder, item: SectionEntity<UnitHomework>) {
            convertItem(helper, item)
        }

        override fun convertHead(helper: BaseViewHolder, item: SectionEntity<UnitHomework>) {
            helper.setText(R.id.textView, item.header)
        }

        /**
         * A null object list is shown as a count of 0.
         */
        protected fun convertItem(helper: BaseViewHolder, item: SectionEntity<UnitHomework>) {
            helper.setText(R.id.dateTimeText, "作业：${item.t.practicedescription}")
            helper.setText(R.id.dateText, "截止日期：${DateUtils.formatDate(item.t.endTime)}")
            helper.setText(R.id.wordCountText, "${item.t.wordobjs?.size ?: 0}个")
            helper.setText(R.id.textCountText, "${item.t.audioclipobjs?.size ?: 0}篇")
            helper.setText(R.id.clipCountText, "${item.t.videoclipobjs?.size ?: 0}个")
            helper.setText(R.id.questionCountText, "${item.t.questionobjs?.size ?: 0}道")
            // A past end time shows the expired label in gray. Otherwise the remaining
            // milliseconds are turned into days and rounded up: 36 hours left gives 1.5, which
            // shows 2 days, and even one minute left shows 1 day. A parse failure is logged and
            // leaves the state text unchanged.
            try {
                val date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(item.t.endTime)
                val now = Date()
                if (date.before(now)) {
                    helper.setText(R.id.dateStateText, "已过期")
                    helper.setTextColor(R.id.dateStateText, mContext.resources.getColor(R.color.dark_gray))
                } else {
                    val hours = (date.time - now.time) / 1000f / 60f / 60f / 24f
                    val days = ceil(hours).toInt()
                    helper.setText(R.id.dateStateText, "剩余：${days}天")
                    helper.setTextColor(R.id.dateStateText, mContext.resources.getColor(R.color.red_EE5964))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // These child views send taps to the adapter's onItemChildClickListener, the
            // HomeWorkItemClickListener set in createContentView, which picks the detail tab by
            // view id.
            helper.addOnClickListener(R.id.wordCountText)
            helper.addOnClickListener(R.id.textCountText)
            helper.addOnClickListener(R.id.clipCountText)
            helper.addOnClickListener(R.id.questionCountText)
            helper.addOnClickListener(R.id.itemLayout)
        }
    }


    /**
     * Callbacks declared for when lists of ExamAnswer are loaded and when they are updated.
     */
    interface HomeWorkCallback {
        fun onExamAnswersLoaded(answers: List<ExamAnswer>)

        fun onExamAnswersUpdated(answers: List<ExamAnswer>)
    }
}
