/*
 * Decides what happens after the classroom socket fails. While a server remains after the
 * listener's current index, it shows a message and starts a 3-second ReconnectTimer, whose finish
 * calls connectSocket with the next index. Otherwise it reports the failure. Nothing happens once
 * the view is gone.
 */
package com.zentanix.android.ui.mmcu

import com.zentanix.android.ui.mmcu.MeetContract.MeetPresenter
import android.os.CountDownTimer

/**
 * Task to handle socket reconnection
 */
internal class ReconnectTask(
    private val listener: ClassroomSocketListener,
    private val throwable: Throwable
) : Runnable {
    override fun run() {
        if (listener.presenter.view != null) {
            // With 3 servers, index 1 still leads to a retry on index 2, while index 2 ends in
            // onError.
            if (listener.index + 1 < listener.servers.size) {
                listener.presenter.view?.showMessage("网络不佳，尝试重连")
                // 3000 ms in total with 1000 ms ticks; onTick does nothing, so only onFinish acts.
                ReconnectTimer(3000, 1000, this).start()
            } else {
                listener.presenter.view?.showMessage("链接关闭")
                listener.presenter.view?.onError(throwable.message ?: "")
            }
        }
    }
    
    /**
     * Timer for reconnection attempts
     */
    class ReconnectTimer(
        millis: Long,
        interval: Long,
        private val task: ReconnectTask
    ) : CountDownTimer(millis, interval) {
        override fun onTick(millisUntilFinished: Long) {}
        
        override fun onFinish() {
            // A missing view model gives an empty user id.
            task.listener.presenter.connectSocket(
                task.listener.presenter.mmcuViewModel?.userId ?: "",
                task.listener.roomId,
                task.listener.servers,
                task.listener.index + 1
            )
        }
    }
}
