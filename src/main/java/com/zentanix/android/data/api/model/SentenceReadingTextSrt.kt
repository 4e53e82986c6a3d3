/*
 * Script line with a derived wav audio URL plus a per-sentence score and recording state.
 */
package com.zentanix.android.data.api.model

import com.zentanix.android.util.Logger

/**
 * 通用课程句子朗读
 */

class SentenceReadingTextSrt : TextSrt() {

    /**
     *  句子的MP3地址换成wav
     */
    fun getMap3Url(): String {
        return   try {
            // For example, scriptid 1234567 gives folder 12; a null or non-numeric scriptid gives
            // folder 0 but keeps the raw scriptid in the file name.
            val id = scriptid?.toIntOrNull() ?: 0
            val t = id / 100000
            "https://content.example/media/scriptid/$t/$scriptid.wav"
        }catch (e:Exception){
            Logger.DebugLog.log("\u8ba1\u7b97\u811a\u672cMP3\u5730\u5740\u51fa\u9519")
            e.printStackTrace()
            ""
        }
    }

    /**
     * 保存句型朗读的分数
     */
    var score = 0

    /**
     * 录音状态
     */
    var recordType = SentenceReadRecordType.NONE
}
