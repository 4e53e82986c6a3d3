/*
 * Serializable answer holding an id and a path.
 */
package com.zentanix.android.data.api.model

import com.google.gson.annotations.Expose

import java.io.Serializable

data class Answer(
    val id: String,
    val path: String
) : Serializable {
    /**
     * Gson only skips localPath if its instance honours Expose annotations.
     */
    @Expose(deserialize = false, serialize = false)
    var localPath = ""
}
