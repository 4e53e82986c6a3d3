/*
 * Test metadata whose capitalised field names Gson matches to JSON keys as they stand.
 */
package com.zentanix.android.data.api.model

import java.util.ArrayList

class BNCTestInfo {

    var TotalCount = 0

    var Name = ""
    var Desp = ""
    var PerBarCount = ""
    var detail:ArrayList<WordBatch> = arrayListOf()
}
