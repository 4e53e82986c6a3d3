/*
 * All fields are nullable with null defaults, so ClassInfo() needs no arguments.
 */
package com.zentanix.android.data.api.model

data class ClassInfo (

   var class_name: String? = null,
   var classid: String? = null,
   var classidentity: Int? = null,
   var endTime: String? = null,
   var kghwid: String? = null,
   var openTime: String? = null
 )
