package com.zentanix.android.data.api.model

import java.io.Serializable

/**
 * 微课
 * @property Title 标题
 * @property VideoUrl 视频地址
 */
data class UnitMicroLesson(
    val Title: String?,
    val StartPage: Int,
    val Name: String?,
    val TextJson: String?,
    val TeacherName: String?,
    val VideoUrl: String?,
    val VideoPic: String?
) : Serializable
