package com.zentanix.android.data.api.model

/**
 * 重点句型
 */
data class SentenceInfo (
        val sentencetypename: String,  //句型名称
        val count: Int // 例句数量
)
