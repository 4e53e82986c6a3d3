/*
 * Holds nine immutable fields; being Serializable, instances can pass through Java object
 * serialization.
 */
package com.zentanix.android.data.api.model

import java.io.Serializable

data class PaperHomeWork(
    val classList: String,
    val createtime: String,
    val depiction: String,
    val filejson: String,
    val id: String,
    val isdelete: Int,
    val title: String,
    val userid: Int,
    val workjson: String
):Serializable
