/*
 * Handles one text message from the classroom socket. The message is split at newlines into a type
 * line and a JSON line, and the JSON is parsed with Gson into the MeetJson class for that type.
 * The result is passed to the presenter's content, class-data, chat or member handlers. A
 * successful JoinACK also requests chat data, class data and the member list for the room, then
 * restarts the listener's heartbeat timer. Unknown types and messages without a newline are
 * ignored.
 */
package com.zentanix.android.ui.mmcu

import com.zentanix.android.ui.mmcu.MeetContract.MeetPresenter
import android.util.Log
import com.google.gson.Gson
import com.sysato.mmculibrary.model.MeetJson
import com.sysato.mmculibrary.model.ReceiveMemberType

/**
 * Task to handle incoming messages
 */
internal class MeetMessageHandler(
    private val listener: ClassroomSocketListener,
    private val message: String
) : Runnable {
    override fun run() {
        Log.e("mmcu", "收到消息：$message")
        // Only the first two parts are used: "meetjson.JoinACK\n{...}\nextra" gives the type
        // meetjson.JoinACK and the JSON, and "extra" is dropped. A JSON body with a newline inside
        // it is cut at that newline.
        val parts = message.split("\n")
        
        if (parts.size > 1) {
            val type = parts[0]
            val json = parts[1]
            
            when (type) {
                "meetjson.JoinACK" -> {
                    // Gson throws JsonSyntaxException on malformed JSON, and nothing in run
                    // catches it.
                    val joinACK = Gson().fromJson(json, MeetJson.JoinACK::class.java)
                    // Only ReturnCode 0 counts as success. Any other value shows an error, sends
                    // no requests and leaves the heartbeat timer as it is.
                    if (joinACK.ReturnCode == 0) {
                        listener.presenter.view?.showMessage("进入教室成功")
                        // roomId.toLong() throws NumberFormatException if the room id is not
                        // numeric. The three requests are sent before the content and class-data
                        // snapshot carried in the JoinACK is applied.
                        listener.presenter.sendData(MeetJson.GetMeetChatDataREQ(listener.roomId.toLong()))
                        listener.presenter.sendData(MeetJson.GetMeetClassDataREQ(listener.roomId.toLong()))
                        listener.presenter.sendData(MeetJson.GetMemberListREQ(listener.roomId.toLong()))
                        
                        joinACK.meetContent?.let {
                            listener.presenter.handleContent(it)
                        }
                        
                        joinACK.classData?.let {
                            listener.presenter.handleClassData(it)
                        }
                        
                        // The heartbeat timer is restarted only after a successful join.
                        listener.restartHeartbeatTimer()
                    } else {
                        listener.presenter.view?.onError("进入教室失败")
                    }
                }
                
                "meetjson.MeetContentChange" -> {
                    // A change without meetContent is ignored.
                    val change = Gson().fromJson(json, MeetJson.MeetContentChange::class.java)
                    change.meetContent?.let {
                        listener.presenter.handleContent(it)
                    }
                }
                
                "meetjson.SetMeetContentACK" -> {
                    val ack = Gson().fromJson(json, MeetJson.SetMeetContentACK::class.java)
                    ack.meetContent
                }
                
                "meetjson.GetMeetClassDataACK" -> {
                    val ack = Gson().fromJson(json, MeetJson.GetMeetClassDataACK::class.java)
                    // Unlike JoinACK, this branch checks the parsed object for null, because Gson
                    // returns null for an empty JSON string.
                    if (ack != null && ack.ReturnCode == 0) {
                        listener.presenter.handleClassData(ack.classData)
                    }
                }
                
                "meetjson.MeetClassDataChange" -> {
                    val change = Gson().fromJson(json, MeetJson.MeetClassDataChange::class.java)
                    change?.classData?.let {
                        listener.presenter.handleClassData(it)
                    }
                }
                
                "meetjson.MeetChatDataChange" -> {
                    val change = Gson().fromJson(json, MeetJson.MeetChatDataChange::class.java)
                    change?.let {
                        listener.presenter.handleChatChange(it)
                    }
                }
                
                "meetjson.MeetMemberJoin" -> {
                    // Join and leave notices are both parsed as GetMemberListACK, so they need
                    // ReturnCode 0. Their members are applied with ADD here and REMOVE below,
                    // while a full GetMemberListACK uses ADD_ALL.
                    val ack = Gson().fromJson(json, MeetJson.GetMemberListACK::class.java)
                    if (ack != null && ack.ReturnCode == 0) {
                        listener.presenter.handleMemberChange(
                            ack.members,
                            ReceiveMemberType.ADD
                        )
                    }
                }
                
                "meetjson.MeetMemberLeave" -> {
                    val ack = Gson().fromJson(json, MeetJson.GetMemberListACK::class.java)
                    if (ack != null && ack.ReturnCode == 0) {
                        listener.presenter.handleMemberChange(
                            ack.members,
                            ReceiveMemberType.REMOVE
                        )
                    }
                }
                
                "meetjson.GetMemberListACK" -> {
                    val ack = Gson().fromJson(json, MeetJson.GetMemberListACK::class.java)
                    if (ack != null && ack.ReturnCode == 0) {
                        listener.presenter.handleMemberChange(
                            ack.members,
                            ReceiveMemberType.ADD_ALL
                        )
                    }
                }
                
                "meetjson.GetMeetChatDataACK" -> {
                    // The chat history is rewrapped as a MeetChatDataChange so it goes through the
                    // same handleChatChange path as live chat, with 0 filled into the first and
                    // last fields.
                    val ack = Gson().fromJson(json, MeetJson.GetMeetChatDataACK::class.java)
                    if (ack != null && ack.ReturnCode == 0) {
                        val change = MeetJson.MeetChatDataChange(
                            0,
                            ack.ChatData?.toList(),
                            ack.roomId,
                            0L
                        )
                        listener.presenter.handleChatChange(change)
                    }
                }
            }
        }
    }
}
