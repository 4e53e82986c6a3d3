/*
 * Serializable record: a material id, two titles, start page.
 */
package com.zentanix.android.data.api.model

import java.io.Serializable

data class UnitSentencePatternType(
    val MaterialId:String,
    val Title:String,
    val Title_Chinese:String,
    val StartPage:Int
):Serializable
