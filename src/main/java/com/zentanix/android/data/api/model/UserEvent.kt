/*
 * Records one user event with its type and JSON parameters. getDayTime cuts the slash-separated
 * createTime down to its date part. It returns an empty string and prints the stack trace when
 * parsing fails.
 */
package com.zentanix.android.data.api.model

import java.text.SimpleDateFormat

class UserEvent(
        val userId: String,
        val eventType: Int,
        val eventTypeName: String,
        val paramsJson: String,
        val createTime: String) {


    fun getDayTime():String{
        var dayTime = ""

        try {
            val parse = SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(createTime)

            dayTime = SimpleDateFormat("yyyy/MM/dd").format(parse)
        }catch (e: Exception) {
            e.printStackTrace()
        }

        return dayTime
    }

    override fun toString(): String {
        return "UserEvent(userId='$userId', eventType=$eventType, eventTypeName='$eventTypeName', paramsJson='$paramsJson', createTime='$createTime')"
    }


}
