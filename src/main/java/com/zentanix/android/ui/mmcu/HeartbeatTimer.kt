/*
 * Sends a heartbeat for the room each time its countdown ends, then starts a new timer, even when
 * no socket is set. With the 60000 ms used by ClassroomSocketListener, a heartbeat goes out about
 * once a minute.
 */
package com.zentanix.android.ui.mmcu

import android.os.CountDownTimer
import com.sysato.mmculibrary.model.MeetJson

class HeartbeatTimer
    (private val listener: ClassroomSocketListener, millisInFuture: Long, countDownInterval: Long)
    : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onFinish() {
        val socket = listener.presenter.webSocket
        if (socket != null) {
            val roomIdLong = listener.roomId.toLong()
            socket.send(MeetJson.HeartBeat(roomIdLong).buildDataJson())
        }
        listener.restartHeartbeatTimer()
    }

    override fun onTick(millisUntilFinished: Long) {
    }

}
