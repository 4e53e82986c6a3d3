/*
 * Sorts word entries by category id, highest first; because the arguments are swapped, any null id
 * sorts last.
 */
package com.zentanix.android.ui.examination_analysis

import com.zentanix.android.data.api.model.UnitWordEntry

internal class WordCategoryIdComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o2 as UnitWordEntry).wordcategoryid, (o1 as UnitWordEntry).wordcategoryid)
    }
}
