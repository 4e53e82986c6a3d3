/*
 * Short class summary: two ids, a name, and nullable open and end times that default to empty.
 */
package com.zentanix.android.data.api.model

data class ClassShortInfoItem(val classId: String,
                              val class_name: String,
                              val classid: Int,
                              var endTime: String? = "",
                              var openTime: String? = "")
