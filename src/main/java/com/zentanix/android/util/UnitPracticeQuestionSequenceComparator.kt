/*
 * Orders UnitPracticeQuestion items ascending by question_sequence parsed as Int; the casts throw
 * for other types, and toInt throws for non-numeric sequences.
 */
package com.zentanix.android.util

import com.zentanix.android.data.api.model.UnitPracticeQuestion

class UnitPracticeQuestionSequenceComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return when {
            (o1 as UnitPracticeQuestion).question_sequence.toInt() > (o2 as UnitPracticeQuestion).question_sequence.toInt() -> 1
            (o1).question_sequence.toInt() == (o2).question_sequence.toInt() -> 0
            else -> -1
        }
    }
}
