/*
 * Serializable solution record with id, result, value, answer and a media list; toString prints
 * all five fields.
 */
package com.zentanix.android.data.api.model

import java.io.Serializable

class Solution : Serializable {
    var id: Int = 0
    var result: Int = 0
    var value: String = ""
    var answer: String = ""
    var medias = ArrayList<HomeWorkMediaItem>()

    override fun toString(): String {
        return "Solution(id=$id, value='$value', answer='$answer', result=$result, medias=$medias)"
    }
}
