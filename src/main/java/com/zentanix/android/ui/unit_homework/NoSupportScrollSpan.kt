/*
 * Span that, when tapped, defers a scroll of the holder's childScrollView to its bottom through
 * post, and reproduces itself with the same holder in newInstance.
 */
package com.zentanix.android.ui.unit_homework

import android.support.v4.widget.NestedScrollView
import android.view.View

import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R

class NoSupportScrollSpan(private val holder: BaseViewHolder) :
    org.sufficientlysecure.htmltextview.ClickableTableSpan() {
    override fun onClick(widget: View) {
        // widget是被span的View，一般是textview
        holder.getView<NestedScrollView>(R.id.childScrollView).post {
            holder.getView<NestedScrollView>(R.id.childScrollView).fullScroll(View.FOCUS_DOWN)
        }
        //它是一个触发span点击事件的监听器
    }

    /**
     * newInstance must return this type, or copies would lose the scroll-on-click behaviour.
     */
    override fun newInstance(): org.sufficientlysecure.htmltextview.ClickableTableSpan {
        return NoSupportScrollSpan(holder)
    }
}
