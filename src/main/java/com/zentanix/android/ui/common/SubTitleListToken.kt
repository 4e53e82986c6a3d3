/*
 * Gives Gson the full generic type of a list of TextSrt for parsing.
 */
package com.zentanix.android.ui.common

import com.google.gson.reflect.TypeToken
import com.zentanix.android.data.api.model.TextSrt

class SubTitleListToken : TypeToken<ArrayList<TextSrt>>()
