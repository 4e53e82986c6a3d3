/*
 * Lifecycle observer that shows the fragment's message whenever a string resource reports success
 * or error.
 */
package com.zentanix.android.ui.textbook

import android.arch.lifecycle.Observer
import com.zentanix.android.vo.Resource
import com.zentanix.android.vo.Status

class WordStatusObserver<T>(private val listener: DragListener) : Observer<Resource<String>> {

    override fun onChanged(it: Resource<String>?) {
        onStatusChanged(it)
    }

    /**
     * Null resources, statuses other than success or error, and missing messages all lead to
     * nothing being shown.
     */
    fun onStatusChanged(it: Resource<String>?){
        it?.let { it ->
            when (it.status) {
                Status.SUCCESS -> it.message?.let { listener.unitFragment.showMessage(it) }
                Status.ERROR -> it.message?.let { listener.unitFragment.showMessage(it) }
                else -> return
            }
        }

    }
}
