/*
 * Holds a class id with open and end times, all strings defaulting to empty.
 */
package com.zentanix.android.data.api.model

class DistributionClassInfo {
    var classid =""
    var openTime =""
    var endTime =""
}
