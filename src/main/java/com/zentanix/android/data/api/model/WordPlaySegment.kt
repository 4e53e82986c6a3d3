/*
 * Pair of chapter id and word id; equality compares both.
 */
package com.zentanix.android.data.api.model

data class WordPlaySegment(val wordchapterid: String, val wordid: String)
