package com.zentanix.android.data.api.model

/**
 * @property code String?
 * @property key String?
 * @property mobile String?
 * @property reports MutableList<PreSchoolReport?>?
 * @property score Int?
 * @property time String?
 * @property username String?
 */
data class PreSchoolReportModel(
    var code: String? = null,
    var key: String? = null,
    var mobile: String? = null,
    var reports: MutableList<PreSchoolReport?>? = null,
    var score: Int? = null,
    var time: String? = null,
    var username: String? = null
)
