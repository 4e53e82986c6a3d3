/*
 * Pairs a clip id with a script id, both as text.
 */
package com.zentanix.android.data.api.model

data class ClipRead(
    val clipid:String,
    val scriptid:String
)
