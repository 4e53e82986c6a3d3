/*
 * Closes the shared screen-search dialog if one is open, then stops casting on the listener's
 * fragment; the listener posts it with runOnUiThread.
 */
package com.zentanix.android.ui.common

import android.support.v7.app.AlertDialog
import com.zentanix.android.util.FindScreenDialogUtils

internal class ConnectFailedDialogRunnable(private val listener: LelinkConnectListener) : Runnable {
    override fun run() {
        val dialog: AlertDialog? = FindScreenDialogUtils.dialog
        dialog?.dismiss()
        listener.fragment.stopCasting()
    }
}
