/*
 * A mutable record of a pass value, keyed by detail, word and topic ids.
 */
package com.zentanix.android.data.api.model

class VobWordPass {
    var detailid:Int?=0
    var wordid:Int?=0
    var pass:Int?=0
    var topic:Int?=0
}
