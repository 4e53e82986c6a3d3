/*
 * Describes one piece of equipment; only equipmentLocalPath can be reassigned afterwards.
 */
package com.zentanix.android.data.api.model

data class Equipment(
    val equipmentid: Int,
    val equipmentPath: String,
    val equipmentname: String,
    var equipmentLocalPath: String,
    val equiptypeid: Int,
)
