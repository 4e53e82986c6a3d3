/*
 * Turns each loaded batch of class homework into the first list shown and sets up the three filter
 * spinners. Each class that has homework adds a header row, then one row per homework parsed from
 * its JSON. The spinners share one listener, which captures the same raw list. Any later filter
 * change rebuilds the rows from that list through UnitHomeWorkFragment.refreshFilterData.
 */
package com.zentanix.android.ui.textbook.homework

import android.arch.lifecycle.Observer
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import com.chad.library.adapter.base.entity.SectionEntity
import com.google.gson.Gson
import com.zentanix.android.R
import com.zentanix.android.data.api.model.UnitHomeWorkByClass
import com.zentanix.android.data.api.model.UnitHomework
import com.zentanix.android.vo.viewmodel.homework.UnitHomeWorkViewModel
import kotlinx.android.synthetic.main.fragment_unit_homework_filter.view.*
import java.util.ArrayList

class HomeWorkDataObserver(val model: UnitHomeWorkViewModel, val fragment: UnitHomeWorkFragment) :
    Observer<List<UnitHomeWorkByClass>> {

    override
    fun onChanged(t: List<UnitHomeWorkByClass>?) {
        bindHomeWorkData(t)
    }

    private fun bindHomeWorkData(list: List<UnitHomeWorkByClass>?) {
        val resultList = ArrayList<SectionEntity<UnitHomework>>()
        // Position 0 is the all-classes entry. updateFilterData treats position 0 as no class
        // filter, so real class names must start at index 1.
        val classNameList = ArrayList<String>()
        classNameList.add("全部班级")
        if (list != null)
            for (item in list) {
                // A class with a null or empty homework list gets neither a header row nor a
                // spinner entry.
                if (!item.unitHomeWorkList.isNullOrEmpty()) {
                    classNameList.add(item.class_name)
                    val header = "班级：${item.class_name}\r\n老师：${item.teacherName}"
                    resultList.add(HomeWorkHeaderItem(item, true, header))
                    if (item.unitHomeWorkList != null)
                        for (homework in item.unitHomeWorkList) {
                            // Each row's data comes from the JSON in hwkjson, but the end time and
                            // practice id are then taken from the raw record, and a missing end
                            // time becomes an empty string. The row's header string is the class
                            // id. classNameList and resultList are passed as the same references
                            // that are still being filled. A homework whose JSON fails to parse is
                            // logged and skipped, and its class header stays in the list.
                            try {
                                val complexHomework = Gson().fromJson(homework.hwkjson, UnitHomework::class.java)
                                val sectionItem = HomeWorkInfoItem(false, item.classid, item, classNameList, resultList)
                                sectionItem.t = complexHomework
                                sectionItem.t.endTime = homework.endTime ?: ""
                                sectionItem.t.practiceid = homework.practiceid.toLong()
                                resultList.add(sectionItem)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }
                }
            }
        // The cast relies on createContentView having already installed a HomeWorkSectionAdapter
        // before any data arrives.
        val adapter = fragment.requireView().recyclerView.adapter as UnitHomeWorkFragment.HomeWorkSectionAdapter
        adapter.setNewData(resultList)

        val timeList = listOf("全部时间", "最近一周", "最近一月")
        fragment.requireView().timeSpinner.adapter = ArrayAdapter(
            model.context,
            R.layout.simple_spinner_dropdown_item,
            timeList
        )

        fragment.requireView().classSpinner.adapter = ArrayAdapter(
            model.context,
            R.layout.simple_spinner_dropdown_item,
            classNameList
        )

        val statusList = listOf("全部状态", "进行中", "已过期")
        fragment.requireView().statusSpinner.adapter = ArrayAdapter(
            model.context,
            R.layout.simple_spinner_dropdown_item,
            statusList
        )

        // One listener serves all three spinners. It always re-filters the raw list captured here,
        // not the rows currently shown.
        val listener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                UnitHomeWorkFragment.refreshFilterData(fragment, list)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        fragment.requireView().timeSpinner.onItemSelectedListener = listener
        fragment.requireView().classSpinner.onItemSelectedListener = listener
        fragment.requireView().statusSpinner.onItemSelectedListener = listener
        // Moving the status spinner to position 1 fires the listener, so the unfiltered rows are
        // replaced by the in-progress subset.
        fragment.requireView().statusSpinner.setSelection(1)
    }
}
