/*
 * Holds one homework record as a Kotlin data class that implements java.io.Serializable, so
 * instances can pass through Java object serialization.
 */
package com.zentanix.android.data.api.model

import java.io.Serializable

/**
 * Every constructor parameter is a var, so equals and hashCode results change if a field is
 * modified after the object is stored in a hash-based collection.
 */
data class UnitHomeWorkInfo (
    var userid:Long,
    var practicetypeid:Long,
    var practiceid: String,
    var practicedetailid: String,
    var practicedescription:String,
    var wordcount:Int,
    var wordids:String,
    var worddetailids: String,
    var wordplaycount:Int,
    var wordreadcount:Int,
    var wordpracticecount:Int,
    var wordqtypes: String,
    var wordquestionids: String,
    var audioclipcount:Int,
    var audioclipids: String,
    var audioclipplaycount:String,
    var audioclipreadcount:String,
    var audioclipquestionids: String,
    var videoclipcount:Int,
    var videoclipids: String,
    var videoclipplaycount:String,
    var videoclipreadcount:String,
    var videoclipquestionids: String,
    var filecount:Int,
    var fileids: String,
    var hwkjson: String,
    var createtime:String,
    var questioncount:Int,
    var questionids:String
)  : Serializable{
    /**
     * Body properties like this and the next two are excluded from the generated equals, hashCode,
     * toString and copy; they start empty but accept null.
     */
    var endTime:String?=""
    var openTime:String?=""
    var classList:String?=""

}
