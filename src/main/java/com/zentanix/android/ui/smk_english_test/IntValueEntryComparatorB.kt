/*
 * Sorts map entries ascending by Int value, exactly as IntValueEntryComparator does; non-entry
 * elements fail the cast.
 */
package com.zentanix.android.ui.smk_english_test

import java.util.Comparator

class IntValueEntryComparatorB<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues(( (o1 as MutableMap.MutableEntry<String,Int>).value), ( (o2 as MutableMap.MutableEntry<String,Int>).value))
    }
}
