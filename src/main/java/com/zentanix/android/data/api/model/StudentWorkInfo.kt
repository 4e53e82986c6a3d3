/*
 * Immutable data class pairing a numeric id with a String workid.
 */
package com.zentanix.android.data.api.model

data class StudentWorkInfo(
    val id: Int,
    val workid: String
)
