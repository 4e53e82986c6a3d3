/*
 * Maps each content kind to a fixed integer code and lowercase name; codes run 1 to 9 in
 * declaration order.
 */
package com.zentanix.android.data.api.model

enum class ContentType(val value:Int, val desc:String) {
    VIDEO(1,"video"),
    QUESTION(2,"question"),
    AUDIO(3,"audio"),
    WORD(4,"word"),
    TEST_PAPER(5,"testpaper"),
    UNIT(6,"unit"),
    PPT(7,"ppt"),
    WEB(8,"web"),
    GRAMMAR(9,"grammar"),
}
