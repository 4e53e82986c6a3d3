/*
 * One answered question; every field is nullable and defaults to null, so a no-argument
 * constructor also exists.
 */
package com.zentanix.android.data.api.model

data class PreSchoolQuestion(
    var answer: String? = null,
    var question: String? = null,
    var result: Int? = null
)
