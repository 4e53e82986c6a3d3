/*
 * Immutable Serializable value for one subtopic, with its cover, its name in subtopic1, its word
 * lists and its ids.
 */
package com.zentanix.android.data.api.model

import java.io.Serializable

data class VobSubtopic(
    val cover: String,
    val g1_words: List<VobWord>,
    val g2_words: List<VobWord>,
    val g3_words: List<VobWord>,
    val subtopic1: String,
    val topicid: Int,
    val topicids: List<Int>,
    val wordids: List<Int>,
    val words: List<VobWord>
): Serializable
