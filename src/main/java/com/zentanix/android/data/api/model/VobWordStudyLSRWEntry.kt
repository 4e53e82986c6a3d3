/*
 * An immutable value that ties an id to four Int fields; as a data class it compares by value.
 */
package com.zentanix.android.data.api.model

data class VobWordStudyLSRWEntry(val id:Int,val l:Int,val r:Int,val s:Int,val w:Int)
