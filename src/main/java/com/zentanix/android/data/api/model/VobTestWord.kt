/*
 * Mutable score and level recorded for one word, keyed by wordid.
 */
package com.zentanix.android.data.api.model

class VobTestWord {
    var wordid = 0
    var score = 0
    var level = 0
}
