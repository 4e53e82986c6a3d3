/*
 * Gson-mapped, serializable word record: the word, its detail id, and two similar-sounding and two
 * similar-looking words, each with an id.
 */
package com.zentanix.android.data.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The no-arg constructor lets Gson keep these defaults for missing keys.
 */
open class UnitWordListenTestInfo:Serializable {

    @Expose
    @SerializedName("level")
    var level: Level? = null
        /**
         * Gson writes it reflectively; other code only reads.
         */
        private set
    @SerializedName("wordid")
    val wordid: Int? = 0//词汇id
    @SerializedName("word")
    val word: String = ""
    @SerializedName("worddetailid")
    val worddetailid: String = ""
    @SerializedName("similarsoundwords1")
    val similarsoundwords1: String = ""
    @SerializedName("similarsoundwords1id")
    val similarsoundwords1id: String = ""
    @SerializedName("similarsoundwords2")
    val similarsoundwords2: String = ""
    @SerializedName("similarsoundwords2id")
    val similarsoundwords2id: String = ""
    @SerializedName("similarlookwords1")
    val similarlookwords1: String = ""
    @SerializedName("similarlookwords1id")
    val similarlookwords1id: String = ""
    @SerializedName("similarlookwords2")
    val similarlookwords2: String = ""
    @SerializedName("similarlookwords2id")
    val similarlookwords2id: String = ""
}
