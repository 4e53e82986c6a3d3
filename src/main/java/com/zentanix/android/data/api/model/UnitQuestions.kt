/*
 * Serializable pair of a unit's flat question list and its questions grouped by type.
 */
package com.zentanix.android.data.api.model

import java.io.Serializable

data class UnitQuestions(
    val unitHomeWorkQList: ArrayList<Question>,
    val unitHomeWork: ArrayList<UnitQuestionType>
):Serializable
