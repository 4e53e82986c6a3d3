/*
 * District bucket of schools whose equality and hash use districtid alone, so sets and maps merge
 * entries per district.
 */
package com.zentanix.android.data.api.model

data class DistrictSchoolEntry(val districtid: Int, val districtname: String) {

    var schools: ArrayList<SchoolEntry> = ArrayList()

    override fun equals(other: Any?): Boolean {
        return other is DistrictSchoolEntry && this.districtid == other.districtid
    }

    override fun hashCode(): Int {
        return districtid.hashCode()
    }

}
