/*
 * Stores a VobData response together with a separate md5 string.
 */
package com.zentanix.android.data.api.model

data class VobDataCacheData(val md5:String,val respObj : VobData)
