/*
 * Groups a content type, optional icon text, introduction and icon file with a list of details; it
 * is Serializable, so the details travel along with it.
 */
package com.zentanix.android.data.api.model

import java.io.Serializable

data class Listening (
                val contenttype:String,
                val icontext:String?,
                val introduction: String?,
                val iconfile: String?,
                val detail:List<ListeningDetail>
                ): Serializable
