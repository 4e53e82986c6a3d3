/*
 * Wraps a response so that running it, for example on an executor, hands its data to onData.
 */
package com.zentanix.android.ui.mmcu

import com.sysato.mmculibrary.ApiResponse

class ResponseDataNotifier
    (private val response: ApiResponse.RootApiResponse<*>,
     private val onData: (Any?) -> Unit)
    : Runnable {
    override fun run() {
        onData(response.data)
    }
}
