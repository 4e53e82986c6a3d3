/*
 * Orders server entries by user_count ascending; an entry that isn't a ServerEntry, or whose count
 * throws on conversion, counts as 0.
 */
package com.zentanix.android.ui.mmcu

import com.sysato.mmculibrary.model.ServerEntry

internal class ServerLoadComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val firstCount = try {
            (o1 as ServerEntry).user_count.toInt()
        } catch (e: Exception) {
            0
        }
        val secondCount = try {
            (o2 as ServerEntry).user_count.toInt()
        } catch (e: Exception) {
            0
        }
        return compareValues(firstCount, secondCount)
    }
}
