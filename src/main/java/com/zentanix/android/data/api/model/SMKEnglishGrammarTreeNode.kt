/*
 * A flat Serializable record with no child list, unlike the tree type.
 */
package com.zentanix.android.data.api.model

import java.io.Serializable

/**
 * Adds itemid and strings l1 to l11 to fields the tree also has.
 */
data class SMKEnglishGrammarTreeNode(
    val itemid: Int,
    val l1: String,
    val l10: String,
    val l11: String,
    val l2: String,
    val l3: String,
    val l4: String,
    val l5: String,
    val l6: String,
    val l7: String,
    val l8: String,
    val l9: String,
    val layer: Int,
    val level: Int,
    val name: String,
    val sgids: String,
    val sid: String
) : Serializable
