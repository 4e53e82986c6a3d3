package com.zentanix.android.ui.smk_english_test

import java.util.Comparator

// Orders map entries by their integer value, largest first.
class EntryValueReverseComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // o2 comes before o1, so the order is reversed: values 3 and 7 sort as 7, 3.
        return compareValues((o2 as MutableMap.MutableEntry<Int, Int>).value, (o1 as MutableMap.MutableEntry<Int, Int>).value)
    }
}
