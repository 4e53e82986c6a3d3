package com.zentanix.android.data.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ClipFileEntry : Serializable {
    @SerializedName("filename")
    var filename: String = ""
    @SerializedName("clipid")
    var clipid = 0
    // The audio is served from the clip's file name
    var audioUrl: String = ""
        get() {
            return filename
        }
    @SerializedName("clip_title")
    var clipTitle: String? = ""
        get() {
            return if (field == null) "" else field
        }

    var questionObjs: List<QuestionObj>? = listOf()
    @SerializedName("viplevel")
    var viplevel = 0
    // Without an explicit picture, the cover is the file name with a .jpg extension
    @SerializedName("clip_pic")
    var clipPic: String? = ""
        get() {
            // For "a.b.mp4" this gives "a.b.jpg": only the extension after the last dot of the
            // file name is replaced. A name without an extension gets ".jpg" appended.
            var result = ""
            try {
                if (field.isNullOrBlank()) {
                    val dot = filename.lastIndexOf('.')
                    val base = if (dot > filename.lastIndexOf('/')) filename.substring(0, dot) else filename
                    result = base + ".jpg"
                } else {
                    result = field!!
                }
            } catch (e: Exception) {
            }
            return result
        }
    @SerializedName("start_time")
    var startTime = 0f
    @SerializedName("end_time")
    var endTime = 0f
    @SerializedName("introduction")
    var introduction = ""
    @SerializedName("word")
    var word: String? = ""
    @SerializedName("text")
    var text: String? = ""
    var shareUrl: String? = ""
        get() {
            // A null or blank value is replaced by a share link built from clipid.
            if (field.isNullOrBlank()) {
                return "http://www.learning-app.example/activity/wechatshared?clipid=${clipid}"
            } else {
                return field
            }
        }
    @SerializedName("packageid")
    var packageid = 0
    @SerializedName("subpackageid")
    var subpackageid = 0
    @SerializedName("mediaid")
    var mediaid = 0
    @SerializedName("sequenceid")
    var sequenceid = 0
    @SerializedName("dictation")
    var dictation:Boolean? = false
    @SerializedName("clip_sequence")
    var clipSequence = 0
    @SerializedName("status")
    var status = 0
    @SerializedName("textjson")
    var textjson: String? = ""

    @SerializedName("clip_titleenglish")
    var clipTitleEnglish: String? = ""
        get() {
            // A null value reads back as an empty string.
            return if (field == null) "" else field
        }
}
