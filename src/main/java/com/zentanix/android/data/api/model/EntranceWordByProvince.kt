/*
 * Gson fills this immutable data class from one JSON object, taking each field from the key named
 * in its annotation; for each word category it holds a text value beside a raw string of word ids,
 * plus the province name and id.
 */
package com.zentanix.android.data.api.model

import com.google.gson.annotations.SerializedName

/**
 * The advAdj field reads from either "Adj" or "AdvAdj", and Gson keeps the last one it meets if
 * both appear. Only adv is declared nullable, and the id lists stay unparsed strings here.
 */
data class EntranceWordByProvince (
    @SerializedName("AbstractNoun")
    val abstractNoun: String,

    @SerializedName("AbstractNoun_wordidlist")
    val abstractNounWordIdListString: String,

    @SerializedName(value = "Adj", alternate = ["AdvAdj"])
    val advAdj: String,

    @SerializedName("Adj_wordidlist")
    val advAdjWordIdListString: String,

    @SerializedName("Adv")
    val adv: String?,

    @SerializedName("Adv_wordidlist")
    val advWordIdListString: String,

    @SerializedName("ConcreteNoun")
    val concreteNoun: String,

    @SerializedName("ConcreteNoun_wordidlist")
    val concreteNounWordIdListString: String,

    @SerializedName("Geography")
    val geography: String,

    @SerializedName("Geography_wordidlist")
    val geographyWordIdListString: String,

    @SerializedName("Grammar")
    val grammar: String,

    @SerializedName("Grammar_wordidlist")
    val grammarWordIdListString: String,

    @SerializedName("NumUnit")
    val numUnit: String,

    @SerializedName("NumUnit_wordidlist")
    val numUnitWordIdListString: String,

    @SerializedName("Verb")
    val verb: String,

    @SerializedName("Verb_wordidlist")
    val verbWordIdListString: String,

    @SerializedName("province")
    val province: String,

    @SerializedName("provinceid")
    val provinceid: String
)
