package com.zentanix.android.data.api.model

/**
 * 服务器返回的云文件真实地址数据
 */
data class CloudFileRealResult(
        val code: Int,
        val data: CloudFileInfo,
        val message: String
)
