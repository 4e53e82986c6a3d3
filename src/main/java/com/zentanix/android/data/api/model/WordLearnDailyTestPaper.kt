/*
 * Builds a daily word test from a list of daily entries: processPage stores the entries' words and
 * their comma-joined ids, then clears and refills the question list. Questions are grouped by
 * mode, and each mode repeats the daily words in order, so 2 modes and 3 words give 6 questions.
 * Each question gets up to three distractor word ids, taken from wordList for short daily lists
 * and from the other daily words otherwise.
 */
package com.zentanix.android.data.api.model

import com.zentanix.android.util.Logger.DebugLog

/**
 * 单词测试试卷
 * */
class WordLearnDailyTestPaper {

    var createTime: Long = 0
    var currentQuestionIndex: Int = 0

    var sourceWordList = ArrayList<UnitWordEntry>()
    var sourceWordListString: String = ""

    var wordLearnQuestionList = ArrayList<WordLearnQuestion>()
    fun processPage(
        questionModes: Array<QuestionMode>,
        dailyWordEntry: List<WordBookWordInfoEntry>,
        wordList: List<String>?
    ) {
        //1. 先从 dailyWordEntry 中 获取到每个 word
        val wordWordIdList = dailyWordEntry.mapNotNull { it.word }

        // Words keep their dailyWordEntry order; the string joins their wordIds with commas, for
        // example "a,b,c", with "" for a null word as the caller's validity check reads it.
        this.sourceWordList = ArrayList(wordWordIdList)
        this.sourceWordListString = dailyWordEntry.joinToString(
            separator = ","
        ) { it.word?.wordId ?: "" }

        // Clearing first makes a second call replace the questions rather than append to them.
        wordLearnQuestionList.clear()

        //遍历模式
        questionModes.forEach { questionMode ->
            //遍历词汇
            val mutableList: List<UnitWordEntry?> = dailyWordEntry.map { it.word }
            mutableList.forEach {
                // Null words are skipped, so 2 modes over 5 entries with one null yield 8
                // questions.
                if (it != null) {
                    val questionWord = it
                    wordLearnQuestionList.add(WordLearnQuestion().apply {
                        //QuestionMode
                        mode = questionMode

                        //当前词汇
                        questionWordId = questionWord.wordId

                        //选项
                        optionQuestionList.addAll(
                            when {
                                //如果当前词汇数小于4，就从 wordList 中
                                // 随机取不是当前词汇的其余词作为干扰项
                                mutableList.size < 4 -> {
                                    // The size counts null entries too; with a null wordList the
                                    // options stay empty, and fewer than three other ids give
                                    // fewer options.
                                    wordList?.filter { it != questionWord.wordId }?.shuffled()?.take(3)
                                        ?: arrayListOf()
                                }

                                else ->

                                    mutableList.filterNotNull().filter { it.wordId != questionWord.wordId }
                                        .shuffled()
                                        .take(3)
                                        .map { it.wordId }
                                        .toList()
                            }
                        )
                    })
                }
            }
        }
        DebugLog.e(wordLearnQuestionList.toString())
    }

    override fun toString(): String {
        return "WordLearnDailyTestPaper(createTime=$createTime, currentQuestionIndex=$currentQuestionIndex, " +
                " sourceWordList=$sourceWordList, " +
                "wordLearnQuestionList=$wordLearnQuestionList)"
    }


}
