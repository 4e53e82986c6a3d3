/*
 * Per-clip counters and id lists, all nullable with defaults.
 */
package com.zentanix.android.data.api.model

data class Clipobj(
        var clipid: Int? = 0,
        var clipquestionids: String? = "",
        var playcount: Int? = 0,
        var readcount: Int? = 0,
        var scriptids: String? = ""
)
