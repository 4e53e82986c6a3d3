/*
 * Dismisses any open screen-search dialog and stops casting on the fragment; the listener posts it
 * to the UI thread when a connection drops.
 */
package com.zentanix.android.ui.common

import android.support.v7.app.AlertDialog
import com.zentanix.android.util.FindScreenDialogUtils

internal class DisconnectDialogRunnable(private val listener: LelinkConnectListener) : Runnable {
    override fun run() {
        val dialog: AlertDialog? = FindScreenDialogUtils.dialog
        dialog?.dismiss()
        listener.fragment.stopCasting()
    }

}
