/*
 * Orders Question elements by testyear, newest first, with null years last; elements that are not
 * Question fail the cast.
 */
package com.zentanix.android.ui.entrance

import com.zentanix.android.data.api.model.Question
import java.util.Comparator

open class ParentQuestionYearComparator<T> : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        return compareValues((o2 as Question).testyear, (o1 as Question).testyear)
    }

}
