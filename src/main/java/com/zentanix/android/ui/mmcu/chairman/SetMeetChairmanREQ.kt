/*
 * Carries a room id, request tag, new chairman id and device type value as a MeetJson.MeetJsonData
 * payload, with Gson writing each field under the key named in its annotation.
 */
package com.zentanix.android.ui.mmcu.chairman

import com.google.gson.annotations.SerializedName
import com.sysato.mmculibrary.model.MeetJson

/**
 * Fields are private and reached only through the explicit accessors below; as a data class,
 * equals, hashCode and copy compare all four constructor values.
 */
data class SetMeetChairmanREQ(
    @SerializedName("RoomId")
    private var RoomId: Long = 0,

    @SerializedName("ReqTag")
    private var ReqTag: String = "",

    @SerializedName("NewChairmanId")
    private var NewChairmanId: Long =0,

    @SerializedName("NewChairmanDevTp")
    private var NewChairmanDevTp: Int = 0
) : MeetJson.MeetJsonData() {

    fun getRoomId(): Long {
        return this.RoomId
    }

    fun setRoomId(RoomId:Long){
        this.RoomId = RoomId
    }

    fun setReqTag(reqTag: String) {
        this.ReqTag = reqTag
    }

    fun getReqTag():String {
        return this.ReqTag
    }

    fun setNewChairmanId(newChairmanId: Long) {
        this.NewChairmanId = newChairmanId
    }
    fun getNewChairmanId(): Long {
        return this.NewChairmanId
    }

    fun setNewChairmanDevTp(newDevTp:Int) {
        this.NewChairmanDevTp = newDevTp
    }

    fun getNewChairmanDevTp():Int {
        return this.NewChairmanDevTp
    }
}
