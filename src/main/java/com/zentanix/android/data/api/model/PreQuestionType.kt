/*
 * Lists the kinds of question, each with a display label in desc; NONE has an empty label.
 */
package com.zentanix.android.data.api.model

enum class PreQuestionType(val desc: String) {
    NONE(""),
    BodyImage_OptionAudio("看图片选音频"),
    BodyAudio_OptionImage("听音频选图片"),
    BodyImage_OptionText("看图片选单词"),
    BodyAudio_OptionText("听音频选单词"),
    PairUp("连线题")
}
