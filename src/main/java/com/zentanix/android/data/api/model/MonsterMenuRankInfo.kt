/*
 * Ranking row holding a user id, two names and a score, where only fullname can be reassigned.
 */
package com.zentanix.android.data.api.model

data class MonsterMenuRankInfo(
    val userid: Int,
    var fullname: String,
    val realname: String,
    val score: Long
)
