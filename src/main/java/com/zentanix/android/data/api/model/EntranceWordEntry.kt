/*
 * Carries one word entry that Gson reads from JSON, and implements Serializable so the whole
 * object can be written with Java serialization.
 */
package com.zentanix.android.data.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The first eleven properties are read-only and bound to explicit JSON keys. The last six are
 * mutable, nullable and unannotated, so Gson matches them by their own property names.
 */
data class EntranceWordEntry(
    @SerializedName("synonyms")
    val synonyms: String,
    @SerializedName("word_id")
    val wordid: String,
    @SerializedName("wordfamilyid")
    val wordfamilyid: String,
    @SerializedName("pronunciation")
    val pronunciation: String,
    @SerializedName("pronunciation_eng")
    val pronunciation_eng: String,
    @SerializedName("example")
    val example: String,
    @SerializedName("explain")
    val explain: String,
    @SerializedName("sound")
    val sound: String,
    @SerializedName("image")
    val image: String,
    @SerializedName("word")
    val word: String,
    @SerializedName("example_chinese")
    val example_chinese: String,
    var nearwords: String?,
    var FrontVideoUrl: String?,
    var SideVideoUrl: String?,
    var EngAudioUrl: String?,
    var EngFrontVideoUrl: String?,
    var EngSideVideoUrl: String?
) : Serializable
