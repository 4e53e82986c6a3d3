/*
 * Holds one homework word; only wordid and wordchapterid take part in the generated equals,
 * hashCode and copy.
 */
package com.zentanix.android.data.api.model

import java.io.Serializable

data class UnitHomeworkWord(var wordid:Long,var wordchapterid:String):Serializable{
    var worddetailid:Long=0
    var wordplaycount:Int=0
    var wordpracticecount:Int=0
    var wordreadcount:Int=0
    var wordqtypeids:String=""
    var wordquestionids:String=""
}
