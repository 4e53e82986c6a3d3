/*
 * Wraps a read-only list of PaperFile entries under a single files property.
 */
package com.zentanix.android.data.api.model

data class FileJsonFormat(
    val files: List<PaperFile>
)
