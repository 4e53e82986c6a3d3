/*
 * Reformats a yyyy-MM-dd'T'HH:mm:ss string into 年月日 form, down to the minute; null or empty input
 * gives an empty string.
 */
package com.zentanix.android.util

import java.text.SimpleDateFormat

object TimeUtil {

    fun formatTime(time: String?): String?{
        try{
            if(time != null) {
                if(time.isNotEmpty()) {
                    val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                    val sdf1 = SimpleDateFormat("yyyy年MM月dd日 HH:mm")
                    // Text that does not match the pattern throws ParseException, and the empty
                    // finally lets it reach the caller.
                    val date = sdf.parse(time)
                    return sdf1.format(date)
                }
                else{
                    return ""
                }
            }
            else{
                return ""
            }
        }
        finally {

        }
    }
}
