package com.sysato.mmculibrary.model

/**
 * A classroom as the info server describes it (getmeetinfo): its id and name, and its settings, an
 * XML text whose first Entry names the server group of the room's media servers.
 */
data class MeetInfo(
    val meetid: Int,
    val meetname: String,
    val settings: String?
)
