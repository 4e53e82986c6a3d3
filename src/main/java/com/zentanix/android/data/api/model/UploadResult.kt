/*
 * Holds an upload response: a numeric code, a Data payload and a message.
 */
package com.zentanix.android.data.api.model

data class UploadResult(
    val code: Int,
    val `data`: Data,
    val message: String
)
