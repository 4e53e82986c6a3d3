/*
 * Describes one listening media clip and derives two values from it: a share link and a cover
 * image file name.
 */
package com.zentanix.android.data.api.model

import android.text.TextUtils
import java.io.Serializable

data class ListeningDetail (
        val corewordids:String?,
        val TTWordCount:Int,
        var duration: Long?,
        val mediaid: Int,
        val mediafilename:String,
        val subtitle_chinese: String,
        val textjson:String?
)  :Serializable{
    /**
     * How many core words the listening has (the words of corewordids).
     */
    var corewordcount: Int = 0
    /**
     * The getter returns the stored value, or a link built from mediaid when that value is empty;
     * for example, mediaid 42 gives a link ending in clipid=42.
     */
    val shareUrl:String= ""
        //判断是否有url，如果没有则走固定url
        get() {
            if (TextUtils.isEmpty(field))
                return    "http://www.lessons.example/activity/wechatshared?clipid=$mediaid"
            else
                return field
        }
    /**
     * Replaces everything from the first dot onward with .jpg, so "a.b.mp3" gives "a.jpg"; a name
     * with no dot yields an empty result.
     */
    fun getClipcoverfile(): String {
        var result: String = ""
        if (!TextUtils.isEmpty(mediafilename)) {
            val b =  mediafilename?.indexOf(".")
            if (b != null) {
                if (b >= 0) {
                    result = mediafilename.substring(0, b) + ".jpg"
                }
            }
        }
        return result
    }

}
