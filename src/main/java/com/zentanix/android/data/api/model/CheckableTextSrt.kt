/*
 * Extends TextSrt with a mutable checked flag that starts false.
 */
package com.zentanix.android.data.api.model

class CheckableTextSrt : TextSrt(){
    var checked:Boolean = false
}
