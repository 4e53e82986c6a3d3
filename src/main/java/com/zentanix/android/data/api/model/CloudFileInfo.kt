package com.zentanix.android.data.api.model

/**
 * 服务器返回的真实地址等信息
 */
data class CloudFileInfo(
        val path: String,
        val server: String,
        val thumbnail: String
)
