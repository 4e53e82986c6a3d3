/*
 * Sorts server entries by user_count from low to high, using 0 for any entry whose cast or Int
 * conversion throws.
 */
package com.zentanix.android.ui.mmcu

import com.sysato.mmculibrary.model.ServerEntry

internal class ServerUserCountComparator<T> : Comparator<T> {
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
