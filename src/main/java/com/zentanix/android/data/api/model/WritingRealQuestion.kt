/*
 * Describes a past exam writing question with its paper, year and article type, made Serializable
 * for Java object serialization.
 */
package com.zentanix.android.data.api.model

import java.io.Serializable

data class WritingRealQuestion(
    val articletypeid: String,
    val articletypename: String,
    val defaultcolor: String,
    val questionid: String,
    val questiontext: String,
    val testpapername: String,
    val testtype: String,
    val testyear: Int
) : Serializable
