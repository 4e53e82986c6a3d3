/*
 * Holds an ordered, mutable list of TCustomHomeWorkSection parts, empty until filled.
 */
package com.zentanix.android.data.api.model

class WorkJsonEntry {
    var parts: MutableList<TCustomHomeWorkSection> = mutableListOf()
}
