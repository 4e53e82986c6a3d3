/*
 * Mutable icon, url and title for one link, each defaulting empty.
 */
package com.zentanix.android.data.api.model

data class EduLinkInfo(
    var icon: String = "",
    var url: String = "",
    var title: String = ""
)
