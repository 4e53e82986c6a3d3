/*
 * Gson type token for ArrayList<TextSrt>, keeping the element type for deserialization.
 */
package com.zentanix.android.ui.book

import com.google.gson.reflect.TypeToken
import com.zentanix.android.data.api.model.TextSrt

internal class TextSrtListTypeToken : TypeToken<ArrayList<TextSrt>>()
