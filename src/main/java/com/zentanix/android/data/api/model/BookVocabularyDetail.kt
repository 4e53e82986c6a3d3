/*
 * Serializable vocabulary book description mapped by Gson, plus per-book learning state: correct
 * and grasped word records, a daily test paper and a daily count. Its getters turn values that are
 * null or too small into usable ones, so callers can read them without checks.
 */
package com.zentanix.android.data.api.model

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.zentanix.android.util.MD5Util
import java.io.Serializable

data class BookVocabularyDetail(
    @SerializedName("bookname")
    val bookname: String,
    @SerializedName("filename")
    val filename: String,
    @SerializedName("syllabus")
    val syllabus: String?,
    @SerializedName("wordidlist")
    val wordidlist: String?,
    @SerializedName("viplevel")
    val viplevel: String?,
    @SerializedName("wordDetailEntries")
    var wordDetailEntries: ArrayList<UnitWordEntry>?
) : Serializable {
    /**
     * Gson can write null into the field despite the default; the getter then stores "0" and
     * returns it.
     */
    @SerializedName("wordcount")
    var wordcount: String? = "0"
        get() {
            if (field == null) {
                field = "0"
            }
            return field
        }
    var rightWordList: ArrayList<WordRecord>? = ArrayList()
        get() {
            if (field == null) {
                field = ArrayList()
            }
            return field
        }

    var graspWordList: ArrayList<WordRecord>? = ArrayList()
        get() {
            if (field == null) {
                field = ArrayList()
            }
            return field
        }


    /**
     * Null or empty reads as "0", but the stored value is left unchanged.
     */
    var dataModifyTime: String? = ""
        get() {
            if (TextUtils.isEmpty(field)) {
                return "0"
            } else {
                return field
            }
        }


    var wordLearnDailyTestPaper: WordLearnDailyTestPaper? = null
    /**
     * Reads never go below 7: a stored 3 returns 7, and a stored 10 returns 10.
     */
    var dailyCount: Int = 7
        get() {
            if (field < 7) {
                return 7
            }
            return field
        }

    /**
     * Prints an MD5 of wordidlist, or of an empty string when it is null, instead of the whole id
     * list.
     */
    override fun toString(): String {
        return "BookVocabularyDetail(bookname='$bookname', wordLearnDailyTestPaper=$wordLearnDailyTestPaper, filename='$filename'，formatString='${MD5Util.md5(wordidlist ?: "")}', dataModifyTime=$dataModifyTime), dailyCount=$dailyCount)"
    }


}
