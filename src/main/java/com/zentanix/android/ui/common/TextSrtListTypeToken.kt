/*
 * Captures ArrayList of TextSrt as a generic type so that Gson can deserialize a JSON array into
 * that list.
 */
package com.zentanix.android.ui.common

import com.google.gson.reflect.TypeToken
import com.zentanix.android.data.api.model.TextSrt

internal class TextSrtListTypeToken : TypeToken<ArrayList<TextSrt>>()
