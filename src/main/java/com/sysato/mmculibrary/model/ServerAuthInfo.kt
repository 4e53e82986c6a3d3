package com.sysato.mmculibrary.model

/**
 * What a media server hands a client to join its WebRTC channel (getserverauthinfo): the RTC app
 * id, base64-encoded.
 */
data class ServerAuthInfo(
    val serverid: String?,
    val appid: String?
)
