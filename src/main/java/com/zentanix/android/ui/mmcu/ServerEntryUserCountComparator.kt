/*
 * Orders ServerEntry items by user_count ascending, so a sort puts the entry with the fewest users
 * first. A count whose toInt throws counts as 0, so "12" against "abc" compares 12 with 0. Passing
 * a non-ServerEntry throws ClassCastException.
 */
package com.zentanix.android.ui.mmcu

import com.sysato.mmculibrary.model.ServerEntry
import java.util.Comparator

internal class ServerEntryUserCountComparator<T> : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        var a = 0
        var b = 0
        val firstEntry = first as ServerEntry
        try {
            a = firstEntry.user_count.toInt()
        } catch (e: Exception) {
            // pass
        }
        val secondEntry = second as ServerEntry
        try {
            b = secondEntry.user_count.toInt()
        } catch (e: Exception) {
            // pass
        }

        return a.compareTo(b)
    }
}
