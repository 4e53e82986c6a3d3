/*
 * Pairs a required server string with a required, non-null list of File entries.
 */
package com.zentanix.android.data.api.model

data class Data(
    val files: List<File>,
    val server: String
)
