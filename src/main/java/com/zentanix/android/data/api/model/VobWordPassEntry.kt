/*
 * Groups pass records under one user id; words starts as an empty list.
 */
package com.zentanix.android.data.api.model

import java.util.ArrayList

class VobWordPassEntry {
    var userid:Int? = 0
    var words: List<VobWordPass> = ArrayList()
}
