/*
 * Receives header click and long-click events from the pinned section decoration and takes no
 * action for either.
 */
package com.zentanix.android.ui.examination_analysis

import android.view.View

class PinnedHeaderCallback : com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickListener {

    override fun onHeaderClick(view: View?, position: Int, type: Int) {
    }

    override fun onHeaderLongClick(view: View?, position: Int, type: Int) {
    }
}
