/*
 * Holds one vocabulary word parsed by Gson from the server, together with local state used while
 * the word is studied or tested. Computed getters trim text, fall back from one name field to
 * another and turn null numbers into defaults. The helper methods turn this data into display
 * text: they merge example explanations, build pronunciation and frequency labels, highlight the
 * word and its forms inside HTML, and blank those forms out to make fill-in questions. The
 * blanking methods store the hidden form in tempAnswer, which checkFullInputAnswer later compares
 * against, so a question must be built before its answer is checked. Equality and hashing depend
 * only on wordId.
 */
package com.zentanix.android.data.api.model

import android.text.TextUtils
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zentanix.android.util.Logger
import com.zentanix.android.util.QuestionUtil
import org.jsoup.Jsoup
import java.io.Serializable

class UnitWordEntry : Serializable {

    /**
     * 英文释义例句等信息
     */
    @SerializedName("detailobjs")
    var explainList: ArrayList<ExplainEntry>? = null

    /**
     * Returns the explanation entries to show, with the entry tied to worddetailid first; the
     * result always holds at least one entry.
     */
    fun getMoreExplainList(): ArrayList<ExplainEntry> {
        val explainList = ArrayList<ExplainEntry>()
        // Drops entries without an example and writes the filtered copy back to the field, so
        // every call changes the stored list; a null field becomes an empty list.
        this.explainList = ArrayList(this.explainList?.filter { !TextUtils.isEmpty(it.example) } ?: listOf())
        if (!this.explainList.isNullOrEmpty()) {
            if (!worddetailid.isNullOrBlank()) {
                // Only the first entry whose id matches is taken; it is given this word's own
                // explain and placed first. For entry ids [a, b, c] and worddetailid b, the result
                // is [b, a, c].
                this.explainList?.firstOrNull { it -> it.worddetailid == worddetailid }?.apply {
                    explain = this@UnitWordEntry.explain
                    explainList.add(this)
                }
            }
            this.explainList?.apply {
                // Entries whose id equals a non-blank worddetailid are left out here, so they appear only
                // through the step above.
                explainList.addAll(this.filter { worddetailid.isNullOrBlank() || it.worddetailid != worddetailid })
            }
        } else {
            // With no usable entries, one entry is built from this word's own example, audio,
            // translation, explain and picture.
            val item = ExplainEntry()
            item.example = example
            item.example_mp3 = example_mp3
            item.example_chinese = example_chinese
            item.explain = explain
            item.wordfilename = image
            explainList.add(item)
        }
        return explainList
    }

    /**
     * 这个词的详细信息
     */
    @Expose
    val wordsexplain: ArrayList<WordExplainTag>? = null

    /**
     * 权威词典中的名称
     */
    @SerializedName("dictionaryword")
    var dicword: String? = ""
        get() = if (TextUtils.isEmpty(field)) "" else field?.trim() ?: ""

    /**
     * 例句
     */
    var moreexamples: List<WordExample>? = null

    /**
     * 书中的例句
     */
    var morebookexamples: List<Script>? = null

    /**
     * A null stored value reads back as 0.
     */
    var ismoreexampleofbooks: Int? = 0
        get() = field ?: 0

    /**
     *
     * 正式考试不可见
     */
    var appendixonly: Int? = 0

    /**
     * 同义词
     */
    @Expose
    var SynonymEntries: List<UnitWordEntry>? = null

    /**
     * 词的变形
     */
    var wordvariations: ArrayList<WordVariation>? = null

    @Expose
    @SerializedName("listenlevel")
    val listenlevel: Level? = null

    @Expose
    @SerializedName("writelevel")
    val writelevel: Level? = null

    /**
     * 单词歌
     */
    var IdiomWordClipFileEntries: List<ClipFileEntry>? = null

    /**
     * 获取单词的字面意思 “some“
     *
     * 如果dicword为空，则用wordname替代
     */
    val word: String
        get() = if (TextUtils.isEmpty(dicword?.trim())) wordName.trim() else dicword!!.trim()

    /**
     * 近义词实体
     */
    @Expose
    var NearWordEntries: List<UnitWordEntry>? = null

    @Expose
    var antonymEntryies: List<UnitWordEntry>? = null

    ////////////////  此段是用于考试的字段  start /////////////////////
    /**
     * id
     */
    @SerializedName("word_id")
    var wordId: String = ""

    /**
     * 当前题目的答案
     */
    var tempAnswer: String? = ""

