/*
 * Holds one word of a lesson item; every field is mutable and nullable, defaulting to null.
 */
package com.zentanix.android.data.api.model

data class LessonItemWord (
        var chinese:String?=null,
        var english:String?=null,
        var image:String?=null,
        var pronunciation:String?=null,
        var wordId:Int? = null,
        var worddetailid:Int?=null
        )
