/*
 * Carries one word as the server returns it; UnitWord.newInstance copies every field except Text,
 * Translate and ptName.
 */
package com.zentanix.android.data.api.model

data class UnitWordResponse(
    val WordId: String?,
    val Word: String?,
    val Name: String?,
    val StartPage: Int,
    val Level: Int,
    val ImageUrl: String?,
    var WordPicUrl: String?,
    val FrontVideoUrl: String?,
    val SideVideoUrl: String?,
    val Text: String?,
    val Translate: String?,
    val ptName: String?,
    val ptId: String?
)
