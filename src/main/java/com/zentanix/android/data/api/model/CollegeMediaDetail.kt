/*
 * Holds one media entry's fields as a Serializable value and picks a drawable resource for it from
 * its media id.
 */
package com.zentanix.android.data.api.model

import com.zentanix.android.R
import java.io.Serializable

data class CollegeMediaDetail (
    val coverfile: String,
    val filename: String,
    val id: String,
    val mediaid: String,
    val medianame: String?,
    val corewordids: String?,
    val duration: Long?,
    val TTWordCount : Int = 0
) : Serializable {
    fun getResourceIcon(): Int {
        // The id is matched as an exact string, and any id other than the first two, including
        // "6527", gets the speed drawable.
        return when(mediaid){
            "6438"->{R.drawable.cheese}
            "6469"->{R.drawable.cp}
            "6527"->{R.drawable.speed}
            else->{R.drawable.speed}

        }

    }


}
