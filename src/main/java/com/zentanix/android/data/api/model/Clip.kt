/*
 * Serializable clip record. packageid and subpackageid are declared outside the constructor, so
 * the generated equals, copy and toString ignore them.
 */
package com.zentanix.android.data.api.model

import java.io.Serializable

data class Clip(
    val clip_sequence: String,
    val clip_title: String,
    val clipcoverfile: String,
    val clipfilename: String,
    val clipid: String,
    val duration: String,
    val introduction: String?,
    val textjson: String?,
    val viplevel: String,
    val word: String

) : Serializable {

    var packageid: String = ""
    var subpackageid: String = ""
}
