/*
 * Section header entity for one sentence-type group, keeping the group's map entry beside its
 * header text.
 */
package com.zentanix.android.ui.classsync

import com.chad.library.adapter.base.entity.SectionEntity
import com.zentanix.android.data.api.model.WritingSentence

internal class SentenceGroupEntity(
    val entry: Map.Entry<String, List<WritingSentence>>,
    isHeader: Boolean,
    header: String
) : SectionEntity<WritingSentence>(isHeader, header)
