/*
 * Orders strings by first character alone, so "A9" comes before "B1".
 */
package com.zentanix.android.ui.teacher

class OptionSortComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues(
            (o1 as String).toCharArray().first(),
            (o2 as String).toCharArray().first()
        )
    }

}
