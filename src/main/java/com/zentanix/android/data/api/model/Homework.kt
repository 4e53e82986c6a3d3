/*
 * Models one homework with its questions, optional class room and times; endtime and create_time
 * are passed through DateUtils when read.
 */
package com.zentanix.android.data.api.model

import com.google.gson.annotations.Expose
import com.zentanix.android.util.DateUtils

import java.io.Serializable

data class Homework(
    var hmwkid: Int,
    var hmwkname: String,
    var msg: String,
    var Questions: ArrayList<Question>,
    @Expose
    var classRoom: ClassRoom?,
) : Serializable {
    /**
     * Reads return DateUtils.format of the stored value rather than the stored value itself.
     */
    var endtime: String? = ""
        get() = DateUtils.format(field)

    /**
     * Properties in the body, such as this one and endtime, are left out of the data-class equals
     * and copy.
     */
    var classList: ArrayList<String>? = ArrayList()

    var create_time: String? = ""

    fun getCreateTimeFormat() = DateUtils.format(create_time)

    fun getCreateTimeFormatChinese() = DateUtils.formatChinese(create_time)

}
