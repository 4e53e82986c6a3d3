/*
 * Read-only record pairing a share value and an md5 string with a list of word entries.
 */
package com.zentanix.android.data.api.model

data class MonsterMenuConfigInfo(
    val share: Int,
    val md5: String,
    val words: List<MonsterMenuWordInfo>
)
