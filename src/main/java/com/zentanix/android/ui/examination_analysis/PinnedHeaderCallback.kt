package com.zentanix.android.ui.examination_analysis

import android.view.View

class PinnedHeaderCallback : com.oushangfeng.pinnedsectionitemdecoration.callback.b {

    override fun a(view: View?, position: Int, type: Int) {
    }

    override fun b(view: View?, position: Int, type: Int) {
    }
}
