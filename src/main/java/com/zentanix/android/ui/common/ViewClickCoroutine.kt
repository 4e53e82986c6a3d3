package com.zentanix.android.ui.common

import android.view.View

import kotlinx.coroutines.CoroutineScope

// Click handler that intentionally does nothing.
internal class ViewClickCoroutine(){
    /**
     * Both arguments are ignored, and the call never suspends.
     */
    suspend operator fun invoke(scope: CoroutineScope, view: View) {
    }
}
