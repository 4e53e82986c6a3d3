/*
 * Non-header section row holding t, with a separate entry kept alongside it.
 */
package com.zentanix.android.ui.examination_analysis

import com.chad.library.adapter.base.entity.SectionEntity
import com.zentanix.android.data.api.model.UnitWordEntry

class UpdateIndexEntry(val entry: UnitWordEntry, t: UnitWordEntry?) : SectionEntity<UnitWordEntry>(t)
