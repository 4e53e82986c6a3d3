/*
 * Wraps a UnitSection as a row for a sectioned adapter. One constructor builds a header row with a
 * title, and the other builds a content row.
 */
package com.zentanix.android.data.api.model

import com.chad.library.adapter.base.entity.SectionEntity

class UnitSectionEntity : SectionEntity<UnitSection> {
    var unitSectionInfo: UnitSectionInfo? =null

    constructor(isHeader: Boolean,header: String) : super(isHeader,header)
    constructor(unitSection:UnitSection) : super(unitSection)

}
