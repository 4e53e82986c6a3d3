/*
 * Switches the player screen into casting mode after a device connects, and must run on the UI
 * thread because it touches views. It shows a toast, hides the local player layout, shows the
 * controller card, marks the fragment as casting, plays the selected clip and fills in the device
 * name.
 */
package com.zentanix.android.ui.common

import android.support.v7.widget.CardView
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.hpplay.sdk.source.api.LelinkSourceSDK
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import com.zentanix.android.R

internal class ConnectSuccessRunnable(private val listener: LelinkConnectListener) : Runnable {
    override fun run() {
        Toast.makeText(listener.fragment.requireActivity(), "设备连接成功", Toast.LENGTH_SHORT).show()
        listener.fragment.requireView().findViewById<RelativeLayout>(R.id.playerLayout).visibility =
            View.GONE
        listener.fragment.requireView().findViewById<CardView>(R.id.controllerLayout).visibility =
            View.VISIBLE

        listener.fragment.casting = true

        // casting is set before this call, so playClip already sees the casting state; clipIndex
        // must be a valid index into clips.
        listener.fragment.playClip(listener.fragment.clips[listener.fragment.clipIndex].clipfilename)
        val deviceNameView =
            listener.fragment.requireView().findViewById<TextView>(R.id.deviceName)
        // The first entry of the SDK's connected list is taken as the device whose name is shown.
        val lelinkService = LelinkSourceSDK.getInstance().connectInfos[0] as LelinkServiceInfo
        deviceNameView.text = lelinkService.name
    }
}
