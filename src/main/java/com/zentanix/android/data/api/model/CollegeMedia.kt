/*
 * Pairs a non-null category name with its non-null detail list; java.io serialization also
 * requires serializable elements.
 */
package com.zentanix.android.data.api.model

import java.io.Serializable

data class CollegeMedia(
        val categoryname: String,
        val detail: List<CollegeMediaDetail>
) : Serializable
