/*
 * School record tied to its district, with extra province and pinyin fields.
 */
package com.zentanix.android.data.api.model

data class DistrictSchool(
    val schoolid: Int,
    val schoolname: String,
    val schooltype: Int,
    val districtid: Int,
    val districtname: String
) {
    /**
     * Body properties are left out of the generated equals, hashCode, copy and toString.
     */
    var provinceid: Int = 0     //省份id
    var provincename: String = ""  //省份名称
    var pinyin:String =""
}
