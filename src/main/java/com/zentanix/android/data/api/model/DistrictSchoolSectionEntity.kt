/*
 * Adapter section item: either a header row with a title, or a row wrapping one SchoolEntry.
 */
package com.zentanix.android.data.api.model

import com.chad.library.adapter.base.entity.SectionEntity

class DistrictSchoolSectionEntity : SectionEntity<SchoolEntry> {

    constructor(isHeader: Boolean, header: String?) : super(isHeader, header)

    constructor(schoolEntry: SchoolEntry) : super(schoolEntry)
}
