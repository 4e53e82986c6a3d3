/*
 * Function object returning an entry's alphabet list id, which may be null.
 */
package com.zentanix.android.ui.examination_analysis

import com.zentanix.android.data.api.model.UnitWordEntry

internal object SetDataAlphabetListId : (UnitWordEntry) -> Int? {
    override fun invoke(entry: UnitWordEntry): Int? {
        return entry.alphabetlistid
    }
}
