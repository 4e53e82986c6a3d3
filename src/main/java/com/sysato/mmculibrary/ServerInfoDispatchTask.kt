/*
 * Picks which servers to use after the server list arrives. If any RTC entry exists, the first RTC
 * entry in RtcOrderComparator order gets an auth request through ServerAuthFetchTask. Otherwise
 * the lowest-serverid RTMPUP entry, if there is one, goes to the view. Separately, the CMCU
 * entries are sorted by loading and handed to the presenter's WebSocket connection.
 */
package com.sysato.mmculibrary

import android.util.Log
import com.sysato.mmculibrary.model.InfoServerEntry

class ServerInfoDispatchTask(
    val response: ApiResponse.RootApiResponse<*>,
    val outer: ServerListRequestTask
) : Runnable {
    override fun run() {
        outer.presenter.view?.showMessage("获取ServerList信息成功")
        val presenter = outer.presenter
        // The cast allows a null list. A null list skips all selection below, so no connection is
        // made and no message is shown.
        val infoServerEntryList = response.data as ArrayList<InfoServerEntry>?
        Log.e(
            "示例应用",
            "第五步所有的ws/rtmp/webrtc服务器信息：\r\n${infoServerEntryList?.joinToString(
                separator = ",\r\n"
            )}"
        )
        if (infoServerEntryList != null) {
            //优先考虑webrtc服务
            if (infoServerEntryList.count { serverEntry -> serverEntry.servertp == "RTC" } > 0) {
                Log.e("示例应用", "包含webrtc信息，走webrtc通道")
                // The first call cannot throw here, because the count check above guarantees at
                // least one RTC entry.
                infoServerEntryList.sortedWith(RtcOrderComparator()).first { serverEntry -> serverEntry.servertp == "RTC" }
                    .let { infoServerEntry ->
                        presenter.view?.showMessage("正在获取教室认证信息")
                        presenter.networkIO.execute(
                            ServerAuthFetchTask(
                                presenter,
                                outer.outer.outer.infoServerEntryList,
                                outer.outer.outer.outer.outer.apiResponse.token,
                                infoServerEntry.serverid.toString(),
                                this
                            )
                        )
                    }
            } else {
                // No RTMPUP URL is configured when no RTMPUP entry exists. Among RTMPUP
                // entries, the lowest serverid wins.
                infoServerEntryList.sortedBy { serverEntry -> serverEntry.serverid }
                    .firstOrNull { infoServerEntry ->
                        infoServerEntry.servertp == "RTMPUP"
                    }?.let { infoServerEntry ->
                        presenter.view?.configRtmpUpUrl(infoServerEntry)
                    }
            }
            // CMCU handling runs after either branch, so an RTC setup still opens the WebSocket.
            // Lowest loading comes first; for example, loadings 5, 2, 9 are ordered 2, 5, 9.
            infoServerEntryList.filter { serverEntry ->
                serverEntry.servertp == "CMCU"
            }.sortedBy { serverEntry -> serverEntry.loading }.let { list ->
                if (list.isNotEmpty()) {
                    // The room id and token are reached back through the chain of outer tasks. The
                    // whole sorted list is passed with start index 0.
                    presenter.connectWebSocket(
                        outer.outer.outer.outer.outer.outer.outer.outer.outer.roomId,
                        outer.outer.outer.outer.outer.apiResponse.token,
                        list,
                        0
                    )
                } else {
                    // This only happens when no CMCU entry exists.
                    presenter.view?.showMessage("未找到对应服务器地址")
                }
            }
        }
    }
}
