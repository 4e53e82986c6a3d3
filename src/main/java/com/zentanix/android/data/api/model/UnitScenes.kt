/*
 * Scene record defaulting to empty strings and zero, with no public setters; only reflective
 * deserialization can change its values.
 */
package com.zentanix.android.data.api.model

import java.io.Serializable

/**
 * 章节场景
 */
class UnitScenes : Serializable {
    val Section: String? = ""

    val Title: String? = ""

    val Text: String? = ""

    val TextJson: String? = ""

    var StartPage: Int = 0
        private set

    val VideoUrl: String? = ""

    val VideoPic: String? = ""
}
