/*
 * Generic envelopes for two response formats: one judged by a numeric result code and a message,
 * the other by a success flag plus English and local error text and token details; both carry a
 * typed, nullable data payload.
 */
package com.sysato.mmculibrary

object ApiResponse {
    class MeetApiResponse<T> {
        var result = 0//状态码，0表示成功
        var message = ""// 错误原因

        fun isSucceed(): Boolean {
            return result == 0
        }

        var data: T? = null
    }

    class RootApiResponse<T> {
        var success = true//执行是否成功
        var engmsg = ""//错误的英文提示
        var msg = ""//错误
        var tokenperiod: Long = 0//令牌有效时间
        var token = ""//当前令牌

        var data: T? = null
    }

    data class Data(
            val url: String
    )
}
