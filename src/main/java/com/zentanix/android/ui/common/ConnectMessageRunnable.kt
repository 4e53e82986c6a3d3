/*
 * Shows a short toast with the given message in the listener's fragment's activity; the listener
 * posts it with runOnUiThread.
 */
package com.zentanix.android.ui.common

import android.widget.Toast

internal class ConnectMessageRunnable(
    private val message: String,
    private val listener: LelinkConnectListener
) : Runnable {
    override fun run() {
        Toast.makeText(listener.fragment.requireActivity(), message, Toast.LENGTH_SHORT).show()
    }
}
