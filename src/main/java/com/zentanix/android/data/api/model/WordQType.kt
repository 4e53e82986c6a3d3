package com.zentanix.android.data.api.model

/**
 * 单词练习题型表
 */
data class WordQType(
    var category: String? = "",// 词汇大题类型ID=词汇大题类型拆分编码
    var openlevel: Int? = 0,// 开放阶段
    var sort: Int? = 0,// 排序ID
    var wordQtypeid: Int? = 0,// 词汇练习题型
    var wordQtypename: String? = ""// 词汇练习题名称

)
