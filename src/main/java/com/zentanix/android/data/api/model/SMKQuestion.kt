/*
 * Groups a mutable ArrayList of UnitPracticeQuestion items under the single string g.
 */
package com.zentanix.android.data.api.model

data class SMKQuestion(
        val g: String,
        val qs: ArrayList<UnitPracticeQuestion>
)
