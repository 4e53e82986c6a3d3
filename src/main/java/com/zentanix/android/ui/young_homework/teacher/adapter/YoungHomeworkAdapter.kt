/*
 * Binds each homework row. It switches between unassigned and assigned layouts, and shows the
 * delete action only while the earliest assigned class has not yet opened. It decodes the
 * homework's workjson into work items and matches each one against the lesson models passed in at
 * construction. The matching details fill a nested lesson list. Each action area is registered as
 * a child click for the host's listener.
 */
package com.zentanix.android.ui.young_homework.teacher.adapter

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zentanix.android.R
import com.zentanix.android.data.api.model.ClassInfo
import com.zentanix.android.data.api.model.Detail
import com.zentanix.android.data.api.model.WorkJsonItem
import com.zentanix.android.data.api.model.YoungHomework
import com.zentanix.android.data.api.model.YoungLessonModel
import com.zentanix.android.util.DateUtils
import kotlinx.android.synthetic.main.item_young_homework.view.*
import java.util.ArrayList
import java.util.Date

class YoungHomeworkAdapter(val context: Context, private val youngLessonModelList: List<YoungLessonModel>) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_young_homework) {

    override fun convert(helper: BaseViewHolder, item: Any) {
        bindHomework(helper, item as YoungHomework)
    }

    protected fun bindHomework(helper: BaseViewHolder, item: YoungHomework) {

        // With no classes the homework counts as unassigned, so it can be edited and assigned but
        // not deleted or opened in detail.
        if (item.classinfo.isNullOrEmpty()) {
            helper.itemView.unassignedTitleLayout.visibility = View.VISIBLE
            helper.itemView.assignedTitleLayout.visibility = View.GONE
            helper.itemView.editLayout.visibility = View.VISIBLE
            helper.itemView.assignmentLayout.visibility = View.VISIBLE
            helper.itemView.detailLayout.visibility = View.GONE
            helper.itemView.deleteLayout.visibility = View.GONE
        } else {
            helper.itemView.unassignedTitleLayout.visibility = View.GONE
            helper.itemView.assignedTitleLayout.visibility = View.VISIBLE
            helper.itemView.editLayout.visibility = View.GONE
            helper.itemView.assignmentLayout.visibility = View.VISIBLE
            helper.itemView.detailLayout.visibility = View.VISIBLE

            if (item.classinfo.size > 1) {
                // sortWith reorders the item's own classinfo list in place, so after any bind the
                // model stays sorted by open time.
                item.classinfo.sortWith(OpenTimeComparator())
            }
            // Deletion is offered only before the earliest class opens
            if (Date().time < DateUtils.parseToMillis(item.classinfo[0].openTime)) {
                helper.itemView.deleteLayout.visibility = View.VISIBLE
            } else {
                helper.itemView.deleteLayout.visibility = View.GONE
            }
            // Class names are joined in open-time order, for example "A;  B".
            helper.setText(R.id.classText, item.classinfo.joinToString(separator = ";  ") { "${it.class_name}" })
        }


        helper.setText(R.id.titleText, item.title)


        // The JSON text is parsed again on every bind of the row.
        val workjsonArray: List<WorkJsonItem> = Gson().fromJson(item.workjson, object : TypeToken<List<WorkJsonItem>>() {}.type)
        val lessonDetails = ArrayList<Detail>()
        // For every work item, take the first matching lesson detail of each lesson model
        workjsonArray.forEach { jsonItem ->
            youngLessonModelList.forEach modelLoop@{ lessonModel ->
                lessonModel.list?.forEach { lesson ->
                    lesson.details?.forEach { detail ->
                        if (jsonItem.aid == detail.aid && jsonItem.lessonid == detail.unitcode) {
                            lessonDetails.add(detail)
                            // Leaving modelLoop skips only the rest of the current lesson model. A
                            // work item can still add one detail from each later model, so two
                            // work items that match in three models give six details, in workjson
                            // order.
                            return@modelLoop
                        }
                    }
                }
            }
        }
        // As with the class list, a new nested adapter is built on every bind so recycled rows
        // start clean.
        val lessonRecyclerView = helper.getView<RecyclerView>(R.id.lessonRecyclerView)
        lessonRecyclerView.layoutManager = LinearLayoutManager(context)
        val lessonListAdapter = YoungHomeworkLessonListAdapter(context)
        lessonRecyclerView.adapter = lessonListAdapter
        lessonListAdapter.setNewData(lessonDetails as List<Any>)

        helper.addOnClickListener(R.id.editLayout)
        helper.addOnClickListener(R.id.assignmentLayout)
        helper.addOnClickListener(R.id.deleteLayout)
        helper.addOnClickListener(R.id.statisticsLayout)
        helper.addOnClickListener(R.id.detailLayout)
    }

    /**
     * T is unbounded, but every element must be a ClassInfo. Elements sort in ascending order of
     * their open times as parsed by DateUtils.parseToMillis.
     */
    class OpenTimeComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            return compareValues(DateUtils.parseToMillis((o1 as ClassInfo).openTime), DateUtils.parseToMillis((o2 as ClassInfo).openTime))
        }

    }
}
