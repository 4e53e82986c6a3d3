/*
 * Non-header section row for a non-null t, with a second entry kept alongside it.
 */
package com.zentanix.android.ui.examination_analysis

import com.chad.library.adapter.base.entity.SectionEntity
import com.zentanix.android.data.api.model.UnitWordEntry

class UpdateIndexSectionEntry(val entry: UnitWordEntry, t: UnitWordEntry) : SectionEntity<UnitWordEntry>(t)
