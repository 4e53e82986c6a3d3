/*
 * Holds a slide set with English text, depth, item id, image list and title, all null by default.
 */
package com.zentanix.android.data.api.model

data class ContentPPT(var eng:String?=null,var deep:Int?=null,var gitemid:Int?=null,var imgs:List<String>?=null,
                      var title:String?=null) {
    /**
     * Leaves out deep, although equality still compares it.
     */
    override fun toString(): String {
        return "ContentPPT(eng=$eng, gitemid=$gitemid, imgs=$imgs, title=$title)"
    }
}
