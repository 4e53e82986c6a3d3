/*
 * Three-value record whose image_url alone is a var, so it can be reassigned after construction.
 */
package com.zentanix.android.data.api.model

data class SplashInfo(
    val image_path: String,
    var image_url: String,
    val show_duration: Int
)
