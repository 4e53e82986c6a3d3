/*
 * Holds one entry's text, files and counts; getResourceIcon picks a drawable by id, with every id
 * other than 1626 and 1717 sharing one default.
 */
package com.zentanix.android.data.api.model

import com.zentanix.android.R

data class EconomistDetail(
    val corewordids: String?,
    val ttwordcount: Int,
    val coverfile: String,
    val filename: String,
    val id: Int,
    val duration: Long?,
    val maincontent: String,
    val mainimage: String,
    val title: String
) {
    fun getResourceIcon(): Int = when (id) {
        1626 -> R.drawable.tesco
        1717 -> R.drawable.us
        else -> R.drawable.citi
    }
}
