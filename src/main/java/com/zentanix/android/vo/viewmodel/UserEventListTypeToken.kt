package com.zentanix.android.vo.viewmodel

import com.google.gson.reflect.TypeToken
import com.zentanix.android.data.api.model.UserEvent

/**
 * Gson type of a list of user events.
 */
class UserEventListTypeToken : TypeToken<ArrayList<UserEvent>>() {

}
