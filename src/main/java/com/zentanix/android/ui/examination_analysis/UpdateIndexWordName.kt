/*
 * Returns the alphabet list word, or the word name when that word is empty, in upper case. The
 * result is null when the value chosen is null.
 */
package com.zentanix.android.ui.examination_analysis

import android.text.TextUtils
import com.zentanix.android.data.api.model.UnitWordEntry

internal object UpdateIndexWordName : (UnitWordEntry) -> String? {
    override fun invoke(entry: UnitWordEntry): String? {
        return if (TextUtils.isEmpty(entry.alphabetlistword)) {
            entry.wordName
        } else {
            entry.alphabetlistword
        }
                ?.toUpperCase()
    }
}
