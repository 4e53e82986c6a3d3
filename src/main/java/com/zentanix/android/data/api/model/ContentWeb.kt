/*
 * Describes a web entry by url, title, cover, description and eng text, all nullable.
 */
package com.zentanix.android.data.api.model

data class ContentWeb (
     var cover:String? = null,
     var description:String? = null,
     var eng:String? = null,
     var title:String? =  null,
     var url:String? = null
)
