package com.zentanix.android.ui.smk_english_test

import com.google.gson.reflect.TypeToken

/**
 * The subclass keeps the generic type at runtime, so Gson can build SMKUserWeekStudyReport2.
 */
class WeekStudyReportTypeToken internal constructor() : TypeToken<com.zentanix.android.data.api.model.SMKUserWeekStudyReport2>()
