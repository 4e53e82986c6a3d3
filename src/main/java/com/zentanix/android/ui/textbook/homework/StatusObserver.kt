/*
 * Receives status updates and passes each one to handleStatus. A single shared instance is kept in
 * the companion object for reuse.
 */
package com.zentanix.android.ui.textbook.homework

import android.arch.lifecycle.Observer
import com.zentanix.android.vo.Status

class StatusObserver : Observer<Status> {
    override fun onChanged(status: Status?) {
        handleStatus(status)
    }

    fun handleStatus(status: Status?) {

    }

    companion object {
        val instance = StatusObserver()
    }
}
