/*
 * Clickable table span that, when clicked, scrolls the holder's childScrollView down to the end,
 * once pending main-thread work has run.
 */
package com.zentanix.android.ui.unit_homework

import android.support.v4.widget.NestedScrollView
import android.view.View

import com.zentanix.android.R

class FillBlankInputScrollSpan(private val holder: com.chad.library.adapter.base.BaseViewHolder) :
    org.sufficientlysecure.htmltextview.ClickableTableSpan() {
    override fun onClick(widget: View) {
        holder.getView<NestedScrollView>(R.id.childScrollView).post {
            holder.getView<NestedScrollView>(R.id.childScrollView).fullScroll(View.FOCUS_DOWN)
        }
        //它是一个触发span点击事件的监听器
    }

    /**
     * Copies keep the same holder, so every copy scrolls the same row.
     */
    override fun newInstance(): org.sufficientlysecure.htmltextview.ClickableTableSpan {
        return FillBlankInputScrollSpan(holder)
    }
}
