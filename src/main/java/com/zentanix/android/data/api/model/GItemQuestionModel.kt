/*
 * Mutable holder of five nullable fields, each defaulting to zero or empty.
 */
package com.zentanix.android.data.api.model

class GItemQuestionModel {

    var g: Int? = 0
    var q: String? = ""
    var a: String? = ""
    var r: Int? = 0
    var t: String? = ""
}
