package com.zentanix.android.data.api.model

/**
 * A scriptid of "250123" gives folder 2 and file 250123.wav, while a non-numeric id goes to folder
 * 0 but keeps its raw text in the file name.
 */
data class Script(
    val chinese: String,
    val clipid: String,
    val english: String,
    val scriptid: String
){
    /**
     * These sit outside the constructor, so equals, hashCode, toString and copy ignore them.
     */
    var book:String?=""
    var syallbus:String?=""
    var chapter:String?=""
    // Audio files are grouped in folders of 100000 script ids
    val mp3file: String
        get() = "http://content.learning-media.example/media/scriptid/"+(scriptid.toIntOrNull() ?: 0) / 100000 +"/"+scriptid+".wav"
}
