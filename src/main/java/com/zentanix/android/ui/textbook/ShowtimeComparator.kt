/*
 * Orders questions by showtime, ascending. compareValues puts a null showtime before any non-null
 * one.
 */
package com.zentanix.android.ui.textbook

import com.zentanix.android.data.api.model.QuestionObj

class ShowtimeComparator :Comparator<QuestionObj>{
    override fun compare(o1: QuestionObj, o2: QuestionObj): Int {
        return compareValues(o1.showtime, o2.showtime)
    }
}
