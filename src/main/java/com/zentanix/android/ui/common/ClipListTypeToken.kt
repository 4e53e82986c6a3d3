/*
 * Captures the generic type List of Clip so that Gson can deserialize a JSON array into clips.
 */
package com.zentanix.android.ui.common

import com.google.gson.reflect.TypeToken
import com.zentanix.android.data.api.model.Clip

internal class ClipListTypeToken : TypeToken<List<Clip>>()
