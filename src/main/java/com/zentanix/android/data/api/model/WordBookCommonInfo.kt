/*
 * Mutable container for one word book's detail and its word lists. The full and recent lists hold
 * UnitWordEntry items, while the grasped, not-grasped and daily lists hold info-plus-word pairs.
 * Every list starts empty and detail starts null.
 */
package com.zentanix.android.data.api.model

class WordBookCommonInfo {
    //单词书详情
    var detail: BookVocabularyDetail? = null
    //全部完整单词列表(包括已学与未学的)
    var allWordList: List<UnitWordEntry> = ArrayList()
    //最近刚学习的完整单词列表
    var recentLearnWordList: List<UnitWordEntry> = ArrayList()
    //掌握了的单词列表（包含entry和info）
    var allGraspWordList: List<WordBookWordInfoEntry> = ArrayList()
    //未掌握的的单词列表（包含entry和info）
    var allNoGraspWordList: List<WordBookWordInfoEntry> = ArrayList()
    //每日默写单词列表（包含entry和info）
    var dailyWordList: List<WordBookWordInfoEntry> = ArrayList()
}