    /**
     * Reads as the trimmed value, and as an empty string when the stored value is empty.
     */
    @SerializedName("word")
    var wordName: String = ""
        get() = if (TextUtils.isEmpty(field)) "" else field.trim()

    /**
     * 时间戳
     */
    var timeStamp: Long = 0

    var solutiontext: String? = ""

    /**
     * Gson fills this field from either JSON key.
     */
    @SerializedName(value = "ImageUrl", alternate = ["sound"])
    var sound: String = ""

    @SerializedName(value = "WordPicUrl", alternate = ["image"])
    var image: String = ""

    /**
     * 本地字段，用来判断用户掌握程度
     */
    var wordState: WordState = WordState.Default

    /**
     * 同义词名称
     */
    var synonyms: String? = ""

    /**
     * 单词系列的id
     */
    var wordfamilyid: String? = ""

    /**
     * 单词系列的名称
     */
    var wordfamilyname: String? = ""
        get() = if (TextUtils.isEmpty(field)) "未分类" else field

    var wordcategoryid: String? = ""

    /**
     * An empty or null value reads as a fixed placeholder label, the same one wordfamilyname uses.
     */
    var wordcategoryname: String? = ""
        get() = if (TextUtils.isEmpty(field)) "未分类" else field

    @SerializedName(value = "pronunciation", alternate = ["pronunciation_usa_code"])
    var pronunciation: String = ""
        get() = if (TextUtils.isEmpty(field)) "" else field

    @SerializedName(value = "pronunciation_eng", alternate = ["pronunciation_eng_code"])
    var pronunciation_eng: String = ""
        get() = if (TextUtils.isEmpty(field)) "" else field

    /**
     * 例句
     */
    var example: String? = ""

    /**
     * 例句音频地址
     */
    var example_mp3: String? = ""

    /**
     * 释义
     */
    var explain: String? = ""
        get() = field ?: ""

    /**
     * PK专用释义，为空时用explain
     */
    var explain_PK: String? = ""
        get() = if (TextUtils.isEmpty(field)) explain else field

    /**
     * 中文
     */
    var example_chinese: String? = ""

    /**
     * 近义词
     */
    var nearwords: String? = ""

    /**
     * A null value reads as an empty string, so callers can split it without a null check; the
     * same holds for the two id lists below.
     */
    var synonymsids: String? = ""
        get() = field ?: ""

    var antonymids: String? = ""
        get() = field ?: ""

    var nearwordsids: String? = ""
        get() = field ?: ""

    /**
     * 美式发音正面视频
     */
    var FrontVideoUrl: String? = ""

    /**
     * 美式发音侧面视频
     */
    var SideVideoUrl: String? = ""

    var EngAudioUrl: String? = ""

    /**
     * 英式发音video
     */
    var EngFrontVideoUrl: String? = ""

    /**
     *  英式发音side
     */
    var EngSideVideoUrl: String? = ""

    /**
     * 趣味短剧视频列表
     */
    var keywordclips: String? = ""

    /**
     * 趣味短剧视频
     */
    var Keywordclip: String? = ""

    /**
     * 词意视频列表
     */
    var idiomclips: String? = ""

    /**
     * 词意视频
     */
    var Idiomwordclip: String? = ""

    /**
     * 题目列表
     */
    var QuestionList: String? = ""

    /**
     * 反义词
     */
    var antonym: String? = ""

    /**
     * 词的变形，空格分隔
     */
    var variations: String? = ""

    /**
     * 单词详情地址
     */
    var url_detail: String? = ""

    /**
     * 词汇总览内容ID
     */
    var worddetailid: String? = ""

    /**
     * 全英释义
     */
    var url_engexplain: String? = ""

    ////////////////  此段是用于考试的字段  end /////////////////////

    /**
     * 词对应的考试题目
     */
    var QuestionEntries: ArrayList<Question>? = null
        get() {
            // Each read passes the stored list through QuestionUtil.groupQuestionsGeneric and
            // returns that result; null stays null, and the getter never assigns the field.
            return field?.let {
                QuestionUtil.groupQuestionsGeneric(it)
            }
        }

    /**
     * 这个词在书里面第几页出现过
     */
    var StartPage: Int = 0
    var Level: Int = 0
    var isimage: Int = 0
    var issound = 0
    var iskeyword = 0
    var isidiomword = 0
    var isquestion = 0
    var syllabuslevelname: String? = ""
    var alphabetlistword: String? = null

