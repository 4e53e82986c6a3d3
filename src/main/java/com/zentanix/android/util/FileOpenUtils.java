/*
 * Opens a local file in an external app. openFileWithChooser rejects paths without an extension,
 * then shows a chooser for the intent built by FileIntentUtils, or falls back to openFile when
 * that intent is null. openFile wraps the file in a FileProvider content URI and takes its MIME
 * type from getMimeType, which in turn relies on getFileExtension.
 */
package com.zentanix.android.util;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.zentanix.android.R;

import java.io.File;

public class FileOpenUtils {
    public static final int DEFAULT_FLAGS = 0;

    public FileOpenUtils() {
    }

    public static void openFile(Context context, String filePath) {
        File file = new File(filePath);
        Intent intent = new Intent();
        // The authority is the package name plus ".fileprovider"; getUriForFile throws if no
        // provider with that authority covers the file's directory.
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file), getMimeType(file));
        // The read grant lets the receiving app open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addCategory("android.intent.category.DEFAULT");
        // NEW_TASK allows starting from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openFileWithChooser(Context context, String filePath) {
        String ext = getFileExtension(filePath);
        // This is also true for a null path. For example, "notes" gives "" and only a toast is
        // shown.
        if (TextUtils.isEmpty(ext)) {
            ToastUtil.showToast(context, context.getString(R.string.file_not_recognized));
        } else {
            Intent intent = FileIntentUtils.getOpenFileIntent(context, filePath);
            if (intent != null) {
                context.startActivity(Intent.createChooser(intent, context.getString(R.string.choose_one_activity_to_open)));
            } else {
                openFile(context, filePath);
            }
        }
    }

    public static String getFileExtension(String url) {
        if (url == null) {
            return null;
        } else {
            int dotPos = url.lastIndexOf(".");
            // The dot is kept, so "a/b.pdf" gives ".pdf".
            return dotPos >= 0 ? url.substring(dotPos) : "";
        }
    }

    public static String getMimeType(File file) {
        String ext = getFileExtension(file.getName());
        // substring(1) drops the dot, turning ".pdf" into "pdf". An unknown extension can yield
        // null; only a name with no dot gets application/octet-stream.
        return ext.length() > 0 ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.substring(1)) : "application/octet-stream";
    }

}
