/*
 * Holds an in-app service entry whose equality and hash code depend only on inapp_service_id, so
 * entries sharing an id count as duplicates.
 */
package com.zentanix.android.data.api.model

class InAppService {
    var inapp_service_id: Int = 0
    var user_id: Int = 0
    var end_time: String = ""
    var name: String = ""
    override fun equals(obj: Any?): Boolean {
        if (obj is InAppService) {
            return inapp_service_id == obj.inapp_service_id
        }
        return false
    }
    override fun hashCode(): Int {
        return inapp_service_id
    }
}
