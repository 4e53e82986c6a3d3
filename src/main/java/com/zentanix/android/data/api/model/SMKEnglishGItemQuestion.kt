/*
 * The resources linked to one grammar item: notes, slides, question ids, similar item ids and
 * video.
 */
package com.zentanix.android.data.api.model

import java.io.Serializable

data class SMKEnglishGItemQuestion(
        val general: List<String>,
        val gitemid: Int,
        val ppt: List<String>,
        val questionids: List<String>,
        val similargitemids: String,
        val video: String
) : Serializable
