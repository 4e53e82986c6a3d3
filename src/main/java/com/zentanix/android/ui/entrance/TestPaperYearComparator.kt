/*
 * Sorts TestPaper items newest testyear first; any other element type throws ClassCastException.
 */
package com.zentanix.android.ui.entrance

import com.zentanix.android.data.api.model.TestPaper

class TestPaperYearComparator<T> : Comparator<T> {

    override fun compare(a: T, b: T): Int = compareValues((b as TestPaper).testyear, (a as TestPaper).testyear)
}
