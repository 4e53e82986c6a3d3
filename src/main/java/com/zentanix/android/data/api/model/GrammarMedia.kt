/*
 * Pairs one video string with an ordered list of ppt strings.
 */
package com.zentanix.android.data.api.model

data class GrammarMedia(val video: String, val ppt: List<String>)
