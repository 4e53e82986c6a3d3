/*
 * Binds each teacher-class row: it shows the class title and student count, then either an
 * empty-state layout or a nested vertical list of that class's students. The nested list's avatar
 * taps push a web report fragment onto the host activity's back stack. Taps on the statistics and
 * add-person areas are only registered as child clicks, so the outer adapter's item-child listener
 * decides what they do.
 */
package com.zentanix.android.ui.young_homework.teacher.adapter

import android.content.Context
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.model.ClassStudent
import com.zentanix.android.data.api.model.TeacherClass
import com.zentanix.android.ui.common.WebFragment
import kotlinx.android.synthetic.main.item_young_class.view.*

class YoungClassAdapter(val context: Context,
                        val activity: FragmentActivity) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_young_class) {

    // Every item must be a TeacherClass; any other type fails here with ClassCastException.
    override fun convert(helper: BaseViewHolder, item: Any) {
        bindClass(helper, item as TeacherClass)
    }

    protected fun bindClass(helper: BaseViewHolder, item: TeacherClass) {
        helper.setText(R.id.title, item.class_name)
        val classStudentList = item.classStudentList
        // A null list and an empty list take the same path: the nested list is hidden and the
        // count reads 0.
        if (classStudentList.isNullOrEmpty()) {
            helper.itemView.personRecyclerView.visibility = View.GONE
            helper.itemView.noPersonLayout.visibility = View.VISIBLE

            helper.setText(R.id.personCountText, "学生数：0")
        } else {
            helper.setText(R.id.personCountText, "学生数：${item.classStudentList.size}")

            helper.itemView.noPersonLayout.visibility = View.GONE
            helper.itemView.personRecyclerView.visibility = View.VISIBLE
            // A fresh layout manager and child adapter are created on every bind, so a recycled
            // row never shows the previous class's students.
            val personRecyclerView = helper.getView<RecyclerView>(R.id.personRecyclerView)
            personRecyclerView.layoutManager = LinearLayoutManager(context)
            val personAdapter = YoungClassPersonAdapter(context)
            // Tapping a student's avatar opens that student's report page
            personAdapter.setOnItemChildClickListener { _, view, position ->
                when (view.id) {
                    R.id.cover -> {
                        // The position is an index into the nested adapter's data, not the outer
                        // list. The URL ends with that student's userId, and addToBackStack(null)
                        // lets Back remove the added page.
                        activity.supportFragmentManager?.beginTransaction()?.add(R.id.main_content, WebFragment.newInstance("https://api.learning.example//Report/KindergartenUserIndex/${(personAdapter.data[position] as ClassStudent).userId.toString()}", false, false, false))?.addToBackStack(null)?.commit()
                    }
                }
            }
            // The adapter is attached before setNewData, so the first data set is drawn through
            // it.
            personRecyclerView.adapter = personAdapter
            personAdapter.setNewData(item.classStudentList as List<Any>)
        }

        // These two ids reach the outer adapter's child-click listener, not the nested one.
        helper.addOnClickListener(R.id.statisticsLayout)
        helper.addOnClickListener(R.id.addPersonLayout)
    }
}
