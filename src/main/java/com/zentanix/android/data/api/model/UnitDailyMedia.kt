package com.zentanix.android.data.api.model

import java.io.Serializable

/**
 * 每日练/每日学
 */
data class UnitDailyMedia (
    val clipid: String,
    val unitCode: String,
    val textjson: String,
    val title_english: String,
    val title_chinese: String,
    val sequenceid: String,
    val clip_title: String,
    val introduction: String,
    val create_time: String,
    val clipfile: String,
    val shareUrl: String?,
    val clippic: String
) : Serializable
