/*
 * Data class with nullable token and userid, defaulting to an empty string and 0.
 */
package com.zentanix.android.data.api.model

data class loginApp(
    var token: String? = "",
    var userid: Int? = 0
)
