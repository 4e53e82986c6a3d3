/*
 * Orders items, which must be Pairs, by their first String using compareValues; a null first sorts
 * before any value.
 */
package com.zentanix.android.ui.examination_analysis

import com.zentanix.android.data.api.model.UnitWordEntry

class PairFirstComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
                return compareValues((o1 as Pair<String, List<UnitWordEntry>>).first, (o2 as Pair<String, List<UnitWordEntry>>).first)
        }

}
