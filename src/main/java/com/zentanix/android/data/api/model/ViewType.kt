/*
 * Pairs each view type with an integer value and a description.
 */
package com.zentanix.android.data.api.model

enum class ViewType(val value: Int,val desc:String) {
    WORD_LEARN_2_0(0,"2.0单词学习"),WORD_CARD(1,"单词卡")
}
