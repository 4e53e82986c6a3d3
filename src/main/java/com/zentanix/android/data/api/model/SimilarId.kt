/*
 * Pairs the integer g with a list of Qd entries.
 */
package com.zentanix.android.data.api.model

data class SimilarId(val g: Int, val ids: List<Qd>)
