/*
 * Same descending testyear order: swapping the arguments makes the later year compare as smaller,
 * so it sorts first.
 */
package com.zentanix.android.ui.entrance

import com.zentanix.android.data.api.model.Question
import java.util.Comparator

open class QuestionYearComparator<T> : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        return compareValues((o2 as Question).testyear, (o1 as Question).testyear)
    }

}
