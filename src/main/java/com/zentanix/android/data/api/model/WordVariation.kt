/*
 * Mutable pair of strings, name and words, both empty by default.
 */
package com.zentanix.android.data.api.model

class WordVariation {
    var name = ""
    var words = ""
}
