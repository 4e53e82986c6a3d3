/*
 * A sectioned-list row that is either a header with a title or a single city.
 */
package com.zentanix.android.data.api.model

import com.chad.library.adapter.base.entity.SectionEntity

class ProvinceSectionEntity : SectionEntity<CityEntry> {
    constructor(isHeader: Boolean, header: String?) : super(isHeader, header)
    constructor(city: CityEntry) : super(city)
}
