/*
 * Holds a single url string, which stays empty until a value is assigned.
 */
package com.zentanix.android.data.api.model

class PreSchoolReportResult {
    var url: String = ""
}
