package com.zentanix.android.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

object FileProviderHelper {

    /**
     * Puts uri into the intent with its type and lets every app that can take the intent read it
     * (and write it, when writeAble).
     */
    fun attachUriToIntent(context: Context, intent: Intent, type: String, uri: Uri, writeAble: Boolean) {
        var flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        if (writeAble) flags = flags or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        intent.setDataAndType(uri, type)
        intent.addFlags(flags)
        context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).forEach {
            context.grantUriPermission(it.activityInfo.packageName, uri, flags)
        }
    }
}
