/*
 * Word family with its id, name and four separate WordInfo lists.
 */
package com.zentanix.android.data.api.model

data class SMKWordInfo(
    val L1: List<WordInfo>,
    val L2: List<WordInfo>,
    val L3: List<WordInfo>,
    val L4: List<WordInfo>,
    val wordfamilyid: Int,
    val wordfamilyname: String
)
