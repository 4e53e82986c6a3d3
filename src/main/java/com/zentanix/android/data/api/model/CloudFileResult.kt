/*
 * Bundles a numeric code, a DataX payload and a message as one value.
 */
package com.zentanix.android.data.api.model

data class CloudFileResult(
    val code: Int,
    val data: DataX,
    val message: String
)
