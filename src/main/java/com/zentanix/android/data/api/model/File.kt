/*
 * File record that can hold nested File attachments in a mutable list.
 */
package com.zentanix.android.data.api.model

data class File (
    val id: String,
    val path: String,
    val size: Int,
    val thumbnail: String,
    val type: String
){
    /**
     * Because it is declared in the body, this list is not part of equals, hashCode or copy.
     */
    var attachment : ArrayList<File> = ArrayList()
}
