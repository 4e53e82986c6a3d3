/*
 * Models one clip record read from JSON, with Gson names mapping keys to both constructor and body
 * properties. Equality and hashing use only clipid, so two records with the same clip id match in
 * sets and maps whatever their other fields hold.
 */
package com.zentanix.android.data.api.model

import android.text.SpannableString
import android.text.TextUtils
import com.google.gson.annotations.SerializedName

data class IdIomsItem(
    @SerializedName("clip_sequence")
    val clipSequence: Int,
    @SerializedName("clipcoverfile") val clipcoverfile: String,
    @SerializedName("clipfilename") val clipfilename: String,
    @SerializedName("textjson") val textjson: String,
    @SerializedName("clipid") val clipid: Int,
    @SerializedName("duration") val duration: Int,
    @SerializedName("mediaid") val mediaid: Int,
    @SerializedName("status") val status: Int) {
    var clipTitleSpan:SpannableString? = null
    /**
     * Properties declared in the body, like this one, are left out of the generated toString, copy
     * and component functions.
     */
    @SerializedName("viplevel") var  vipLevel:Int = 0
    @SerializedName("clip_title") var  clipTitle:String = ""
    @SerializedName("word")
    var word: String = ""
        get() {
            // Trims on each read, while the stored value keeps any surrounding whitespace.
            return field.trim()
        }
    @SerializedName("shareUrl")
    val shareUrl: String = ""
        get() {
            // Falls back to a share page built from the clip id
            return if (TextUtils.isEmpty(field))
                "http://www.app-site.example/activity/wechatshared?clipid=$clipid"
            else field
        }

    override fun equals(obj: Any?): Boolean {
        if (obj is IdIomsItem) {
            return clipid == obj.clipid
        }
        return false
    }

    override fun hashCode(): Int {
        return clipid
    }
}
