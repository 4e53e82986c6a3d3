/*
 * Immutable, serializable record of one kind of unit material and its count.
 */
package com.zentanix.android.data.api.model

import java.io.Serializable

data class UnitMaterial(
    val materialcount: Int,
    val materialtype: String,
    val materialtypename: String,
    val materialinfo: String
):Serializable
