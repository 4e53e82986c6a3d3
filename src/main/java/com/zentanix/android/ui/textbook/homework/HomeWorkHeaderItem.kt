/*
 * A section header row for the unfiltered homework list, carrying the class record it was built
 * from alongside its header text.
 */
package com.zentanix.android.ui.textbook.homework

import com.chad.library.adapter.base.entity.SectionEntity
import com.zentanix.android.data.api.model.UnitHomeWorkByClass
import com.zentanix.android.data.api.model.UnitHomework

class HomeWorkHeaderItem(val homeWorkInfo: UnitHomeWorkByClass, isHeader: Boolean, header: String):SectionEntity<UnitHomework>(isHeader, header) {
}
