/*
 * Holds one word's record: its video and audio links, pronunciations, related-word lists, grade
 * flags, test data and level objects. A few helpers read these fields to decide whether the video
 * view applies and to build the syllabus-level and test-frequency label. testCountVisible and
 * testCountFormatString use the same two fields, so they always agree.
 */
package com.sysato.mmculibrary.model

import android.text.TextUtils
import com.zentanix.android.data.api.model.ExplainEntry
import com.zentanix.android.data.api.model.Level

data class WordInfo(
    val EngFrontVideoUrl: String,
    val EngSideVideoUrl: String,
    val FrontVideoUrl: String,
    val QuestionList: String,
    val SideVideoUrl: String,
    val actor_eng: Int,
    val actor_usa: Int,
    val alphabetlistid: Int,
    val alphabetlistword: Any,
    val antonym: Any,
    val antonymids: String,
    val appendixonly: Int,
    val detailobjs: List<ExplainEntry>,
    val dictionaryword: Any,
    val example: String,
    val example_chinese: String,
    val example_mp3: String,
    val explain: String,
    val explain_PK: String,
    val grade12: Int,
    val grade6: Int,
    val grade9: Int,
    val has_detail: Int,
    val has_engexplain: Int,
    val idiomclips: String,
    val image: String,
    val isidiomword: Int,
    val isimage: Int,
    val iskeyword: Int,
    val islistening: Int,
    val ismoreexample: Int,
    val ismoreexampleofbooks: Int,
    val isquestion: Int,
    val issound: Int,
    val keywordclips: String,
    val listenlevel: Level,
    val nearwords: Any,
    val nearwordsids: String,
    val pronunciation: String,
    val pronunciation_eng: String,
    val similarlookwords1: String,
    val similarlookwords1id: String,
    val similarlookwords2: String,
    val similarlookwords2id: String,
    val similarsoundwords1: String,
    val similarsoundwords1id: String,
    val similarsoundwords2: String,
    val similarsoundwords2id: String,
    val solutiontext: Any,
    val sound: String,
    val syllabuslevelname: String,
    val synonyms: Any,
    val synonymsids: String,
    val testcount: Int,
    val testtype100: String,
    val testtype200: String,
    val testtype300: String,
    val testtype400: String,
    val testtype500: String,
    val tongguan: Int,
    val url_detail: String,
    val url_engexplain: String,
    val variations: String,
    val word: String,
    val word_id: Int,
    val wordcategoryid: Int,
    val wordcategoryname: String,
    val wordchapterid: Any,
    val worddetailfilename: String,
    val worddetailid: String,
    val wordfamilyid: Int,
    val wordfamilyname: String,
    val wordfilename: String,
    val wordsexplain: Any,
    val writelevel: Writelevel
) {
    /*
       是否有视频
     */
    fun hasVideo(): Boolean {
        // True only when all four video URLs are non-empty. If any one is blank, the result is
        // false, even when the others are set.
        return !TextUtils.isEmpty(FrontVideoUrl) &&
                !TextUtils.isEmpty(SideVideoUrl) &&
                !TextUtils.isEmpty(EngFrontVideoUrl) &&
                !TextUtils.isEmpty(EngSideVideoUrl)
    }

    fun testCountFormatString(): String {
        // Joins two optional parts. The level part appears only if syllabuslevelname is non-empty,
        // and the count part only if testcount > 0. For example, level "A" with count 3 gives
        // 词纲：A（考频：<font color="#3bbcd1">3</font>次）, while an empty level with count 0 gives an
        // empty string. The count is wrapped in an HTML font tag.
        return "${if (TextUtils.isEmpty(syllabuslevelname)) "" else "词纲：$syllabuslevelname"}${if (testcount > 0) "（考频：<font color=\"#3bbcd1\">${testcount}</font>次）" else ""}"
    }
    fun getTestCountFormatString(): String {
        // Plain-text form with no level and no color markup. Unlike testCountFormatString, it
        // prints the count even when it is 0.
        return "考频：${testcount}次"
    }

    //词纲和考频是否展示
    fun testCountVisible(): Boolean {
        // True exactly when testCountFormatString returns a non-empty string.
        return testcount > 0 || !TextUtils.isEmpty(syllabuslevelname)
    }
}
