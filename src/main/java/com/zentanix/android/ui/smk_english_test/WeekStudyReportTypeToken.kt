/*
 * Captures the full SMKUserWeekStudyReport2 type in a subclass so Gson can read it when
 * deserializing JSON.
 */
package com.zentanix.android.ui.smk_english_test

import com.google.gson.reflect.TypeToken
import com.zentanix.android.data.api.model.SMKUserWeekStudyReport2

class WeekStudyReportTypeToken internal constructor() : TypeToken<SMKUserWeekStudyReport2>() {

}
