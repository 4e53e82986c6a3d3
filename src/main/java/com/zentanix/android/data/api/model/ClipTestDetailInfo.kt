/*
 * Carries the clip details a test screen needs. The companion factory copies them from a
 * ClipFileEntry, turning the numeric clip id into text and each null text field into an empty
 * string.
 */
package com.zentanix.android.data.api.model

import java.io.Serializable

class ClipTestDetailInfo : Serializable {
    var clipid: String = ""
    var title: String = ""
    var titleEnglish: String = ""
    var textJson: String = ""
    var videoUrl: String = ""
    var videoPic: String = ""
    /**
     * The factory never sets this, so it stays true unless a caller changes it afterwards.
     */
    var isScenes: Boolean = true//是否是情景测试

    /**
     * The text leaves out isScenes.
     */
    override fun toString(): String {
        return "ClipTestDetailInfo(clipid='$clipid', title='$title', titleEnglish='$titleEnglish', textJson='$textJson', videoUrl='$videoUrl', videoPic='$videoPic')"
    }

    companion object {
        fun fromUnitScenes(unitScenes: ClipFileEntry): ClipTestDetailInfo {
            var clipTestDetailInfo = ClipTestDetailInfo()
            clipTestDetailInfo.clipid = unitScenes.clipid.toString()
            clipTestDetailInfo.title = unitScenes.clipTitle ?: ""
            clipTestDetailInfo.titleEnglish = unitScenes.clipTitleEnglish ?: ""
            clipTestDetailInfo.textJson = unitScenes.textjson ?: ""
            clipTestDetailInfo.videoUrl = unitScenes.filename ?: ""
            clipTestDetailInfo.videoPic = unitScenes.clipPic ?: ""
            return clipTestDetailInfo
        }
    }

}
