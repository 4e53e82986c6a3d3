/*
 * A homework row in the unfiltered list. It keeps the class record, the class-name list and the
 * row list it belongs to, and its header string receives the class id.
 */
package com.zentanix.android.ui.textbook.homework

import com.chad.library.adapter.base.entity.SectionEntity
import com.zentanix.android.data.api.model.UnitHomeWorkByClass
import com.zentanix.android.data.api.model.UnitHomework

class HomeWorkInfoItem(
    isHeader: Boolean,
    header: String,
    val homeWorkInfo: UnitHomeWorkByClass,
    val classList: ArrayList<String>,
    val complexHomeWorkList: ArrayList<SectionEntity<UnitHomework>>
) : SectionEntity<UnitHomework>(isHeader, header)
