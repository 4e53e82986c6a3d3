/*
 * Holds one category's name, optional cover and detail entries, marked Serializable.
 */
package com.zentanix.android.data.api.model

import java.io.Serializable

data class Economist(
    val cover: String?,
    val categoryname: String,
    val detail: List<EconomistDetail>
): Serializable
