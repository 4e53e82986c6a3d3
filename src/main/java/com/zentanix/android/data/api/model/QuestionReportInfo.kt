/*
 * Report entry holding a title, status, current value, section id and name.
 */
package com.zentanix.android.data.api.model

data class QuestionReportInfo(var title:String,var status:Int,var current:Int,var sectionid:String,var sectionName:String)
