/*
 * Text record with an audio address; its empty or zero defaults can only be changed by reflective
 * deserialization.
 */
package com.zentanix.android.data.api.model

import java.io.Serializable

/**
 * 课文文本
 */
class UnitText: Serializable {
    val Title: String? = ""

    val Text: String? = ""

    val TextJson: String? = ""

    val AudioUrl: String? = ""

    var StartPage: Int = 0
        private set
}
