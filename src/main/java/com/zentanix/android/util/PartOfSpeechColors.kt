package com.zentanix.android.util

/**
 * The colour ("#RRGGBB") that marks a part of speech or grammar topic by the word in its title;
 * a letter or other tag takes the letter colours.
 */
object PartOfSpeechColors {
    private val tagColors = linkedMapOf(
        "名词" to "#F27A7A",
        "动词" to "#5D9CEC",
        "形容词" to "#8BC34A",
        "副词" to "#F5A25D",
        "代词" to "#967ADC",
        "介词" to "#4CC3A5",
        "连词" to "#D770AD",
        "冠词" to "#F2C94C",
        "数词" to "#4FC1E9"
    )

    fun getColorForTag(tag: String?): String {
        if (tag != null) {
            tagColors.entries.firstOrNull { tag.contains(it.key) }?.let { return it.value }
        }
        return ColorUtil.getColorString(tag)
    }
}
