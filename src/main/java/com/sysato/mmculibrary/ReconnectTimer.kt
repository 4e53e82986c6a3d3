/*
 * Waits out the countdown, then retries the WebSocket connection on the next INFO entry
 * (currentIndex + 1). It reuses the room id, token and entry list held by the failure task's
 * parent; ticks do nothing.
 */
package com.sysato.mmculibrary

import android.os.CountDownTimer

internal class ReconnectTimer(
    millisInFuture: Long,
    countDownInterval: Long,
    val parent: WebSocketFailureTask
) : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onTick(millisUntilFinished: Long) {}
    override fun onFinish() {
        parent.parent.presenter.connectWebSocket(
            parent.parent.roomId,
            parent.parent.token,
            parent.parent.infoServerEntries,
            parent.parent.currentIndex + 1
        )
    }
}
