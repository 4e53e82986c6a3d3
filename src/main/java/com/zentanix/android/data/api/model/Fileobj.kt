/*
 * Mutable file descriptor whose id, name and type are each nullable and default to empty.
 */
package com.zentanix.android.data.api.model

data class Fileobj(
    var fileid: String? = "",
    var filename: String? = "",
    var filetype: String? = ""
)
