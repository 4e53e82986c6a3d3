package com.zentanix.android.ui.teacher

/**
 * Compares only first characters, so "A1" and "A2" compare equal.
 */
class OptionSortComparatorAlt<T> : Comparator<T> {
    override fun compare(p0: T, p1: T): Int {
        return compareValues(
            (p0 as String).toCharArray().first(),
            (p1 as String).toCharArray().first()
        )
    }

}
