/*
 * Mutable record of shuffle, phrase and Chinese-display flags plus word lists; shuffle and phrase
 * start on, Chinese off, and every list starts empty.
 */
package com.zentanix.android.data.api.model

class EconomistHistory {

    var shuffleMode = true
    var phrase = true
    var showChinese = false

    var newWordList: ArrayList<String> = ArrayList()
    var spanTextList: ArrayList<ArrayList<String>> = ArrayList()
    var answerListCollection: ArrayList<ArrayList<String>> = ArrayList()


    /**
     * Written by hand because this is not a data class.
     */
    override fun toString(): String {
        return "EconomistHistory(" +
                "shuffleMode=$shuffleMode, " +
                "phrase=$phrase, " +
                "showChinese=$showChinese, " +
                "newWordList=$newWordList, " +
                "spanTextList=$spanTextList, " +
                "answerListCollection=$answerListCollection" +
                ")"
    }
}
