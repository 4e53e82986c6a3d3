/*
 * Pre-test sections, each carrying a Chinese display label in desc.
 */
package com.zentanix.android.data.api.model

enum class PreTestSectionType(val desc:String) {
    NONE(""),
    Alphabet("字母认知"),
    Word("词汇认知"),
    Reading("词汇认读"),
    Phrase("词组认知"),
    Dialog("会话能力")
}
