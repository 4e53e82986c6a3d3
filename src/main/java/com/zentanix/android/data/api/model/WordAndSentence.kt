/*
 * Serializable holder of a provice string and two Grammar lists, one for sentence grammar and one
 * for word grammar; Java serialization also needs Grammar to be serializable.
 */
package com.zentanix.android.data.api.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

data class WordAndSentence(
    @SerializedName("provice")
    val provice: String,
    @SerializedName("sentencegrammar")
    val sentencegrammar: ArrayList<Grammar>,
    @SerializedName("wordgrammar")
    val wordgrammar: ArrayList<Grammar>
): Serializable
