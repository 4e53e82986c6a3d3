/*
 * Holds one test's vocabulary breakdown as read by Gson, with each word category given as a text
 * value paired with a separate word-id list string under the JSON keys in the annotations. The
 * adverb and adjective values are private and are read only through getters that substitute a
 * label when the value is absent.
 */
package com.zentanix.android.data.api.model

import android.text.TextUtils
import com.google.gson.annotations.SerializedName

data class EntranceWordByTest(
    @SerializedName("AbstractNoun")
    val abstractNoun: String,
    @SerializedName("AbstractNoun_wordidlist")
    val abstractNounWordIds: String,
    @SerializedName("ConcreteNoun")
    val concreteNoun: String,
    @SerializedName("ConcreteNoun_wordidlist")
    val concreteNounWordIds: String,
    @SerializedName("Geography")
    val geography: String,
    @SerializedName("Geography_wordidlist")
    val geographyWordIds: String,
    @SerializedName("Grammar")
    val grammar: String,
    @SerializedName("Grammar_wordidlist")
    val grammarWordIds: String,
    @SerializedName("NumUnit")
    val numUnit: String,
    @SerializedName("NumUnit_wordidlist")
    val numUnitWordIds: String,
    @SerializedName("Verb")
    val verb: String,
    @SerializedName("Verb_wordidlist")
    val verbWordIds: String,
    @SerializedName("testname")
    val testname: String,
    @SerializedName("Adv_wordidlist")
    val advWordIds: String,
    @SerializedName("Adj_wordidlist")
    val adjWordIds: String,
    @SerializedName("englishname")
    val englishname: String
) {
    /**
     * Declared outside the primary constructor, so the generated equals, hashCode, toString and
     * copy leave this and Adj out, while Gson still fills both by field.
     */
    @SerializedName("Adv")
    private val Adv: String = ""

    @SerializedName("Adj")
    private val Adj: String = ""

    // Falls back to a zero-count label when the value is empty
    fun getAdv(): String {
        // TextUtils.isEmpty is true for null as well as an empty string, so a missing or blank
        // value yields the fallback.
        return if (TextUtils.isEmpty(Adv)) {
            "副词-0"
        } else {
            Adv
        }
    }

    // Falls back to a zero-count label when the value is empty
    fun getAdj(): String {
        return if (TextUtils.isEmpty(Adj)) {
            "形容词-0"
        } else {
            Adj
        }
    }
}
