package com.sysato.mmculibrary.model

/**
 * A server of a room's server group (getserverlist): its id and the address the client opens, a
 * WebSocket URL for the class data or an RTMP base for the streams.
 */
data class InfoServerEntry(
    val serverid: Int,
    val serviceaddr: String
)
