/*
 * Section row built from a header flag and title text, and also holding a pair of any types.
 */
package com.zentanix.android.ui.examination_analysis

import com.chad.library.adapter.base.entity.SectionEntity
import com.zentanix.android.data.api.model.UnitWordEntry

class UpdateIndexHeaderEntry(val pair: Pair<*, *>, isHeader: Boolean, header: String?) : SectionEntity<UnitWordEntry>(isHeader, header)
