/*
 * A base URL together with the grammar item resource entries.
 */
package com.zentanix.android.data.api.model

import java.io.Serializable

data class SMKEnglishGItemQuestions(
        val baseurl: String,
        val data: List<SMKEnglishGItemQuestion>
): Serializable
