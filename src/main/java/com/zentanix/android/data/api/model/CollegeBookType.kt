/*
 * Each book type pairs a display label with a resource JSON file name and an interface parameter
 * string.
 */
package com.zentanix.android.data.api.model

/**
 * @description : 书籍类型
 */
enum class CollegeBookType(
    val value: String,
    val resourceJson: String,
    val interfaceParam: String
) {
    /**
     * Ordinals and values() follow declaration order, so reordering these entries changes both.
     */
    CHINESE_CLASSICS("中文典籍" , "book_chinese_classic.json", "book-ChineseClassic"),
    ENGLISH_CLASSICS("英文典籍" , "book_english_classic.json", "book-EnglishClassic"),
    ACADEMIC_CLASSICS("学术典籍" , "book_academic_classic.json", "book-AcademicClassic"),
}
