/*
 * Holds a single homework id string, empty until assigned.
 */
package com.zentanix.android.data.api.model

class YoungCreateHomeworkResultModel {
    var hwid: String = ""

}
