/*
 * Pairs a province's id and name with one city's id and name.
 */
package com.zentanix.android.data.api.model

data class Province(
    val provinceid: Int,
    val provincename: String,
    val cityid: Int,
    val cityname: String
)
