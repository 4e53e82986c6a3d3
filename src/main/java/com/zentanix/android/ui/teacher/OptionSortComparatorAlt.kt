/*
 * Compares strings by first character alone, so "A1" and "A2" compare equal.
 */
package com.zentanix.android.ui.teacher

class OptionSortComparatorAlt<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues(
            (o1 as String).toCharArray().first(),
            (o2 as String).toCharArray().first()
        )
    }

}
