/*
 * Immutable, Serializable holder of one item's question data, split into tiers L0 to L3, each
 * pairing a SMKQuestion list with a Qd list, alongside media fields and related-item ids.
 */
package com.zentanix.android.data.api.model

import java.io.Serializable

data class SMKEnglishSingleGItemQuestions(
        val L0QuestionList: List<SMKQuestion>,
        val L0Questions: List<Qd>,
        val L1QuestionList: List<SMKQuestion>,
        val L1Questions: List<Qd>,
        val L2QuestionList: List<SMKQuestion>,
        val L2Questions: List<Qd>,
        val L3QuestionList: List<SMKQuestion>,
        val L3Questions: List<Qd>,
        val gitemid: Int,
        val ppt: List<String>,
        val questionids: List<Qd>,
        val similarIds: List<SimilarId>,
        val similargitemids: String,
        val video: String,
        val morevideos: List<GrammarMedia>
) : Serializable
