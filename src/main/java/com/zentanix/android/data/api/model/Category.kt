package com.zentanix.android.data.api.model

/**
 * 分类
 */
data class Category (
    var cover: String? = null,
    var topicid: Int? = null,
    var topicname: String? = null

)
