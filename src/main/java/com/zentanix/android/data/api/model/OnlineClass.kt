/*
 * Read-only pair of an image string and a url, either of which may be null.
 */
package com.zentanix.android.data.api.model

data class OnlineClass(
    val image: String?,
    val url: String?
)
