/*
 * Holds one vocabulary word with its book, chapter, topic and explanation fields, plus five
 * mutable progress counters; being Serializable lets a whole instance go through Java
 * serialization.
 */
package com.zentanix.android.data.api.model

import java.io.Serializable

data class VobWord(val bookid:Int,
                   val bookname:String,
                   val chapter:String,
                   val chapter_code:String,
                   val chapter_explain:String,
                   val chapterid:Int,
                   val detail_explain:String,
                   val explain:String,
                   val explain_PK:String,
                   val levelid:Int,
                   var topicid:Int,
                   val word:String,
                   val word_id:Int,
                   val worddetailid:Int,
                   val wordfamilyid:Int,
                   val img:String) : Serializable {
    /**
     * These counters sit outside the constructor, so the generated equals, hashCode, copy and
     * componentN ignore them: two words that differ only in pass compare equal, and copy() resets
     * all five counters to 0.
     */
    var pass:Int? = 0
    var listen:Int? = 0
    var speak:Int? = 0
    var read:Int? = 0
    var write:Int? = 0

    /**
     * Written by hand because the generated toString would leave out the five body counters.
     */
    override fun toString(): String {
        return "VobWord(bookid=$bookid, bookname='$bookname', chapter='$chapter', chapter_code='$chapter_code', " +
                "chapter_explain='$chapter_explain', chapterid=$chapterid, detail_explain='$detail_explain', " +
                "explain='$explain', explain_PK='$explain_PK', levelid=$levelid, topicid=$topicid, word='$word', " +
                "word_id=$word_id, worddetailid=$worddetailid, wordfamilyid=$wordfamilyid, img='$img', " +
                "pass=$pass, listen=$listen, speak=$speak, read=$read, write=$write)"
    }
}
