/*
 * Serializable immutable record; answerjson is held as a plain String, so nothing here parses its
 * content.
 */
package com.zentanix.android.data.api.model

import java.io.Serializable

data class StudentPaperAnswer(
    val answerjson: String,
    val createtime: String,
    val id: Int,
    val lasttime: String,
    val pwid: String,
    val status: Int,
    val userid: Int
) : Serializable
