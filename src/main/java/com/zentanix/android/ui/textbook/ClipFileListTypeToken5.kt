/*
 * Gson type token describing a nullable list of nullable ClipFileEntry values.
 */
package com.zentanix.android.ui.textbook

import com.google.gson.reflect.TypeToken
import com.zentanix.android.data.api.model.ClipFileEntry

internal class ClipFileListTypeToken5 : TypeToken<List<ClipFileEntry?>?>()
