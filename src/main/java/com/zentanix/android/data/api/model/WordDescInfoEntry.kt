/*
 * Holds one word's description record as Gson reads it from JSON: its explanation, image and sound
 * references, flags as integers, and US and British pronunciations. It implements Serializable so
 * it can go through Java serialization.
 */
package com.zentanix.android.data.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Where an alternate name is given, Gson accepts either key when parsing but always writes the
 * first name.
 */
data class WordDescInfoEntry(
    @SerializedName(value = "wordId", alternate = ["word_id"])
    val wordId: String,
    @SerializedName("explain")
    val explain: String,
    @SerializedName("image")
    val image: String,
    @SerializedName("isimage")
    val isimage: Int,
    @SerializedName("issound")
    val issound: Int,
    @SerializedName(value = "pronunciation", alternate = ["pronunciation_usa_code"])
    val pronunciation: String,
    @SerializedName(value = "pronunciation_eng", alternate = ["pronunciation_eng_code"])
    val pronunciationEng: String,
    @SerializedName("sound")
    val sound: String,
    @SerializedName("word")
    val word: String,
    @SerializedName("wordfilename")
    val wordfilename: String
): Serializable
