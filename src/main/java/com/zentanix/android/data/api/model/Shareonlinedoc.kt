/*
 * Mutable holder for two strings, xml and zip, both defaulting to empty.
 */
package com.zentanix.android.data.api.model

class Shareonlinedoc {
    var xml: String = ""
    var zip: String = ""
}
