/*
 * Sorts glossary entries by formatTimeDate; swapping the arguments reverses the order, and null
 * dates sort last.
 */
package com.zentanix.android.ui.user

import com.zentanix.android.data.api.model.Glossary

class FormatTimeComparator : Comparator<Glossary> {
    // Newest entries first
    override fun compare(o1: Glossary, o2: Glossary): Int {
        return compareValues(o2.formatTimeDate, o1.formatTimeDate)
    }
}
