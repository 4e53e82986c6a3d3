/*
 * Orders `WordExplainTag` items by ascending `sortid`, casting both arguments.
 */
package com.zentanix.android.ui.smk_english_test

import com.zentanix.android.data.api.model.WordExplainTag

class WordSortidComparator<T : Any?> : Comparator<T>{
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as WordExplainTag).sortid,(o2 as WordExplainTag).sortid)
    }
}
