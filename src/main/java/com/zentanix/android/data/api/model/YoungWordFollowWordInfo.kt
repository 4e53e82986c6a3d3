/*
 * Mutable record pairing two id strings with a count starting at 0.
 */
package com.zentanix.android.data.api.model

class YoungWordFollowWordInfo {
    var wordId: String = ""
    var wordDetailId: String = ""
    var count: Int = 0
}