    /**
     * Reads testcount on each access, so it always reflects the current count.
     */
    val testCountFormatString: String
        get() = "考频：${testcount}次"

    /**
     * 考频
     */
    var testcount: Int = 0
        get() = field

    /**
     * A null value reads as 1, not 0 as in the other nullable counters.
     */
    var tongguan: Int? = 1
        get() = field ?: 1

    var ismoreexample: Int? = 0

    var alphabetlistid: Int? = 0

    var grade6: Int? = 0
    var grade9: Int? = 0
    var grade12: Int? = 0

    /**
     * 章节里面的id
     */
    var idInChapter: String? = ""

    /**
     * 听说考试配置，为 null 时按 0 处理
     */
    var islistening: Int? = 0
        get() = if (field != null) field else 0


    var viewtype: Int? = 0


    /**
     * 同音单词
     */
    @SerializedName("similarsoundwords1")
    val similarsoundwords1: String = ""

    @SerializedName("similarsoundwords1id")
    val similarsoundwords1id: String = ""


    @SerializedName("similarsoundwords2")
    val similarsoundwords2: String = ""

    @SerializedName("similarsoundwords2id")
    val similarsoundwords2id: String = ""


    /**
     * 形义单词
     */
    @SerializedName("similarlookwords1")
    val similarlookwords1: String = ""

    @SerializedName("similarlookwords1id")
    val similarlookwords1id: String = ""


    @SerializedName("similarlookwords2")
    val similarlookwords2: String = ""

    @SerializedName("similarlookwords2id")
    val similarlookwords2id: String = ""


    /**
     * Lists only part of the fields; the media lists and similar-word fields are left out.
     */
    override fun toString(): String {
        return "UnitWordEntry(ismoreexample='$ismoreexample', wordId='$wordId', wordName='$wordName', StartPage=$StartPage, Level=$Level, sound='$sound', image='$image', wordState=$wordState, timeStamp=$timeStamp, synonyms='$synonyms', wordfamilyid='$wordfamilyid', wordfamilyname='$wordfamilyname', pronunciation='$pronunciation', pronunciation_eng='$pronunciation_eng', example='$example', explain='$explain', example_chinese='$example_chinese', nearwords=$nearwords, IdiomWordClipFileEntries=$IdiomWordClipFileEntries, FrontVideoUrl=$FrontVideoUrl, SideVideoUrl=$SideVideoUrl, EngAudioUrl=$EngAudioUrl, EngFrontVideoUrl=$EngFrontVideoUrl, EngSideVideoUrl=$EngSideVideoUrl, iskeyword=$iskeyword, Keywordclip=$Keywordclip, isidiomword=$isidiomword, Idiomwordclip=$Idiomwordclip, isquestion=$isquestion, QuestionList=$QuestionList, variations=$variations)"
    }

    var KeyWordClipList: List<ClipFileEntry>? = null

    /**
     * Builds the front head image address from actor_usa; an id of 0 or less gives an empty
     * string. sideUrl does the same for the side image.
     */
    fun frontUrl(): String {
        return if (actor_usa > 0) {
            "https://content.vocab.example/media/icon-wordhead/$actor_usa-front.jpg"
        } else {
            ""
        }
    }

    fun sideUrl(): String {
        return if (actor_usa > 0) {
            "https://content.vocab.example/media/icon-wordhead/$actor_usa-side.jpg"
        } else {
            ""
        }
    }

    /**
     * Same as frontUrl and sideUrl, but keyed on actor_eng for the British speaker.
     */
    fun engFrontUrl(): String {
        return if (actor_eng > 0) {
            "https://content.vocab.example/media/icon-wordhead/$actor_eng-front.jpg"
        } else {
            ""
        }
    }

    fun engSideUrl(): String {
        return if (actor_eng > 0) {
            "https://content.vocab.example/media/icon-wordhead/$actor_eng-side.jpg"
        } else {
            ""
        }
    }


    /**
     * Joins the syllabus label and the test count, each only when present. With syllabuslevelname
     * "A" and testcount 3 the text is the syllabus prefix with A, then the count 3 wrapped in a
     * colored font tag, so it must be shown as HTML.
     */
    fun testCountFormatString(): String {
        var value = ""
        if (TextUtils.isEmpty(syllabuslevelname).not())
            value += "词纲：$syllabuslevelname"

        if (testcount > 0)
            value += "（考频：<font color=\"#3bbcd1\">$testcount</font>次）"

        return value
    }

