/*
 * Holds a homework's game, read and video values with matching JSON strings, plus status, type and
 * a per-item study status list; every field is nullable and starts null.
 */
package com.zentanix.android.data.api.model

data class YoungHomeworkInfo(
        var game: Int? = null,
        var gamejson: String? = null,
        var hwid: String? = null,
        var id: Int? = null,
        var read: Int? = null,
        var readjson: String? = null,
        var status: Int? = null,
        var studystatus: List<Studystatu>? = null,
        var type: Int? = null,
        var userid: Int? = null,
        var video: Int? = null,
        var videojson: String? = null
)
