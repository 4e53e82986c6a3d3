/*
 * Handles the OkHttp WebSocket events for one classroom connection and passes the results to the
 * presenter's view. On open, it stores the socket on the presenter and sends a join request. A
 * successful join acknowledgement starts a heartbeat loop that reschedules itself every 60 seconds
 * on the presenter's shared timer. Each incoming text frame is split into a type line and a JSON
 * line, parsed with Gson and routed to the view's class data, meeting content, chat or member
 * callbacks. On failure, it waits three seconds and asks the presenter to connect to the next
 * server in the list, and it closes the view only once the list is used up.
 */
package com.sysato.mmculibrary

import android.os.CountDownTimer
import android.util.Log

import com.google.gson.Gson
import com.sysato.mmculibrary.model.MeetJson
import com.sysato.mmculibrary.model.ReceiveMemberType
import com.sysato.mmculibrary.model.ServerEntry

import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * currentIndex is this connection's position in infoServerEntryList; failover always moves to
 * currentIndex + 1.
 */
class ClassDetailWebSocketListener(
    private val presenter: ClassDetailContract.ClassDetailPresenterImpl,
    private val roomId: String,
    private val token: String,
    private val infoServerEntryList: List<ServerEntry>,
    private val currentIndex: Int) : WebSocketListener() {
    override fun onOpen(webSocket: WebSocket, response: Response) {
        super.onOpen(webSocket, response)
        presenter.view?.showMessage("链接建立成功")
        // Storing the socket on the presenter is what lets sendHeatBeat and the presenter send on
        // this connection.
        presenter.webSocket = webSocket
        presenter.view?.showMessage("正在进入教室")
        // roomId.toLong() throws NumberFormatException if roomId is not numeric.
        webSocket.send(MeetJson.JoinREQLite(roomId.toLong(), token, true, true).buildDataJson())
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosed(webSocket, code, reason)
        presenter.view?.showMessage("链接关闭")
        presenter.view?.onClosed(reason)
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        super.onFailure(webSocket, t, response)
        // The retry decision, the timer and the view calls all run inside the presenter's
        // main-thread executor.
        presenter.mainThread.execute {
            presenter.apply {
                // With no attached view, a failure does nothing: there is no retry and no close.
                if (view != null) {
                    // Example: with 3 servers and currentIndex 1, 2 < 3 so index 2 is tried; with
                    // currentIndex 2, 3 < 3 fails and the view is closed.
                    if (this@ClassDetailWebSocketListener.currentIndex + 1 < infoServerEntryList.size) {
                        view?.showMessage("网络不佳，尝试重连")
                        //3秒后连接下一个服务器
                        object : CountDownTimer((3 * 1000).toLong(), 1000) {
                            override fun onFinish() {
                                // Hands the next index back to the presenter, which opens the
                                // following connection.
                                connectWebSocket(roomId, token, infoServerEntryList,
                                        this@ClassDetailWebSocketListener.currentIndex + 1)
                            }

                            // Ticks are ignored; only onFinish matters.
                            override fun onTick(millisUntilFinished: Long) {
                            }
                        }.start()
                    }
                    else {
                        view?.showMessage("链接关闭")
                        // A failure with no message reaches the view as an empty reason.
                        view?.onClosed(t.message ?: "")
                    }
                }
            }
        }
    }


    /**
     * Cancels any timer already held in presenter.mCountDownTimer before replacing it, so calling
     * this again restarts the 60-second countdown instead of adding a second loop. The loop runs
     * until something cancels mCountDownTimer.
     */
    fun sendHeatBeat() {
        presenter.apply {
            mCountDownTimer?.cancel()
            mCountDownTimer = object : CountDownTimer((60 * 1000).toLong(), 1000) {
                override fun onFinish() {
                    //发送心跳包
                    if (webSocket != null) {
                        webSocket?.send(MeetJson.HeartBeat(roomId.toLong()).buildDataJson())
                    }
                    // Only schedules a new timer, so the repeat does not deepen the stack.
                    sendHeatBeat()
                }

                override fun onTick(millisUntilFinished: Long) {
                }
            }
            mCountDownTimer?.start()
        }
    }


    override fun onMessage(webSocket: WebSocket, mmText: String) {
        super.onMessage(webSocket, mmText)
        // Parsing and every view update in this method run on the presenter's main-thread
        // executor.
        presenter.mainThread.execute {
            Log.e("mmcu", "收到消息：" + mmText)
            var apiType = ""
            var apiData: String
            // Expected frame: type name, newline, JSON. For example, "meetjson.JoinACK\n{...}"
            // gives type "meetjson.JoinACK" and data "{...}". Frames without a newline are
            // ignored, and text after a second newline is dropped.
            val mmArray = mmText.split("\n")
            if (mmArray.size > 1) {
                apiType = mmArray[0]
                apiData = mmArray[1]
                // Types not listed here are ignored silently.
                when (apiType) {
                    "meetjson.JoinACK" -> {
                        val joinACK = Gson().fromJson(apiData, MeetJson.JoinACK::class.java)
                        if (joinACK.returnCode == 0) {
                            presenter.view?.showMessage("进入教室成功")
                            // Order on success: ack callback, then meeting content, then class
                            // data, then the heartbeat starts.
                            presenter.view?.receiveJoinMeetAckSucceed()
                            val newMeetContent = joinACK.meetContent
                            if (newMeetContent != null) {
                                presenter.view?.joinMeetSucceed(newMeetContent)
                            }
                            val classData = joinACK.classData
                            if (classData != null) {
                                presenter.view?.receiveData(classData)
                            }
                            sendHeatBeat()
                        }
                        else {
                            // Any non-zero returnCode is reported to the view as a close.
                            presenter.view?.onClosed("进入教室失败")
                        }
                    }
                    "meetjson.GetMeetClassDataACK" -> {
                        val getMeetClassDataACK = Gson().fromJson(apiData,
                                MeetJson.GetMeetClassDataACK::class.java)
                        if (getMeetClassDataACK != null && getMeetClassDataACK.returnCode == 0) {
                            val classData = getMeetClassDataACK.classData
                            if (classData != null) {
                                presenter.view?.receiveData(classData)
                            }
                        }
                    }
                    "meetjson.MeetClassDataChange" -> {
                        val classDataChange = Gson().fromJson(apiData,
                                MeetJson.MeetClassDataChange::class.java)
                        if (classDataChange != null) {
                            val classData = classDataChange.classData
                            if (classData != null) {
                                presenter.view?.receiveData(classData)
                            }
                        }
                    }
                    "meetjson.SetMeetContentACK" -> {
                        val setMeetContentACK = Gson().fromJson(apiData,
                                MeetJson.SetMeetContentACK::class.java)
                        val newMeetContent = setMeetContentACK.meetContent
                    }
                    "meetjson.MeetContentChange" -> {
                        val meetContentChange = Gson().fromJson(apiData,
                                MeetJson.MeetContentChange::class.java)
                        val newMeetContent = meetContentChange.meetContent
                        if (newMeetContent != null) {
                            presenter.view?.joinMeetSucceed(newMeetContent)
                        }
                    }
                    "meetjson.GetMeetChatDataACK" -> {
                        val getMeetChatDataACK = Gson().fromJson(apiData,
                                MeetJson.GetMeetChatDataACK::class.java)
                        if (getMeetChatDataACK != null && getMeetChatDataACK.returnCode == 0) {
                            // Wraps the history list in a MeetChatDataChange so the view has one
                            // entry point for both history and live chat. The other numeric fields
                            // are set to zero, and a null chatData stays null.
                            val oldChatData = MeetJson.MeetChatDataChange(0,
                                    getMeetChatDataACK.chatData?.toList(),
                                    getMeetChatDataACK.roomId, 0)
                            presenter.view?.receiveChatData(oldChatData)
                        }
                    }
                    "meetjson.MeetChatDataChange" -> {
                        val meetChatDataChange = Gson().fromJson(apiData,
                                MeetJson.MeetChatDataChange::class.java)
                        if (meetChatDataChange != null) {
                            presenter.view?.receiveChatData(meetChatDataChange)
                        }
                    }
                    "meetjson.MeetMemberLeave" -> {
                        // Leave and join events are read with the GetMemberListACK shape and
                        // differ only in the ReceiveMemberType passed on.
                        val meetMemberLeave = Gson().fromJson(apiData,
                                MeetJson.GetMemberListACK::class.java)
                        if (meetMemberLeave != null && meetMemberLeave.returnCode == 0) {
                            val members = meetMemberLeave.members
                            if (members != null) {
                                presenter.view?.receiveMemberData(members, ReceiveMemberType.REMOVE)
                            }
                        }
                    }
                    "meetjson.MeetMemberJoin" -> {
                        val meetMemberJoin = Gson().fromJson(apiData,
                                MeetJson.GetMemberListACK::class.java)
                        if (meetMemberJoin != null && meetMemberJoin.returnCode == 0) {
                            val members = meetMemberJoin.members
                            if (members != null) {
                                presenter.view?.receiveMemberData(members, ReceiveMemberType.ADD)
                            }
                        }
                    }
                    "meetjson.GetMemberListACK" -> {
                        val getMemberListACK = Gson().fromJson(apiData,
                                MeetJson.GetMemberListACK::class.java)
                        if (getMemberListACK != null && getMemberListACK.returnCode == 0) {
                            val newMembers = getMemberListACK.members
                            if (newMembers != null) {
                                // The full member list is sent as ADD_ALL, unlike the single join
                                // and leave events above.
                                presenter.view?.receiveMemberData(newMembers, ReceiveMemberType.ADD_ALL)
                            }
                        }
                    }
                }
            }
        }
    }

}
