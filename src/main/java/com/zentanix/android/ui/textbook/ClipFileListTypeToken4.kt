/*
 * Type token keeping the generic List<ClipFileEntry?>? type for Gson parsing.
 */
package com.zentanix.android.ui.textbook

import com.google.gson.reflect.TypeToken
import com.zentanix.android.data.api.model.ClipFileEntry

internal class ClipFileListTypeToken4 : TypeToken<List<ClipFileEntry?>?>()
