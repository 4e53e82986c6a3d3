package com.zentanix.android.util

import android.content.Context
import java.io.File

object CacheDirUtil {

    /**
     * The app's cache folder on external storage, or the internal one when there is none.
     */
    fun getCacheDir(context: Context?): File? {
        if (context == null) return null
        return context.externalCacheDir ?: context.cacheDir
    }
}
