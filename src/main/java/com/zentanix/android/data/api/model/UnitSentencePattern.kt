/*
 * Serializable record of a titled ask/answer pair, with Chinese text and audio for each.
 */
package com.zentanix.android.data.api.model

import java.io.Serializable

/**
 * All fields nullable.
 */
data class UnitSentencePattern(
    val DialoguePartId:String?,
    val Title:String?,
    val Ask:String?,
    val Ask_Chinese:String?,
    val Answer:String?,
    val Answer_Chinese:String?,
    val AskAudioUrl:String?,
    val AnswerAudioUrl:String?,
    val ImageUrl:String?
):Serializable
