/*
 * Gson type token that keeps ArrayList<TextSrt>'s element type for deserialization.
 */
package com.zentanix.android.ui.textbook

import com.google.gson.reflect.TypeToken
import com.zentanix.android.data.api.model.TextSrt

class TextSrtListType : TypeToken<ArrayList<TextSrt>>()
