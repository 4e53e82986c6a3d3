/*
 * Returns the uppercase key of an entry, using alphabetlistword when it is non-empty and otherwise
 * wordName. The result is null only when the value used is null.
 */
package com.zentanix.android.ui.textbook

import android.text.TextUtils
import com.zentanix.android.data.api.model.UnitWordEntry

internal object WordNameUpperSelector : (UnitWordEntry) -> String? {
    override fun invoke(unitWordEntry: UnitWordEntry): String? = if (TextUtils.isEmpty(unitWordEntry.alphabetlistword))  unitWordEntry.wordName?.toUpperCase() else unitWordEntry.alphabetlistword?.toUpperCase()

}
