/*
 * Captures List<ClipFileEntry?>? at runtime for Gson to parse clip entries.
 */
package com.zentanix.android.ui.textbook

import com.google.gson.reflect.TypeToken
import com.zentanix.android.data.api.model.ClipFileEntry

internal class ClipFileListTypeToken6 : TypeToken<List<ClipFileEntry?>?>()
