/*
 * Returns an entry's alphabetlistid; UnitWordsObserver uses it as its primary sort key.
 */
package com.zentanix.android.ui.classsync

import com.zentanix.android.data.api.model.UnitWordEntry

internal object AlphabetListIdMapper : (UnitWordEntry) -> Int? {
    override fun invoke(it: UnitWordEntry): Int? {
        return it.alphabetlistid
    }
}
