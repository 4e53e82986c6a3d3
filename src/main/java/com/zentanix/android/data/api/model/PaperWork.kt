/*
 * Serializable record; workjson and status stay mutable.
 */
package com.zentanix.android.data.api.model

import java.io.Serializable

data class PaperWork(
    val createtime: String,
    val depiction: String,
    val endTime: String,
    val filejson: String,
    val id: String,
    val isdelete: Int,
    val openTime: String,
    val title: String,
    val userid: Int,
    var workjson: String,
) : Serializable {
    /**
     * Outside the constructor, so equals, hashCode, toString and copy ignore it.
     */
    var status: Int = 0
}
