/*
 * Returns the upper-cased alphabetlistword, or wordName when that is null or empty;
 * UnitWordsObserver uses it as its secondary sort key.
 */
package com.zentanix.android.ui.classsync

import com.zentanix.android.data.api.model.UnitWordEntry

internal object WordLabelMapper : (UnitWordEntry) -> String? {
    override fun invoke(it: UnitWordEntry): String? {
        val value = if (it.alphabetlistword.isNullOrEmpty()) {
            it.wordName
        } else {
            it.alphabetlistword
        }
        return value?.toUpperCase()
    }
}
