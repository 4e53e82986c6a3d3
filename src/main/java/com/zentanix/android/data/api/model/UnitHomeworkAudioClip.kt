/*
 * Serializable record of one audio clip in a homework, with play and read counters starting at
 * zero and id lists kept as strings.
 */
package com.zentanix.android.data.api.model

import java.io.Serializable

data class UnitHomeworkAudioClip(
    //      *audioclipid : <<idtype_audioclipid>>
    var audioclipid: Int) : Serializable {
    //audioscriptids	:	<<idtype_audioscriptid>>,<<idtype_audioscriptid>>, ...
    var audioplaycount: Int = 0

    //      录入朗读次数
    var audioreadcount: Int = 0
    var audioscriptids: String = ""
    var audioclipquestionids: String = ""
}
