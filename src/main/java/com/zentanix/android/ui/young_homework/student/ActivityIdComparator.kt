/*
 * Sorts homework activity entries by ascending activityid, treating every compared element as a
 * Detail.
 */
package com.zentanix.android.ui.young_homework.student

import com.zentanix.android.data.api.model.Detail

class ActivityIdComparator<T> : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as Detail).activityid, (o2 as Detail).activityid)
    }
}
