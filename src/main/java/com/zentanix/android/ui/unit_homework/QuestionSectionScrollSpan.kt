/*
 * Span that on click posts a scroll of the holder's childScrollView to the end (FOCUS_DOWN), and
 * that clones itself through newInstance with the same holder.
 */
package com.zentanix.android.ui.unit_homework

import android.support.v4.widget.NestedScrollView
import android.view.View

import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import org.sufficientlysecure.htmltextview.ClickableTableSpan

class QuestionSectionScrollSpan(private val holder: BaseViewHolder) :
    ClickableTableSpan() {
    override fun onClick(widget: View) {
        holder.getView<NestedScrollView>(R.id.childScrollView).post {
            holder.getView<NestedScrollView>(R.id.childScrollView).fullScroll(View.FOCUS_DOWN)
        }
        //它是一个触发span点击事件的监听器
    }

    override fun newInstance(): ClickableTableSpan {
        return QuestionSectionScrollSpan(holder)
    }
}
