/*
 * Immutable school record: numeric id, display name and integer type code.
 */
package com.zentanix.android.data.api.model

data class SchoolEntry(
    val schoolid: Int,
    val schoolname: String,
    val schooltype: Int
)
