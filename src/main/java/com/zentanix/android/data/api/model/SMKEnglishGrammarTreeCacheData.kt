/*
 * Pairs an md5 string with one whole tree, serializable together.
 */
package com.zentanix.android.data.api.model

import java.io.Serializable

data class SMKEnglishGrammarTreeCacheData(
    val md5: String,
    val respObj: SMKEnglishGrammarTree
): Serializable
