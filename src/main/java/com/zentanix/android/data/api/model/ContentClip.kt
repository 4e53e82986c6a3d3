/*
 * Describes a clip with its cover, file, scripts and title; every property is nullable and
 * defaults to null, so it can be built with no arguments.
 */
package com.zentanix.android.data.api.model

data class ContentClip(var clipid:Int?=null, var cover:String?=null,var eng:String?=null,var file:String?=null,var scripts:List<ContentScript>?=null,
                       var title:String?=null,var deep:Int?=null,var gitemid:Int?=null,var speech:Int?=null) {
    /**
     * The file label keeps its backquotes in the produced text.
     */
    override fun toString(): String {
        return "ContentClip(clipid=$clipid, cover=$cover, eng=$eng, `file`=$file, scripts=$scripts, title=$title, deep=$deep, gitemid=$gitemid, speech=$speech)"
    }
}
