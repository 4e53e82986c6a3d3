/*
 * Function object that returns a UnitWordEntry's alphabetlistid, or null when that field is null.
 */
package com.zentanix.android.ui.textbook

import com.zentanix.android.data.api.model.UnitWordEntry

internal object AlphabetListIdSelector: (UnitWordEntry) -> Int? {
    override fun invoke(unitWordEntry: UnitWordEntry): Int? = unitWordEntry.alphabetlistid
}
