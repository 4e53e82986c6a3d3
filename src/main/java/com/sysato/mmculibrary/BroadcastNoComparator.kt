/*
 * Sorts chat data changes by ascending BroadcastNo; a null number counts as Int.MAX_VALUE, so
 * those entries sort last.
 */
package com.sysato.mmculibrary

import com.sysato.mmculibrary.model.MeetJson

import java.util.Comparator

class BroadcastNoComparator<T> : Comparator<T> {

    override fun compare(a: T, b: T): Int {
        return compareValues(
            (a as MeetJson.MeetChatDataChange).BroadcastNo ?: Int.MAX_VALUE,
            (b as MeetJson.MeetChatDataChange).BroadcastNo ?: Int.MAX_VALUE
        )
    }
}
