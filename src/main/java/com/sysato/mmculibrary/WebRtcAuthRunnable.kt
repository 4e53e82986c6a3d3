/*
 * Shows a success message on the presenter's view, then passes the first ServerAuthInfo of the
 * response, with the presenter's tokenString, to configWebRTCInfo.
 */
package com.sysato.mmculibrary

import android.util.Log

import com.sysato.mmculibrary.model.ServerAuthInfo

class WebRtcAuthRunnable(private val response: ApiResponse.RootApiResponse<ArrayList<ServerAuthInfo>>,
                         private val presenter: ClassDetailContract.ClassDetailPresenterImpl) : Runnable {
    override fun run() {
        presenter.view?.showMessage("获取WebRTC信息成功")
        // Null or empty data skips configWebRTCInfo, although the success message has already been
        // shown.
        response.data?.firstOrNull()?.let {
            Log.e("MeetDemo","获取webrtc服务器的认证信息:$it")
            presenter.view?.configWebRTCInfo(presenter.tokenString, it)
        }
    }
}
