/*
 * Nullable pre-test item: name, English text, image and sound URLs, type and nested content list.
 */
package com.zentanix.android.data.api.model

data class PreTestModel(

    var content: List<PreTestContent>? = null,

    var english: String? = null,

    var imgurl: String? = null,

    var name: String? = null,

    var soundurl: String? = null,

    var type: Int? = null
)
