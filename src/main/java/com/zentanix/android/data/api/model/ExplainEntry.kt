/*
 * Mutable explanation record whose nullable text fields default to empty strings and whose numeric
 * ids default to zero.
 */
package com.zentanix.android.data.api.model

data class ExplainEntry(
    var example: String? = "",
    var example_mp3: String? = "",
    var explain: String? = "",
    var wordfilename: String? = ""
) {

    /**
     * Properties declared in the class body are left out of the generated equals, hashCode, copy
     * and toString.
     */
    var wordcategoryid : Int? = 0

    var wordcategoryname : String?  = ""

    var clipid : Int? = 0

    var video: String? = ""

    var img: String? = ""

    var worddetailid: String? = ""

    var example_chinese: String? = ""
    get()=field ?: ""

}
