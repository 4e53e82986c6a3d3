/*
 * Holds a named set of VobTopic entries with an md5 value and a base URL.
 */
package com.zentanix.android.data.api.model

data class VobData(val name:String,
                   val md5:String,
                   val baseurl:String,
                   val topics:List<VobTopic>)
