/*
 * Holds a list of Content items with optional type and subtype codes.
 */
package com.zentanix.android.data.api.model

data class Work(
    var content: ArrayList<Content> = ArrayList(),
    var type: Int? = null,
    var subtype: Int? = null
)
