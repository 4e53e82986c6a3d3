/*
 * Orders glossary entries by wordName in String natural order; a null entry, wordEntry or name
 * sorts first.
 */
package com.zentanix.android.ui.user

import com.zentanix.android.data.api.model.Glossary

class WordNameComparator : Comparator<Glossary?> {
    override fun compare(o1: Glossary?, o2: Glossary?): Int {
        return compareValues(o1?.wordEntry?.wordName, o2?.wordEntry?.wordName)
    }
}
