package com.zentanix.android.data.api.model

/**
 * 视听单对象属性类bean
 */
data class ClipPlay(
        val clipid:String
)
