/*
 * Header click listener whose click and long-click callbacks do nothing, given to the
 * pinned-header decoration.
 */
package com.zentanix.android.ui.classsync

import android.view.View
import com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickListener

internal class EmptyHeaderCallback : OnHeaderClickListener {
    override fun onHeaderClick(view: View?, id: Int, position: Int) {

    }

    override fun onHeaderLongClick(view: View?, id: Int, position: Int) {
    }
}
