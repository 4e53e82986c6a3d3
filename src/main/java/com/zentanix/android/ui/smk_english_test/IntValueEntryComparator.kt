/*
 * Orders map entries ascending by their Int value; non-entry elements throw ClassCastException.
 */
package com.zentanix.android.ui.smk_english_test

import java.util.Comparator

class IntValueEntryComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues(((o1 as MutableMap.MutableEntry<String,Int>).value), ((o2 as MutableMap.MutableEntry<String,Int>).value))
    }
}
