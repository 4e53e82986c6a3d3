/*
 * Pairs a lesson plan file's name with its path, both required non-null strings.
 */
package com.zentanix.android.data.api.model

data class LessonPlanFile(
    val filename:String,
    val filepath:String
)
