/*
 * Mutable record of a user id, a unit code and a word id, starting as zero and empty strings.
 */
package com.zentanix.android.data.api.model

class WordHistory {
    var userid: Long = 0
    var unitCode = ""
    var wordId = ""
}
