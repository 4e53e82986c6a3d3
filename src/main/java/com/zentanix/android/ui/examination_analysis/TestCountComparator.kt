/*
 * Sorts word entries by test count, highest first, because compareValues receives the arguments
 * swapped.
 */
package com.zentanix.android.ui.examination_analysis

import com.zentanix.android.data.api.model.UnitWordEntry

internal class TestCountComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o2 as UnitWordEntry).testcount, (o1 as UnitWordEntry).testcount)
    }
}
