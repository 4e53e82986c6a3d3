/*
 * Pairs a list of explanation tags with the md5 string stored alongside it.
 */
package com.zentanix.android.data.api.model

data class WordExplainTagCache(
    val md5: String,
    val respObj: MutableList<WordExplainTag>
)
