/*
 * Wraps one answer with optional text, audio and image parts; it is Serializable, and equality
 * depends on answer alone.
 */
package com.zentanix.android.data.api.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class HomeWorkMediaItem(
    var answer: Answer
) : Serializable {
    var txt: String? = ""

    var audio: Answer? = null

    /**
     * Gson fills this from either an img or an image key.
     */
    @SerializedName(value = "img", alternate = ["image"])
    var image: Answer? = null

    override fun toString(): String {
        return "HomeWorkMediaItem(answer=$answer)"
    }

    /**
     * Only answer is compared, so items that differ in txt, audio or image count as equal;
     * hashCode agrees with this.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HomeWorkMediaItem) return false
        return if (answer != other.answer) false else true
    }

    override fun hashCode(): Int {
        return answer.hashCode()
    }


}
