package com.sysato.mmculibrary.model

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * A courseware document as its XML describes it: the base URL of its files, its pages (one image
 * each) and its audio and video clips.
 */
@Root(name = "pages", strict = false)
class Pages {
    @field:Attribute(name = "baseurl", required = false)
    var baseurl: String = ""

    @field:ElementList(entry = "page", inline = true, required = false)
    var page: ArrayList<PageItem>? = null

    @field:ElementList(entry = "clip", inline = true, required = false)
    var clip: ArrayList<ClipItem>? = null

    @Root(name = "page", strict = false)
    class PageItem {
        @field:Attribute(name = "pageid", required = false)
        var pageid: Int = 0

        @field:Attribute(name = "current_number", required = false)
        var current_number: Int = 0

        @field:Attribute(name = "image_file", required = false)
        var image_file: String = ""
    }

    @Root(name = "clip", strict = false)
    class ClipItem {
        @field:Attribute(name = "clipid", required = false)
        var clipid: String = ""

        @field:Attribute(name = "clipfile", required = false)
        var clipfile: String = ""

        @field:Attribute(name = "cliptype", required = false)
        var cliptype: String = ""

        @field:Attribute(name = "description", required = false)
        var description: String = ""
    }

    override fun toString(): String =
        "Pages(baseurl='$baseurl', pages=${page?.size ?: 0}, clips=${clip?.size ?: 0})"
}
