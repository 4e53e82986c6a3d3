/*
 * Captures the ArrayList<TextSrt> generic type so Gson can deserialize subtitle lists.
 */
package com.zentanix.android.ui.classsync

import com.google.gson.reflect.TypeToken
import com.zentanix.android.data.api.model.TextSrt

private class SrtListTypeToken : TypeToken<ArrayList<TextSrt>>()
