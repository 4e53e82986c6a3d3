/*
 * Holds one clip record that Gson fills from the JSON keys named in the annotations, and is
 * Serializable so it can be passed between screens.
 */
package com.zentanix.android.data.api.model

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ClipKeyWord(
    @SerializedName("clip_sequence") val clipSequence: Int,
    @SerializedName("clip_title") val clipTitle: String,
    @SerializedName("clip_titleenglish") val clipTitleenglish: String,
    @SerializedName("clipcoverfile") val clipcoverfile: String,
    @SerializedName("clipfilename") val clipfilename: String,
    @SerializedName("clipid") val clipid: Int,
    @SerializedName("duration") val duration: Int,
    @SerializedName("introduction") val introduction: String,
    @SerializedName("mediaid") val mediaid: Int,
    @SerializedName("mediatype") val mediatype: String,
    @SerializedName("status") val status: Int,
    @SerializedName("textjson") val textjson: String,
    @SerializedName("viplevel") val vipLevel: Int,
    @SerializedName("word") val word: String
) : Serializable {
    /**
     * This is declared outside the constructor and is mutable, so it can be set after parsing and
     * stays 0 unless assigned.
     */
    @SerializedName("subpackageid")
    var subpackageid: Int = 0   //课程包的id

    @SerializedName("shareUrl")
    val shareUrl: String = ""
        get() {
            // A null or empty backing value falls back to a share link built from clipid (clipid
            // 42 gives a link ending in clipid=42); any other value is returned as stored.
            if (TextUtils.isEmpty(field)) {
                return "http://www.videolessons.example/activity/wechatshared?clipid=" + clipid
            } else {
                return field
            }
        }
}
