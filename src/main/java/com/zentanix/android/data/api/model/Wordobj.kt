package com.zentanix.android.data.api.model

/**
 * 单词对象详情
 */

data class Wordobj(
    var playcount: Int? = 0,
    var practicecount: Int? = 0,
    var readcount: Int? = 0,
    var worddetailid: Int? = 0,
    var wordid: Int? = 0,
    var wordchapterid: Int? = 0,
    var wordqtypeids: String? = "",
    var wordquestionids: String? = ""
)
