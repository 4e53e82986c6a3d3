/*
 * Main-thread runnable that shows the network error string when a written download fails its
 * length check.
 */
package com.zentanix.android.ui.book

import com.zentanix.android.R

internal class NetworkErrorTask(val handler: ResponseHandlerTask) : Runnable {
    override fun run() {
        handler.downloadCallback.sourceTask.loader.fragment.showCount(R.string.error_network)
    }
}
