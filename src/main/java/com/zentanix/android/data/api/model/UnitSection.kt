/*
 * Id and name of a unit section; data class equality compares both fields.
 */
package com.zentanix.android.data.api.model

data class UnitSection(
    val sectionid: String,
    val sectionname: String,
)
