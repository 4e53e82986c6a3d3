/*
 * Describes one user-center button: its label, image address, function id and click target.
 */
package com.zentanix.android.data.api.model

data class UserCenterItem(val buttonname:String,val image_url:String,val functionid:String,val click_url:String)
