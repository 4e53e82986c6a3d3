package com.zentanix.android.ui.young_homework

/**
 * 此处的值是显示字符传
 */
enum class YoungStudyInfoType(val value: String) {
    /**
     * The value is display text, so NONE shows an empty label.
     */
    NONE(""),//无
    LESSON_STUDY("课程学习记录"),//课程学习记录
    LESSON_HOMEWORK("课程活动记录"),//课程活动记录
    OTHER_STUDY("课程外学习记录")//其他学习情况
}
