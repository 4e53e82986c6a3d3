/*
 * Attachment record with the same fields as a paper file, its own attachment list typed as Any.
 */
package com.zentanix.android.data.api.model

data class PaperFileAttachment(
    val attachment: List<Any>,
    val id: String,
    val name: String,
    val path: String,
    val size: Int,
    val type: String
)
