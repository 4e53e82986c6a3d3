/*
 * Receives Lelink SDK connection events for the player fragment and posts all UI work to the
 * activity's UI thread. On connect it posts the success runnable and closes the search dialog. On
 * disconnect it builds a message from the device name and the reason and extra codes. For two of
 * the reasons it also posts a runnable that closes the dialog and stops casting.
 */
package com.zentanix.android.ui.common

import com.hpplay.sdk.source.api.IConnectListener
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import com.zentanix.android.util.FindScreenDialogUtils

class LelinkConnectListener(val fragment: YoungPlayerFragment) : IConnectListener {
    override fun onConnect(lelinkServiceInfo: LelinkServiceInfo, connectType: Int) {
        fragment.requireActivity().runOnUiThread(ConnectSuccessRunnable(this));
        val dialog = FindScreenDialogUtils.dialog
        dialog?.dismiss()
    }

    override fun onDisconnect(lelinkServiceInfo: LelinkServiceInfo, reason: Int, extra: Int) {
        var message: String? = null
        // For this reason only a toast is shown; casting is not stopped.
        if (reason == 212012) {
            message = lelinkServiceInfo.name + "等待用户确认"
        } else if (reason == 212000) {
            message = when (extra) {
                212013 -> "" + lelinkServiceInfo.name + "连接被拒绝"
                212014 -> lelinkServiceInfo.name + "防骚扰响应超时"
                212015 -> lelinkServiceInfo.name + "已被加入投屏黑名单"
                else -> lelinkServiceInfo.name + "连接断开"
            }

            // This runnable is posted before the message toast, so the dialog closes and casting
            // stops first.
            fragment.requireActivity().runOnUiThread(DisconnectDialogRunnable(this));

        } else if (reason == 212010) {
            message = if (extra == 212018) {
                lelinkServiceInfo.name + "不在线"
            } else {
                lelinkServiceInfo.name + "连接失败"
            }
            fragment.requireActivity().runOnUiThread(ConnectFailedDialogRunnable(this));

        }
        // Reason codes other than the three handled leave message null, so no toast appears.
        if (message != null) {
            fragment.requireActivity().runOnUiThread(ConnectMessageRunnable(message, this));
        }
    }

}
