/*
 * Binds one lesson detail in a homework's nested list, showing its icon, title and subtitle. A tap
 * on lessonLayout is registered as a child click for the host's listener.
 */
package com.zentanix.android.ui.young_homework.teacher.adapter

import android.content.Context
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.model.Detail
import com.zentanix.android.util.loadImage

class YoungHomeworkLessonListAdapter(val context: Context) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_young_homework_lesson) {

    /**
     * The items are expected to be Detail objects, such as those collected by
     * YoungHomeworkAdapter; any other type throws.
     */
    override fun convert(helper: BaseViewHolder, item: Any) {
        bindDetail(helper, item as Detail)
    }

    protected fun bindDetail(helper: BaseViewHolder, item: Detail) {

        // A null icon is turned into an empty string before loadImage is called.
        helper.getView<ImageView>(R.id.cover).loadImage(item.activityicon ?: "")
        helper.setText(R.id.title, item.activitytitle)
        helper.setText(R.id.subTitle, item.activitysubtitle)
        helper.addOnClickListener(R.id.lessonLayout)

    }
}
