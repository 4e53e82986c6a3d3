package com.zentanix.android.ui.textbook

import com.google.gson.reflect.TypeToken
import com.zentanix.android.data.api.model.UnitSentencePatternType

/**
 * It captures List<UnitSentencePatternType?> so Gson can deserialize typed elements.
 */
internal class UnitSentencePatternListTypeToken : TypeToken<List<UnitSentencePatternType?>?>()
