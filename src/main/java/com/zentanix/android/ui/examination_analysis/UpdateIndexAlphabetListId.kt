/*
 * Function object returning an entry's alphabet list id, which may be null.
 */
package com.zentanix.android.ui.examination_analysis

import com.zentanix.android.data.api.model.UnitWordEntry

internal object UpdateIndexAlphabetListId : (UnitWordEntry) -> Int? {
    override fun invoke(it: UnitWordEntry): Int? {
        return it.alphabetlistid
    }
}
