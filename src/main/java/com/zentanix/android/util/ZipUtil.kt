/*
 * Extracts a zip archive entry by entry into a folder, creating the folders it needs and
 * overwriting any files already there.
 */
package com.zentanix.android.util

import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipInputStream

object ZipUtil {

    /**
     * Unpacks the zip file into targetDir, keeping its folders; entries that would land outside
     * targetDir are skipped.
     */
    fun unzip(zipPath: String?, targetDir: String?) {
        if (zipPath == null || targetDir == null) return
        val root = File(targetDir)
        root.mkdirs()
        ZipInputStream(File(zipPath).inputStream().buffered()).use { zip ->
            var entry = zip.nextEntry
            while (entry != null) {
                val out = File(root, entry.name)
                // The trailing separator fails an entry that resolves to root itself or to a
                // sibling folder whose name begins with root's name. Such entries are skipped.
                if (out.canonicalPath.startsWith(root.canonicalPath + File.separator)) {
                    if (entry.isDirectory) {
                        out.mkdirs()
                    } else {
                        out.parentFile?.mkdirs()
                        // copyTo reads only up to the end of the current entry.
                        FileOutputStream(out).use { zip.copyTo(it) }
                    }
                }
                entry = zip.nextEntry
            }
        }
    }
}
