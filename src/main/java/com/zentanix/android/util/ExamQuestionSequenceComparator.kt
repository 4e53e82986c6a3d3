/*
 * Orders ExamQuestion items ascending by question_sequence read as Int; any other item type or a
 * non-numeric sequence throws.
 */
package com.zentanix.android.util

import com.zentanix.android.data.api.model.ExamQuestion

class ExamQuestionSequenceComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return when {
            (o1 as ExamQuestion).question_sequence.toInt() > (o2 as ExamQuestion).question_sequence.toInt() -> 1
            (o1).question_sequence.toInt() == (o2).question_sequence.toInt() -> 0
            else -> -1
        }
    }
}
