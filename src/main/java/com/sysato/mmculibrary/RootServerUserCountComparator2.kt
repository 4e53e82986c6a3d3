package com.sysato.mmculibrary

import com.sysato.mmculibrary.model.ServerEntry

class RootServerUserCountComparator2<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val entry1 = o1 as ServerEntry
        val c1 = try {
            entry1.user_count.toIntOrNull() ?: Integer.MAX_VALUE
        } catch (e: Exception) {
            0
        }
        val entry2 = o2 as ServerEntry
        val c2 = try {
            entry2.user_count.toIntOrNull() ?: Integer.MAX_VALUE
        } catch (e: Exception) {
            0
        }
        return c1.compareTo(c2)
    }
}
