/*
 * One word's read-aloud result: its score, whether it passed, and identifiers.
 */
package com.zentanix.android.data.api.model

class ReadWord {

    var wordId: String? = ""
    var score: Int = 0
    var isPass: Boolean = false
    var word: String? = ""
    var wordDetailId: String? = ""
}
