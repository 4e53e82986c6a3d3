/*
 * Pairs optional category and initial lists; both default to null.
 */
package com.zentanix.android.data.api.model

data class SMKWordCategorysAndInitials(
    var categorys: List<Category>? = null,
    var initials: List<Initial>? = null
)
