/*
 * Share payload with optional texts, link and image plus a required integer type.
 */
package com.zentanix.android.data.api.model

data class ShareEntry (
        val desc: String? ,
        val title: String? ,
        val url: String? ,
        val image: String? ,
        val type :Int
)
