/*
 * Bundles three nullable latest-item lists; each defaults to null, which differs from an empty
 * list.
 */
package com.zentanix.android.data.api.model

import java.util.ArrayList

data class CollegeIndexModel(
    var College_LatestBookList: ArrayList<CollegeLatestBook>? = null,
    var College_LatestMP3List: ArrayList<CollegeLatestMP3>? = null,
    var College_LatestMP4List: ArrayList<CollegeLatestMP4>? = null,
)
