/*
 * Serializable practice record that pairs a sign-in id and allowed minutes, both kept as strings,
 * with a BookUnit and a mutable timestamp.
 */
package com.zentanix.android.data.api.model

import java.io.Serializable

data class PracticeEntry(
    val practicesigninId: String,
    val allowedminutes: String,
    val practiceInfo: BookUnit,
    var timeStamp: Long
):Serializable {}