    /**
     * True exactly when testCountFormatString() returns non-empty text, since both test the same
     * two conditions.
     */
    fun testCountVisible(): Boolean {
        return testcount > 0 || TextUtils.isEmpty(syllabuslevelname).not()
    }

    var actor_eng: Int = 0
    var actor_usa: Int = 0

    /**
     * Wraps the US pronunciation in slashes after a label; an empty pronunciation still gives the
     * label and slashes.
     */
    fun pronunciationFormat(): String {
        return "美音：/$pronunciation/"
    }

    fun pronunciationEnglishFormat(): String {
        return "英音：/$pronunciation_eng/"
    }

    /**
     * 是否有更多例句
     */
    fun hasMoreExamples(): Boolean {
        return (!moreexamples.isNullOrEmpty())
    }

    /**
     * Needs all four videos, American and British, front and side; any one empty or null gives
     * false.
     */
    fun hasVideo(): Boolean {
        if (!TextUtils.isEmpty(FrontVideoUrl) && !TextUtils.isEmpty(SideVideoUrl)
            && !TextUtils.isEmpty(EngFrontVideoUrl) && !TextUtils.isEmpty(EngSideVideoUrl)
        ) {
            return true
        }
        return false
    }

    /**
     * An entry with an empty wordId is never equal to another entry, even one with the same empty
     * id.
     */
    override fun equals(other: Any?): Boolean {
        if (other is UnitWordEntry) {
            if (TextUtils.isEmpty(this.wordId)) return false
            if (this.wordId == other.wordId) {
                return true
            }
        }
        return false
    }

    /**
     * Matches equals, since entries that are equal share a wordId and so a hash.
     */
    override fun hashCode(): Int {
        return wordId.hashCode()
    }

    fun explainPkFormat(): String {
        // Removes every 【…】 segment; the lazy match keeps each bracket pair apart, so
        // "【n.】apple【x】" becomes "apple". explainFormat does the same on explain.
        return this.explain_PK?.replace(Regex("【(.*?)】"), "") ?: ""
    }

    fun explainFormat(): String {
        return this.explain?.replace(Regex("【(.*?)】"), "") ?: ""
    }

    /**
     * 高亮单词及其变形
     */
    fun highLightString(input: String): String {
        // Input that already holds a font tag is returned unchanged, so highlighted text is never
        // wrapped twice.
        val document = Jsoup.parse(input)
        val elements = document.select("font")
        if (elements.size > 0)
            return input

        // The word comes first, with "..." in phrase patterns turned into a space.
        val variationList = mutableListOf<String>(word.replace("...", " ").trim())
        // Variations are space-separated; "more" and "most" are skipped in any case so comparison
        // words in a sentence stay plain.
        val list = variations?.split(" ")?.filter {
            !TextUtils.isEmpty(it) && !it.equals("more", ignoreCase = true) && !it.equals(
                "most",
                ignoreCase = true
            )
        }?.toList()
        if (list != null) {
            variationList.addAll(list.map { it.replace("...", " ").trim() })
        }

        var other = input
        for (v in variationList) {
            // Each "." becomes an optional dot and the match must end before a non-word character
            // or the end, case-insensitive. For "U.S." the pattern also matches "US" and "u.s.",
            // but not the start of "USA".
            val regex =
                "\\b(?i)${v.replace(".", "(\\.?)")}(?=\\W|$)"
            try {
                other = other.replace(Regex(regex)) {
                    "<font color=\"#029fff\">${it.value}</font>"
                }
            } catch (e: Exception) {
                // When the form is not a valid pattern, a plain case-sensitive replace of every
                // occurrence is used.
                other = other.replace(v, "<font color=\"#029fff\">$v</font>")
            }
        }

        return other
    }

    /**
     * 全拼题目 检查用户完整输入的词是否正确
     */
    fun checkFullInputAnswer(value: String?): Boolean {

        // Runs of whitespace collapse to one space and the ends are trimmed, so "ice   cream "
        // compares as "ice cream"; a null value never matches.
        var answer: String? = value?.replace(Regex("\\s+"), " ")?.trim()

        // Without solutiontext the answer is checked against tempAnswer, which the blanking
        // methods set, or else against word, ignoring case.
        return if (TextUtils.isEmpty(solutiontext?.trim())) {
            if (!TextUtils.isEmpty(tempAnswer?.trim())) {
                tempAnswer?.trim()?.equals(answer, ignoreCase = true) ?: false
            } else {
                word.equals(answer, ignoreCase = true)
            }
        } else {
            // solutiontext holds alternatives split by an ASCII bar, and by a full-width bar only
            // if that finds no match. With "color | colour", the answer "Colour" matches.
            var count: Int = solutiontext!!.split("|").filter {
                it.trim().equals(answer, ignoreCase = true)
            }.count()
            if (count <= 0) {
                count = solutiontext!!.split("｜").filter {
                    it.trim().equals(answer, ignoreCase = true)
                }.count()
            }
            count > 0
        }
    }

