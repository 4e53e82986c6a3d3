/*
 * Data class holding a test type id, a name and 考频, each nullable.
 */
package com.zentanix.android.data.api.model

data class TestCountInfo(
        var testtypeid: String? = "",
        var testtypename: String? = "",
        var 考频: String? = ""
)
