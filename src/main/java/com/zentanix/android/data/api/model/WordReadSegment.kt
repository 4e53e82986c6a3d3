/*
 * Chapter and word ids; fileid sits outside the constructor, so equality ignores it.
 */
package com.zentanix.android.data.api.model

data class WordReadSegment(val wordchapterid: String, val wordid: String) {
    /**
     * 文档编号
     *
     */
    var fileid: String = "1"
}
