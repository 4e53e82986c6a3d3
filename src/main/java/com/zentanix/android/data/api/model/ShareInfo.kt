/*
 * Non-null content, image and title used when sharing.
 */
package com.zentanix.android.data.api.model

data class ShareInfo(
        val content: String,
        val image: String,
        val title: String
)
