/*
 * Mutable explanation tag whose fields all start null, plus a selection flag that is part of
 * data-class equality.
 */
package com.zentanix.android.data.api.model

data class WordExplainTag(
    var filename: String? = null,
    var tag_chinese: String? = null,
    var tag_english: String? = null,
    var tagid: Int? = null,
    var sortid: Int? = null,
    var duration: String? = null,
    var isSelected: Boolean = false
) {
    /**
     * Joins tagid and tag_chinese with three dashes, e.g. 5 and null give "5---null".
     */
    fun getSharedId(): String {
        return "${tagid}---${tag_chinese}"
    }
}
