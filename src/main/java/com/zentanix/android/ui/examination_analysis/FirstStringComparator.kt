package com.zentanix.android.ui.examination_analysis

import com.zentanix.android.data.api.model.UnitWordEntry

/**
 * Orders Pair elements by first string ascending, null first; other types throw.
 */
internal class FirstStringComparator<T> : Comparator<T> {
    override fun compare(t: T, t1: T): Int {
        val pair0 = (t as Pair<String, List<UnitWordEntry>>)
        val pair1 = (t1 as Pair<String, List<UnitWordEntry>>)
        return compareValues(pair0.first, pair1.first)
    }
}
