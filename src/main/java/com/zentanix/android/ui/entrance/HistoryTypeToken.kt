/*
 * Captures ArrayList<QuestionSearchHistory> so Gson can rebuild stored history lists.
 */
package com.zentanix.android.ui.entrance

import com.google.gson.reflect.TypeToken
import com.zentanix.android.data.api.model.QuestionSearchHistory

internal class HistoryTypeToken : TypeToken<ArrayList<QuestionSearchHistory>>()
