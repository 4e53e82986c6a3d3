/*
 * Holds a list of in-app services with an update time; it starts empty at 0.
 */
package com.zentanix.android.data.api.model

import java.util.ArrayList

class UserInAppService {
    var updateTime : Long = 0
    var services : ArrayList<InAppService> = ArrayList()
}
