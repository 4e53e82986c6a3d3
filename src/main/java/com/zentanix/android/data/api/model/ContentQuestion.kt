/*
 * Groups a required list of practice questions with two optional integer fields, and is declared
 * Serializable.
 */
package com.zentanix.android.data.api.model

import java.io.Serializable

data class ContentQuestion (
    var deep: Int? = null,
    var gitemid:Int? = null,
    var question: ArrayList<UnitPracticeQuestion>
) : Serializable
