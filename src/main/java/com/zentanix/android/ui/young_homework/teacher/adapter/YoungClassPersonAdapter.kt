/*
 * Binds one student in a class's nested list, showing an avatar and the student's name. The avatar
 * URL is built from userId. The tap on the cover is registered as a child click, which
 * YoungClassAdapter handles by opening the student's report.
 */
package com.zentanix.android.ui.young_homework.teacher.adapter

import android.content.Context
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.model.ClassStudent
import com.zentanix.android.util.loadImage

class YoungClassPersonAdapter(val context: Context) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_young_class_person) {

    /**
     * The items must be ClassStudent; a different type throws ClassCastException.
     */
    override fun convert(helper: BaseViewHolder, item: Any) {
        bindStudent(helper, item as ClassStudent)
    }

    protected fun bindStudent(helper: BaseViewHolder, item: ClassStudent) {

        helper.getView<ImageView>(R.id.cover).loadImage("https://api.learning.example/user/avatar/${item.userId}")
        helper.setText(R.id.title, item.userName)
        helper.addOnClickListener(R.id.cover)

    }
}
