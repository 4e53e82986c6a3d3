/*
 * Orders sentences by ascending sentenceid, which sets the row order inside each type group.
 */
package com.zentanix.android.ui.classsync

import com.zentanix.android.data.api.model.WritingSentence

internal class SentenceIdComparator : Comparator<WritingSentence> {
    override fun compare(o1: WritingSentence, o2: WritingSentence): Int {
        return compareValues(o1.sentenceid, o2.sentenceid)
    }
}
