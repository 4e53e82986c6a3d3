/*
 * Pairs a user id with answers; the list starts empty but may be set to null.
 */
package com.zentanix.android.data.api.model

import java.util.ArrayList

class VobWordStudyEntry{
    var userid:Int = 0
    var answers: List<VobWordAnswer>? = ArrayList()
}
