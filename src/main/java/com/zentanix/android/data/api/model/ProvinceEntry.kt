/*
 * A serializable province that owns a mutable list of its cities. Equality and hashing use only
 * the id.
 */
package com.zentanix.android.data.api.model

import java.io.Serializable

data class ProvinceEntry(val provinceid:Int,val provincename:String):Serializable {
    /**
     * copy() starts with an empty list, because cities is not a constructor property.
     */
    var cities = ArrayList<CityEntry>()

    // Provinces are identified by their id alone
    override fun equals(other: Any?): Boolean {
        return other is ProvinceEntry && provinceid == other.provinceid
    }

    override fun hashCode(): Int {
        return provinceid.hashCode()
    }
}
