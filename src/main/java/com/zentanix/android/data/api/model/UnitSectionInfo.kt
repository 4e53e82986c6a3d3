/*
 * Immutable holder pairing a unit's identifying strings with its sections.
 */
package com.zentanix.android.data.api.model

data class UnitSectionInfo(
    val unitId: String,
    val unitCode: String,
    val unitName: String,
    val unitTitle: String,
    val unitSections: List<UnitSection>
)
