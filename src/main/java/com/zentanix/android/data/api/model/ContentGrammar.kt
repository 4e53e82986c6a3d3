/*
 * Holds a grammar item's title, English text and string ids; all four default to null, and
 * equality compares them all.
 */
package com.zentanix.android.data.api.model

data class ContentGrammar(var title:String?=null, var eng:String?=null, var gitemid:String?=null, var sgids:String?=null) {
    override fun toString(): String {
        return "ContentGrammar(title=$title, eng=$eng, gitemid=$gitemid, sgids=$sgids)"
    }
}
