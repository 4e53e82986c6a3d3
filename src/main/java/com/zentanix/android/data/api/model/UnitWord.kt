/*
 * Holds one word together with the book, unit, user and display state that the client attaches to
 * it, on top of the fields that come from a UnitWordResponse. The companion factories either build
 * a fresh word from a response or copy an existing word. Equality and hashing both follow WordId,
 * so two objects for the same word match in hash-based sets and maps.
 */
package com.zentanix.android.data.api.model

import android.text.TextUtils
import com.google.gson.annotations.Expose
import java.io.Serializable

class UnitWord : Serializable {

    var WordId: String? = ""
    var Word: String? = ""
    var Name: String? = ""
    var StartPage: Int = 0
    var Level: Int = 0
    var ImageUrl: String? = ""
    var WordPicUrl: String? = ""
    var FrontVideoUrl: String? = ""
    var SideVideoUrl: String? = ""
    var ptId: String? = ""

    @Expose
    var isFlipped: Boolean = false

    @Expose
    var bookName: String = ""

    @Expose
    var grade: String = ""

    @Expose
    var userId: String = ""

    @Expose
    var unitId: String = ""

    @Expose
    var unitCode: String = ""

    @Expose
    var unitName: String = ""

    @Expose
    var unitTitle: String = ""

    @Expose
    var wordState: WordState = WordState.Default

    var unitWordPropertyList: ArrayList<UnitWordProperty> = arrayListOf()

    // A word equals itself; two different words are equal only when they share the same non-empty WordId
    override fun equals(o: Any?): Boolean {
        // A word with a null or empty WordId equals only itself.
        return if (this === o) {
            true
        } else if (o !is UnitWord || TextUtils.isEmpty(WordId)) {
            false
        } else WordId == o.WordId
    }

    /**
     * Uses the WordId hash whenever WordId is non-null and identity hashing otherwise, which
     * agrees with equals: words that are equal always share a WordId and therefore a hash.
     */
    override fun hashCode(): Int {
        return WordId?.hashCode() ?: super.hashCode()
    }

    companion object {

        /**
         * Copies only the ten server fields; bookName, grade, userId, the unit fields and
         * wordState keep their defaults, so callers must fill that context in afterwards.
         */
        fun newInstance(work: UnitWordResponse): UnitWord {
            val word = UnitWord()
            word.WordId = work.WordId
            word.Word = work.Word
            word.Name = work.Name
            word.StartPage = work.StartPage
            word.Level = work.Level
            word.ImageUrl = work.ImageUrl
            word.WordPicUrl = work.WordPicUrl
            word.FrontVideoUrl = work.FrontVideoUrl
            word.SideVideoUrl = work.SideVideoUrl
            word.ptId = work.ptId
            return word
        }

        /**
         * Copies every field except isFlipped, which starts again at false on the copy.
         */
        fun newInstance(word: UnitWord): UnitWord {
            val unitWord = UnitWord()
            unitWord.bookName = word.bookName
            unitWord.grade = word.grade
            unitWord.userId = word.userId.toString()
            unitWord.WordId = word.WordId
            unitWord.Word = word.Word
            unitWord.Name = word.Name
            unitWord.StartPage = word.StartPage
            unitWord.Level = word.Level
            unitWord.ImageUrl = word.ImageUrl
            unitWord.WordPicUrl = word.WordPicUrl
            unitWord.FrontVideoUrl = word.FrontVideoUrl
            unitWord.SideVideoUrl = word.SideVideoUrl
            unitWord.ptId = word.ptId
            unitWord.unitId = word.unitId
            unitWord.unitCode = word.unitCode
            unitWord.unitName = word.unitName
            unitWord.unitTitle = word.unitTitle
            unitWord.wordState = word.wordState
            // The copy gets the same list object rather than a new list, so later adds or removes
            // show up in both words.
            unitWord.unitWordPropertyList = word.unitWordPropertyList
            return unitWord
        }
    }
}
