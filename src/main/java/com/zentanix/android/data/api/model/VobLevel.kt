/*
 * Immutable Serializable value for one topic level; VobTopic sorts levels into grades by the
 * String topiclevelid.
 */
package com.zentanix.android.data.api.model

import java.io.Serializable

data class VobLevel(
    val g1_words: List<VobWord>,
    val g2_words: List<VobWord>,
    val g3_words: List<VobWord>,
    val subtopics: List<VobSubtopic>,
    val topicid: Int,
    val topicids: List<Int>,
    val topiclevelid: String,
    val wordids: List<Int>,
    val words: List<VobWord>
) : Serializable
