/*
 * Orders pairs of a string and a word list by the string, ascending; any argument that is not a
 * pair fails the cast.
 */
package com.zentanix.android.ui.examination_analysis

import com.zentanix.android.data.api.model.UnitWordEntry

internal class FirstStringComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val pair0 = (o1 as Pair<String, List<UnitWordEntry>>)
        val pair1 = (o2 as Pair<String, List<UnitWordEntry>>)
        return compareValues(pair0.first, pair1.first)
    }
}
