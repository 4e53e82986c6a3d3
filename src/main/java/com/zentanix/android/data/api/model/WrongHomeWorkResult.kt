/*
 * Groups answers under a homework id; the list starts null.
 */
package com.zentanix.android.data.api.model

import java.util.ArrayList

class WrongHomeWorkResult {
    var hmwkid: Int? = 0
    var answerList: ArrayList<WrongHomeWorkAnswer>? = null
}
