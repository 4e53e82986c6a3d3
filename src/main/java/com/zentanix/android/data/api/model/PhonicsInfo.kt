/*
 * Serializable record whose subpackages list can be replaced after construction.
 */
package com.zentanix.android.data.api.model

import java.io.Serializable

data class PhonicsInfo(
    val package_title: String,
    val packageid: Int,
    var subpackages: List<Subpackage>
):Serializable
