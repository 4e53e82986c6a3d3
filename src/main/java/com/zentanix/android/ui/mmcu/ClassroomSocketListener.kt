/*
 * Drives a classroom WebSocket session. On open, it stores the socket on the shared presenter and
 * sends a join request. Incoming text goes to MeetMessageHandler and failures go to ReconnectTask,
 * both posted on presenter.mainExecutor. restartHeartbeatTimer replaces the presenter's timer with
 * a fresh HeartbeatTimer.
 */
package com.zentanix.android.ui.mmcu

import com.zentanix.android.ui.mmcu.MeetContract.MeetPresenter
import com.sysato.mmculibrary.model.MeetJson
import com.sysato.mmculibrary.model.InfoServerEntry
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

class ClassroomSocketListener(
    val presenter: MeetPresenter,
    val roomId: String,
    val sessionKey: String,
    val servers: List<InfoServerEntry>,
    val index: Int
) : WebSocketListener() {
    override fun onOpen(webSocket: WebSocket, response: Response) {
        super.onOpen(webSocket, response)
        presenter.view?.showMessage("链接建立成功")
        presenter.webSocket = webSocket
        presenter.view?.showMessage("正在进入教室")
        // Throws NumberFormatException for a non-numeric roomId, before the join request is sent.
        val roomIdLong = roomId.toLong()
        val loginData = MeetJson.JoinREQLite(roomIdLong, sessionKey, true, true).buildDataJson()
        webSocket.send(loginData)
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        // Connection closed
        super.onClosed(webSocket, code, reason)
        presenter.view?.showMessage("链接关闭")
        presenter.view?.onError(reason)
    }

    /**
     * OkHttp calls these methods on its own thread, so the work is posted to mainExecutor rather
     * than run here.
     */
    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        super.onFailure(webSocket, t, response)
        val executor = presenter.mainExecutor
        executor.execute(ReconnectTask(this,t))
    }

    fun restartHeartbeatTimer() {
        // Cancelling first means only one timer counts down on the presenter at a time.
        presenter.timer?.cancel()
        presenter.timer =HeartbeatTimer(this,60000,1000)
        presenter.timer?.start()
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        super.onMessage(webSocket, text)
        val executor = presenter.mainExecutor
        executor.execute(MeetMessageHandler(this,text))
    }

}
