/*
 * Groups phonics clips under one package id.
 */
package com.zentanix.android.data.api.model

import java.io.Serializable

data class PhonicsSection(
    val packageid: Int,
    val items: ArrayList<PhonicsItem>
) : Serializable {
    /**
     * Two sections with the same packageid are equal whatever their items hold, and hashCode
     * returns that id so it agrees.
     */
    override fun equals(other: Any?): Boolean {
        return other is PhonicsSection && this.packageid == other.packageid
    }

    override fun hashCode(): Int {
        return packageid
    }
}
