/*
 * Serializable value record holding a homework file's id, type and name.
 */
package com.zentanix.android.data.api.model

import java.io.Serializable

data class UnitHomeWorkFile(
     var fileid: String,
     var filetype: String,
     var filename: String
) : Serializable
