/*
 * Paper file record with nested attachments, plus a localPath outside the constructor and so
 * outside equals, hashCode and copy.
 */
package com.zentanix.android.data.api.model

import com.google.gson.annotations.Expose

data class PaperFile(
    val attachment: List<PaperFileAttachment>,
    val id: String,
    val name: String,
    val path: String,
    val size: Int,
    val type: String
) {
    /**
     * When Gson honours Expose annotations, both flags being false mean localPath is neither
     * written nor read.
     */
    @Expose(serialize = false, deserialize = false)
    var localPath = ""
}
