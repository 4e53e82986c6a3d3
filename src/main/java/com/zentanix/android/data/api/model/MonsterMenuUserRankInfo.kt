/*
 * Read-only record of a user's id, rank and score, all held as Long values.
 */
package com.zentanix.android.data.api.model

data class MonsterMenuUserRankInfo(
    val userid: Long,
    val rank: Long,
    val score: Long
)
