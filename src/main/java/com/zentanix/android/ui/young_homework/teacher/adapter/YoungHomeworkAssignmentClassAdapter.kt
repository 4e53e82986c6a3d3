/*
 * Binds the class picker used when assigning homework. Each row shows the class name, the class
 * id, a selected or unselected icon and optional start and end times. Selection is read from
 * selectedClasses, so the caller changes that list and rebinds to update the icons. Time and
 * select taps go to the host's child-click listener.
 */
package com.zentanix.android.ui.young_homework.teacher.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.model.TeacherClass

class YoungHomeworkAssignmentClassAdapter(val context: Context, selectTeacherClass: ArrayList<TeacherClass>) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_young_homework_assignment_class) {

    /**
     * This holds the same list object the caller passed in, not a copy, so the caller's additions
     * and removals show at the next bind.
     */
    var selectedClasses = selectTeacherClass

    override fun convert(helper: BaseViewHolder, item: Any) {
        bindClass(helper, item as TeacherClass)
    }

    protected fun bindClass(helper: BaseViewHolder, item: TeacherClass) {
        helper.setText(R.id.title, item.class_name)
        helper.setText(R.id.classNumber, item.classid)

        // Membership uses TeacherClass equality, so which instances count as selected depends on
        // that class's equals.
        if (selectedClasses.contains(item)) {
            helper.setImageResource(R.id.selectIcon, R.drawable.ic_young_homework_assigned)
        } else {
            helper.setImageResource(R.id.selectIcon, R.drawable.ic_young_homework_unassigned)
        }

        // An empty or null time clears the text, so a recycled row does not keep the previous
        // class's time.
        if (item.startTime.isNullOrEmpty()){
            helper.setText(R.id.startTimeText,null)
        } else {
            helper.setText(R.id.startTimeText,item.startTime)
        }
        if (item.endTime.isNullOrEmpty()){
            helper.setText(R.id.endTimeText,null)
        } else {
            helper.setText(R.id.endTimeText,item.endTime)
        }
        helper.addOnClickListener(R.id.startTimeLayout)
        helper.addOnClickListener(R.id.endTimeLayout)
        helper.addOnClickListener(R.id.selectLayout)

    }
}
