/*
 * A flat homework record; each property is nullable and defaults to empty or zero, allowing a
 * no-argument constructor.
 */
package com.zentanix.android.data.api.model

import java.io.Serializable

data class HomeworkX(
    var create_time: String? = "",
    var creator_id: Int? = 0,
    var endtime: String? = "",
    var hmwkid: Int? = 0,
    var hmwkname: String? = "",
    var msg: String? = "",
    var practicetypeid: Int? = 0
) : Serializable
