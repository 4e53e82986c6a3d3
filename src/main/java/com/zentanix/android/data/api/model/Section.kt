/*
 * Serializable exam section holding a mutable question list; identity rests on sectionid alone.
 */
package com.zentanix.android.data.api.model

import java.io.Serializable
import java.util.ArrayList

class Section : Serializable {
    var sectionid: Int = 0
    var sectionname: String = ""

    var sectionQuestion: ArrayList<ExamSectionQuestion> = ArrayList()


    /**
     * Name and questions are ignored, so sections with equal ids collapse in sets and maps.
     */
    override fun equals(other: Any?): Boolean {
        return other is Section && other.sectionid==sectionid
    }

    override fun hashCode(): Int {
        return  sectionid
    }

}
