/*
 * An immutable pair of an Int and a String, compared by both fields.
 */
package com.zentanix.android.data.api.model

data class Qd(val d:Int,val q:String)
