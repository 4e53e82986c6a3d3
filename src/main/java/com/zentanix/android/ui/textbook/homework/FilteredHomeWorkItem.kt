/*
 * A homework row made by the filter pass. It holds the class record, its header row, the
 * class-name, time and status filter values that selected it, and the list it was added to.
 */
package com.zentanix.android.ui.textbook.homework

import com.chad.library.adapter.base.entity.SectionEntity
import com.zentanix.android.data.api.model.UnitHomeWorkByClass
import com.zentanix.android.data.api.model.UnitHomework

class FilteredHomeWorkItem(
    isHeader: Boolean,
    header: String,
    val homeWorkInfo: UnitHomeWorkByClass,
    val headerItem: FilterHeaderItem,
    val filterClassName: String,
    val complexHomeWorkList: ArrayList<SectionEntity<UnitHomework>>,
    val filterTime: Int,
    val status: Int
) : SectionEntity<UnitHomework>(isHeader, header)
