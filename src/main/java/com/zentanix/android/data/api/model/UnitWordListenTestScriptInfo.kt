/*
 * Carries one listening-test script row with its timing, text and media fields, and builds a
 * tokenized audio URL for the row's segment.
 */
package com.zentanix.android.data.api.model

import com.zentanix.android.util.DateUtils
import com.zentanix.android.util.Md5Helper

data class UnitWordListenTestScriptInfo(
    val scriptid: Int,
    val mediaid: Int,
    val sequenceid: Int,
    val start_time: Double,
    val end_time: Double,
    val script_eng: String,
    val bhead: Boolean,
    val script_chn: String,
    val keywordswords: String,
    val questionid: String,
    val question_starttime: String,
    val question_endtime: String,
    val paragraphid: Int,
    val triggertime: String,
    val blistening: Boolean,
    val subtitle_chinese: String,
    val subtitle_english: String,
    val title_chinese: String,
    val title_english: String,
    val syllabusname: String,
    val bookname: String,
    val chapter: String,
    val mp3: String,
    val wav: String
) {

    fun getMp3(userId: String):String
    {
        // Joins the media id and both times with hyphens, e.g. mediaid 12, start 1.5, end 3.0
        // gives "12-1.5-3.0".
        val code="${mediaid}-${start_time}-${end_time}"
        // The token is an MD5 of the code plus DateUtils.tokenSuffix(), so it depends on that
        // suffix as well as the segment.
        val token=Md5Helper.md5("${code}${DateUtils.tokenSuffix()}")
        // The logged URL leaves out the token.
        println("获取脚本音频播放地址：https://api.wordlearn.example/file/GetMedia/$userId?code=${code}")
        return "https://api.wordlearn.example/file/GetMedia/$userId?code=${code}&token=${token}"
    }

}
