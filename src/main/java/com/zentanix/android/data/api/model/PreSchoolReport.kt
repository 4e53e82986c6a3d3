/*
 * Summarises a preschool result as a question list, right and total counts and a type code, all
 * nullable with null defaults.
 */
package com.zentanix.android.data.api.model

data class PreSchoolReport(var questions: ArrayList<com.zentanix.android.data.api.model.PreSchoolQuestion>? = null, var right: Int? = null, var total: Int? = null,var type:Int?= null)
