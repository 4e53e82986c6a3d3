package com.zentanix.android.util

import android.content.Context
import android.content.Intent
import android.support.v4.content.FileProvider
import android.webkit.MimeTypeMap
import java.io.File

object FileIntentUtils {

    /**
     * A view intent for the file at filePath, typed by its extension; null when the file is
     * missing, its type is unknown or no app on the device opens it.
     */
    @JvmStatic
    fun getOpenFileIntent(context: Context, filePath: String): Intent? {
        val file = File(filePath)
        val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.toLowerCase())
        if (!file.exists() || type == null) return null
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.setDataAndType(FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file), type)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        return if (intent.resolveActivity(context.packageManager) != null) intent else null
    }
}
