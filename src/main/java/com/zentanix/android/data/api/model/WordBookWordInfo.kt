/*
 * Serializable record of one user's state for one word in one word book, keeping the raw
 * milliseconds beside a yyyyMMdd day string.
 */
package com.zentanix.android.data.api.model

import java.io.Serializable
import java.text.SimpleDateFormat

//单词数据的baseInfo
class WordBookWordInfo:Serializable {
    companion object {
        val fmt = SimpleDateFormat("yyyyMMdd")
    }
    //用户id
    var userId = ""
    //哪个单词书的
    var bookFileName = ""
    //哪个单词
    var wordId = ""

    //时间，设置时同步更新formatTime
    var milliseconds :Long=0L
        set(value) {
            // Assigning milliseconds also rewrites formatTime through the shared fmt in the
            // default time zone; assigning formatTime directly leaves milliseconds unchanged.
            field = value
            formatTime = fmt.format(milliseconds)
        }
    //所处状态（默认，上次标记为正确，标记为掌握）
    var wordState = WordBookState.Default
    //时间字符串
    var formatTime = ""

    var isIgnore = false

    override fun toString(): String {
        // Prints only wordId, wordState and isIgnore.
        return "WordBookWordInfo(wordId='$wordId', wordState=$wordState, isIgnore=$isIgnore)"
    }
}
