/*
 * Sort key for word entries: alphabetlistword in upper case, or wordName when alphabetlistword is
 * null or empty.
 */
package com.zentanix.android.ui.classsync

import com.zentanix.android.data.api.model.UnitWordEntry

internal object WordNameUpperSelector : (UnitWordEntry) -> String? {
    override fun invoke(entry: UnitWordEntry): String? {
        return (if (entry.alphabetlistword.isNullOrEmpty()) entry.wordName else entry.alphabetlistword)?.toUpperCase()
    }
}
