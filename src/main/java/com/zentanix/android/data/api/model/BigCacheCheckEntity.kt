/*
 * Pairs a name with a boolean check result, false by default.
 */
package com.zentanix.android.data.api.model

class BigCacheCheckEntity {
    var name: String = ""
    var result = false
}
