package com.zentanix.android.data.api.model

/**
 * value is the numeric code for each mode; desc is its one-character label.
 */
enum class QuestionMode(val value:Int, val desc:String) {
    LEARN(1, "学"),
    READ(2, "读"), //阅读
    LISTEN(3,"听"), //听
    WRITE(4, "写"), //写作
    SPEEK(5, "说"), //口语
    TEST(6, "测")//测试
}
