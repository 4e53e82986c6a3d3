package com.zentanix.android.ui.teacher

/**
 * Orders option strings by their first character only. An empty string throws.
 */
class OptionSortComparator<T> : Comparator<T> {
    override fun compare(p0: T, p1: T): Int {
        return compareValues(
            (p0 as String).toCharArray().first(),
            (p1 as String).toCharArray().first()
        )
    }

}
