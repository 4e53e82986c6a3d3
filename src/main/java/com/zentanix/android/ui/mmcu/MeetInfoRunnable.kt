package com.zentanix.android.ui.mmcu

import com.sysato.mmculibrary.ApiResponse
import com.sysato.mmculibrary.model.MeetInfo

/**
 * The meet info arrived (on the main thread): the view gets it, then the class-data servers of the
 * room's server group are fetched and the first that opens takes the room's WebSocket.
 */
class MeetInfoRunnable(
    private val response: ApiResponse.RootApiResponse<MeetInfo>,
    private val meetInfoTask: MeetInfoFetchTask
) : Runnable {
    override fun run() {
        val presenter = meetInfoTask.presenter
        val meetInfo = response.data
        if (meetInfo == null) {
            presenter.view?.onError("获取教室信息失败!")
            return
        }
        presenter.view?.showMessage("获取教室信息成功")
        presenter.view?.onMeetInfo(meetInfo)
        val serverGroupId = presenter.parseServerId(meetInfo.settings).toInt()
        presenter.fetchServerList(meetInfoTask.sortedServers, meetInfoTask.token, serverGroupId) { servers ->
            presenter.connectSocket(presenter.mmcuViewModel?.userId ?: "", meetInfoTask.roomId, servers, 0)
        }
    }
}
