/*
 * Compares elements by their Pair's first component as a String?, with null sorting first. An
 * element that is not a Pair throws.
 */
package com.zentanix.android.ui.textbook

import kotlin.Pair

internal class PairFirstComparator<T> : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as Pair<*, *>).first as String?, (o2 as Pair<*, *>).first as String?)
    }
}
