/*
 * Pairs an md5 string with a mutable ArrayList of flat node records.
 */
package com.zentanix.android.data.api.model

import java.io.Serializable

data class SMKEnglishGrammarTreeNodeCacheData(
    val md5: String,
    val respObj: ArrayList<SMKEnglishGrammarTreeNode>
): Serializable
