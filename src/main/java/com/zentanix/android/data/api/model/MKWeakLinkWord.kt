/*
 * Mutable holder for one word entry with two ids, its text and an integer score.
 */
package com.zentanix.android.data.api.model

class MKWeakLinkWord {
    var wordid: Int = 0
    var worddetailid: Int = 0
    var word: String = ""
    var score: Int = 0
}
