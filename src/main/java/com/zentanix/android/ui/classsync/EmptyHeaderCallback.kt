package com.zentanix.android.ui.classsync

import android.view.View
import com.oushangfeng.pinnedsectionitemdecoration.callback.b

/**
 * Both callbacks have empty bodies, so header events trigger nothing.
 */
internal class EmptyHeaderCallback : b {
    override fun a(view: View?, id: Int, position: Int) {

    }

    override fun b(view: View?, id: Int, position: Int) {
    }
}
