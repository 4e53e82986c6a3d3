/*
 * Holds one version entry with default and English names, every field nullable.
 */
package com.zentanix.android.data.api.model

data class KinderGardenVersion(
        var active: Int? = null,
        var orderno: Int? = null,
        var versionid: Int? = null,
        var versionname: String? = null,
        var versionname_en: String? = null
)
