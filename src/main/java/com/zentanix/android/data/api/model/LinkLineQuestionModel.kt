package com.zentanix.android.data.api.model

/**
 * One item of a matching question drawn by LinkLineView: its column (0 left, 1 right), its row,
 * the picture and the value that a line joins to its match.
 */
class LinkLineQuestionModel {
    var col: Int = 0
    var row: Int = 0
    var image: String? = null
    var value: String? = null
}
