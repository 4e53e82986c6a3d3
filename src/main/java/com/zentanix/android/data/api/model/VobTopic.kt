/*
 * Immutable Serializable topic holding a cover, a name, ids and levels; getGraderLevelVobWordList
 * gathers the levels' words by grade.
 */
package com.zentanix.android.data.api.model

import java.io.Serializable

data class VobTopic(
    val cover: String,
    val levels: List<VobLevel>,
    val topicid: Int,
    val topicids: List<Int>,
    val topicname: String
): Serializable {
    /**
     * Grade 1 takes levels whose topiclevelid is "1" to "3", grade 2 takes "4" to "6" and grade 3
     * takes "7" to "9". Words are appended to a new list in level order, and duplicates are kept.
     * Any other grade gives an empty list. For example, grade 1 with levels "2" and "5" of two
     * words each returns two words.
     */
    fun getGraderLevelVobWordList(grade: Int): java.util.ArrayList<VobWord> {
        val wordList: java.util.ArrayList<VobWord> = java.util.ArrayList<VobWord>()
        if (grade == 1) {
            for (vobLevel in levels) {
                when (vobLevel!!.topiclevelid) {
                    "1", "2", "3" -> wordList.addAll(vobLevel!!.words)
                }
            }
        } else if (grade == 2) {
            for (vobLevel in levels) {
                when (vobLevel!!.topiclevelid) {
                    "4", "5", "6" -> wordList.addAll(vobLevel!!.words)
                }
            }
        } else if (grade == 3) {
            for (vobLevel in levels) {
                when (vobLevel!!.topiclevelid) {
                    "7", "8", "9" -> wordList.addAll(vobLevel!!.words)
                }
            }
        }
        return wordList
    }
}
