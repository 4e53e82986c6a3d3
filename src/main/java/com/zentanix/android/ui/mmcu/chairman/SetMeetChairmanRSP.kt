/*
 * Holds a room id, success flag, chairman id, device type value and response tag as a
 * MeetJson.MeetJsonData subclass, read and written only through explicit accessors.
 */
package com.zentanix.android.ui.mmcu.chairman

import com.sysato.mmculibrary.model.MeetJson

class SetMeetChairmanRSP : MeetJson.MeetJsonData() {
    private var RoomId: Long = 0

    /**
     * No SerializedName here, so Gson uses the field name Suc as the JSON key, not the accessor
     * name.
     */
    private var Suc :Boolean = false

    private var ChairmanId: Long = 0

    private var ChairmanDevTp: Int = 0

    private var RspTag: String = ""

    fun getRoomId(): Long {
        return this.RoomId
    }

    fun setRoomId(RoomId:Long){
        this.RoomId = RoomId
    }

    fun setRspTag(RspTag: String) {
        this.RspTag = RspTag
    }

    fun getRspTag():String {
        return this.RspTag
    }

    fun setSuccess(success: Boolean) {
        this.Suc = success
    }

    fun isSuccess(): Boolean {
        return this.Suc
    }

    fun setChairmanId(ChairmanId:Long) {
        this.ChairmanId = ChairmanId
    }

    fun getChairmanId(): Long {
        return this.ChairmanId
    }

    fun setDevTp(DevTp:Int) {
        this.ChairmanDevTp = DevTp
    }

    fun getDevTp():Int {
        return this.ChairmanDevTp
    }
}
