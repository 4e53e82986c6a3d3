package com.zentanix.android.data.api.model

/**
 * copy() shares the same list instances rather than duplicating them.
 */
data class DistributionInfo(val hmwkid: String, val classIdList: List<Int>?, val openTimeList: List<String>?, val endTimeList: List<String>?)
