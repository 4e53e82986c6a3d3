/*
 * Pairs a homework with its question list, both non-null by default.
 */
package com.zentanix.android.data.api.model

import java.io.Serializable

data class WrongHomeWork(
        var homework: HomeworkX? = HomeworkX(),
        var questions: List<String>? = listOf()
) : Serializable
