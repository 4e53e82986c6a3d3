/*
 * Pairs a button's display name with an integer image resource.
 */
package com.zentanix.android.data.api.model

data class ButtonItem(
    val name: String,
    val imageRes: Int
)
