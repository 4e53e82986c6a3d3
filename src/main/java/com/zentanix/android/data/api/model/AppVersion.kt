/*
 * Holds app update info: download address, version names and codes, size, MD5 and publish time.
 */
package com.zentanix.android.data.api.model

/**
 * 版本信息
 */
class AppVersion {
    var address: String? = ""
    var version_desc: String? = null
    var version_name: String? = null
    var package_name: String? = null
    var min_version_code = 0
    var version_code = 0
    /**
     * Only this class can assign size; outside code can read it.
     */
    var size: Long = 0
        private set
    val apk_md5: String? = ""
    var publish_time: String? = null
}
