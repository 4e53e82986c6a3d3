/*
 * A recursive tree node whose children list holds further nodes of the same type, all
 * Serializable.
 */
package com.zentanix.android.data.api.model

import java.io.Serializable

data class SMKEnglishGrammarTree(
    val children: List<SMKEnglishGrammarTree>,
    val id: Int,
    val items: List<Int>,
    val layer: Int,
    val level: Int,
    val name: String,
    val pid: String,
    val sgids: String,
    val sid: String,
    val value: Int
): Serializable
