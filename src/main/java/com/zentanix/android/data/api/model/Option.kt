/*
 * Option record with three text fields, any of which may be null.
 */
package com.zentanix.android.data.api.model

data class Option(
    val option: String?,
    val optiontext: String?,
    val optionfile: String?
)
