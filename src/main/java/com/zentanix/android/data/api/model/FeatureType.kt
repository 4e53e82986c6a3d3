/*
 * Enum whose entries each pair a Chinese label with a drawable resource id from the app's R class.
 */
package com.zentanix.android.data.api.model

/**
 * Ordinal and values() follow the declaration order of the entries below.
 */
enum class FeatureType(val desc:String,val drawableRes:Int) {

    SearchQuestionByPic("拍拍搜题", com.zentanix.android.R.drawable.paiyipai),
    WordAnalysis("词汇分析",  com.zentanix.android.R.drawable.cihuifenlei),
    GrammaAnalysis("语法分析", com.zentanix.android.R.drawable.yufafenxi),
    OutlineVocabulary("大纲词汇",com.zentanix.android.R.drawable.menu_dagangcihui),
    BookWord("知识点框架", com.zentanix.android.R.drawable.zhishidiankuangjia)

}
