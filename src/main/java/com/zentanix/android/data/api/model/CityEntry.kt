/*
 * Serializable record pairing province and city ids with their names and pinyin.
 */
package com.zentanix.android.data.api.model

import java.io.Serializable

data class CityEntry(
    val provinceid: Int,
    val provincename: String,
    val cityid: Int,
    val cityname: String,
    val pinyin: String
) : Serializable
