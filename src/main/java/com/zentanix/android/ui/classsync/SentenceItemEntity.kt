/*
 * Sectioned-list row entity; the constructor's second argument becomes the entity's t item.
 */
package com.zentanix.android.ui.classsync

import com.chad.library.adapter.base.entity.SectionEntity
import com.zentanix.android.data.api.model.WritingSentence

internal class SentenceItemEntity(
    val sentence: WritingSentence,
    o: WritingSentence
) : SectionEntity<WritingSentence>(o)