    /**
     * 变成空
     */
    fun replaceInputString(value: String?): String {
        // Turns one form of the word in a sentence into a blank of eight underscores, and stores
        // the hidden form in tempAnswer.
        var other: String = value ?: ""
        Logger.e(other)
        val document = Jsoup.parse(other)
        val elements = document.select("font")
        // When the sentence marks the answer with a font tag, that tag's text becomes the answer.
        if (elements.size > 0) {
            tempAnswer = elements.first().text()
            // Parts split on "." are escaped and joined by an optional dot; the lookahead skips a
            // match followed by ">" with no "<" before it, i.e. one inside a tag's attributes. The
            // match is case-sensitive and only the first hit is blanked.
            val regex =
                "\\b${tempAnswer?.split(".")?.joinToString("(\\.?)") { Regex.escape(it) }}(?=\\W|$)(?![^<]*>)"
            return other.replaceFirst(Regex(regex), "________")
        }
        val variationList = mutableListOf<String>(word.replace("...", " ").trim())
        val list = variations?.split(" ")?.filter {
            !TextUtils.isEmpty(it)
        }?.toList()
        if (list != null) {
            variationList.addAll(list.map { it.replace("...", " ").trim() })
        }

        // Forms are tried in order, word first. tempAnswer is set before each try, so it ends as
        // the form that matched, or as the last form when none did.
        for (v in variationList) {
            val regex = "\\b(?i)${v.replace(".", "(\\.?)")}(?=\\W|$)"
            tempAnswer = v
            try {
                if (Regex(regex).containsMatchIn(other)) {
                    other = other.replaceFirst(
                        Regex(regex),
                        "________"
                    )
                    break
                }
            } catch (e: Exception) {
                // On an invalid pattern the first plain occurrence is blanked and the loop goes on
                // to the next form.
                other = other.replaceFirst(v, "________")
            }
        }
        return other
    }

    /**
     * 固化题目变形， 出题首字母不变性
     */
    fun replaceNewInputString(value: String?): String {

        // Works like replaceInputString, but the blank keeps the shape of the hidden form.
        var other: String = value ?: ""
        val document = Jsoup.parse(other)
        val elements = document.select("font")
        if (elements.size > 0) {
            tempAnswer = elements.first().text()
            var value = ""
            // Every letter after the first becomes "_" while other characters stay, so "apple"
            // becomes "a____", "ice-cream" becomes "i__-_____" and "U.S." becomes "U._.".
            tempAnswer?.toCharArray()?.forEachIndexed { index, c ->
                value += if ((c in 'a'..'z' || c in 'A'..'Z') && index != 0) {
                    "_"
                } else {
                    "$c"
                }
            }
            val regex =
                "\\b${tempAnswer?.split(".")?.joinToString("(\\.?)") { Regex.escape(it) }}(?=\\W|$)(?![^<]*>)"
            return other.replaceFirst(Regex(regex), value)
        }
        val variationList = mutableListOf<String>(word.replace("...", " ").trim())
        val list = variations?.split(" ")?.filter {
            !TextUtils.isEmpty(it)
        }?.toList()
        if (list != null) {
            variationList.addAll(list.map { it.replace("...", " ").trim() })
        }

        // Each form gets its own mask, and the first form found in the text is masked once before
        // the loop stops.
        for (v in variationList) {
            var value = ""
            v.toCharArray().forEachIndexed { index, c ->
                value += if ((c in 'a'..'z' || c in 'A'..'Z') && index != 0) {
                    "_"
                } else {
                    "$c"
                }
            }
            val regex: String = "\\b(?i)${v.replace(".", "(\\.?)")}(?=\\W|$)"
            tempAnswer = v
            try {
                if (Regex(regex).containsMatchIn(other)) {
                    other = other.replaceFirst(
                        Regex(regex),
                        value
                    )
                    break
                }
            } catch (e: Exception) {
                // Unlike replaceInputString, this fallback replaces every plain occurrence, not
                // just the first.
                other = other.replace(v, value)
            }
        }
        return other
    }
}
