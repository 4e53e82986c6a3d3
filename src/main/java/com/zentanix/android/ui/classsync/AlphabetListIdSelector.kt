/*
 * Returns a word entry's alphabetlistid, used as the first key when sorting word lists.
 */
package com.zentanix.android.ui.classsync

import com.zentanix.android.data.api.model.UnitWordEntry

internal object AlphabetListIdSelector : (UnitWordEntry) -> Int? {
    override fun invoke(entry: UnitWordEntry): Int? {
        return entry.alphabetlistid
    }
}
