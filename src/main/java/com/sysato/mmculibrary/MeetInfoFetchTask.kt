/*
 * Continues room setup once meeting info arrives. It reports success, gives the MeetInfo to the
 * view, and derives a server group id from the MeetInfo settings. It then queues a
 * ServerListRequestTask on the network executor, passing the entry list and token taken from the
 * chain of outer tasks.
 */
package com.sysato.mmculibrary

import android.util.Log
import com.sysato.mmculibrary.model.MeetInfo

class MeetInfoFetchTask(
    val response: ApiResponse.RootApiResponse<*>,
    val outer: RoomAuthStep
) : Runnable {
    override fun run() {
        outer.presenter.view?.showMessage("获取教室信息成功")
        val presenter = outer.presenter
        // When the response has no data, nothing further is queued, although the success message
        // has already been shown.
        response.data?.let {
            val meetInfo = it as MeetInfo
            Log.e("示例应用", "第四步获取会议服务器信息：$meetInfo")
            presenter.view?.getMeetInfo(meetInfo)
            val serverGroupId = presenter.getRoomId(meetInfo.settings).toInt()
            presenter.view?.showMessage("正在获取ServerList信息")
            presenter.networkIO.execute(
                ServerListRequestTask(
                    presenter,
                    serverEntryList = outer.infoServerEntryList,
                    token = outer.outer.outer.apiResponse.token,
                    serverGroupId = serverGroupId,
                    meetInfo = meetInfo,
                    outer = this
                )
            )
        }
    }
}
