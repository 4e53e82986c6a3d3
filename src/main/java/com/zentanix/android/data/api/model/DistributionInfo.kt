package com.zentanix.android.data.api.model

/**
 * Lists are mutable; copy() shares the same list instances rather than duplicating them.
 */
data class DistributionInfo(val hmwkid: String, val classIdList: MutableList<Int>, val openTimeList: MutableList<String>, val endTimeList: MutableList<String>)
