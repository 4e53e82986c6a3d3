/*
 * Sorts InfoServerEntry items by ascending serverid; other element types throw ClassCastException.
 */
package com.sysato.mmculibrary

import com.sysato.mmculibrary.model.InfoServerEntry

class InfoServerIdComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return (o1 as InfoServerEntry).serverid.compareTo((o2 as InfoServerEntry).serverid)
    }
}
