/*
 * Span whose click posts a full downward scroll of the holder's childScrollView, and whose
 * newInstance builds a copy bound to the same holder.
 */
package com.zentanix.android.ui.unit_homework

import android.support.v4.widget.NestedScrollView
import android.view.View

import com.zentanix.android.R

class FillBlanksChoiceScrollSpan(private val holder: com.chad.library.adapter.base.BaseViewHolder) :
    org.sufficientlysecure.htmltextview.ClickableTableSpan() {
    override fun onClick(widget: View) {
        holder.getView<NestedScrollView>(R.id.childScrollView).post {
            holder.getView<NestedScrollView>(R.id.childScrollView).fullScroll(View.FOCUS_DOWN)
        }
        //它是一个触发span点击事件的监听器
    }

    override fun newInstance(): org.sufficientlysecure.htmltextview.ClickableTableSpan {
        return FillBlanksChoiceScrollSpan(holder)
    }
}
