/*
 * Describes one phonics clip as Gson decodes it from JSON, with each constructor field bound to
 * its server key through SerializedName. vipLevel and shareUrlValue are declared in the body, so
 * data-class equals, hashCode, toString and copy ignore them, and shareUrl is worked out again on
 * each read.
 */
package com.zentanix.android.data.api.model

import android.text.TextUtils
import com.google.gson.annotations.SerializedName

data class PhonicsItem(
    @SerializedName("clip_title")
    val clipTitle: String,

    @SerializedName("clip_titleenglish")
    val clipTitleEnglish: String,

    @SerializedName("clip_sequence")
    val clipSequence: Int,

    @SerializedName("clipcoverfile")
    val clipcoverfile: String,

    @SerializedName("clipfilename")
    val clipfilename: String,

    @SerializedName("clipid")
    val clipid: Int,

    @SerializedName("duration")
    val duration: Int,

    @SerializedName("mediaid")
    val mediaid: Int,

    @SerializedName("packagechinesename")
    val packagechinesename: String,

    @SerializedName("packageid")
    val packageid: Int,

    @SerializedName("status")
    val status: Int,

    @SerializedName("word")
    val word: String
) {

    /**
     * Mutable and outside the constructor, so Gson fills it from the viplevel key without it
     * taking part in equality.
     */
    @SerializedName("viplevel")
    var vipLevel: Int = 0

    @SerializedName("shareUrl")
    private val shareUrlValue: String = ""

    // Falls back to a share link built from the clip id when the server sends none
    val shareUrl: String
        get() {
            // TextUtils.isEmpty is true for both null and zero length, so a field that Gson leaves
            // null also takes the fallback.
            if (TextUtils.isEmpty(shareUrlValue)) {
                return "http://www.phonics-app.example/activity/wechatshared?clipid=" + clipid
            } else {
                return shareUrlValue
            }
        }
}
