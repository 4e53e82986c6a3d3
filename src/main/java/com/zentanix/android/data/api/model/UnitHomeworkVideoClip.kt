/*
 * Serializable record of one video clip in a homework, with counters starting at zero and id lists
 * held as strings.
 */
package com.zentanix.android.data.api.model

import java.io.Serializable

data class UnitHomeworkVideoClip(
    //      *videoclipid : <<idtype_videoclipid>>
    var videoclipid: Int) : Serializable {
    var videoplaycount: Int = 0
    //      录入朗读次数
    var videoreadcount: Int = 0
    var videoscriptids: String = ""
    var videoclipquestionids: String = ""

}
