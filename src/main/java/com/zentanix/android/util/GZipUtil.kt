/*
 * Compresses a string into raw GZIP bytes, and decompresses Base64-encoded GZIP text back into a
 * string. The compress output is not Base64-encoded, while decompress expects Base64 input.
 */
package com.zentanix.android.util

import android.text.TextUtils
import android.util.Base64
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * GZIP
 */
object GZipUtil {

    /**
     * 压缩
     */
    fun compress(string: String): ByteArray {
        val os = ByteArrayOutputStream(string.length)
        val gos = GZIPOutputStream(os)
        gos.write(string.toByteArray())
        // Closing finishes the GZIP stream and writes its trailer, so the bytes must be read only
        // after this.
        gos.close()
        val compressed = os.toByteArray()
        os.close()
        return compressed
    }

    /**
     * 解压缩
     */
    fun decompress(result: String): String {

        // An empty input is returned as it is.
        if (TextUtils.isEmpty(result))
            return result


        try {
            //Base64解码
            val decode = Base64.decode(result, Base64.DEFAULT)
            val out = ByteArrayOutputStream()
            val `in` = ByteArrayInputStream(decode)
            val unZip: GZIPInputStream

            unZip = GZIPInputStream(`in`)

            val buffer = ByteArray(256)
            var offset = -1
            offset = unZip.read(buffer)
            while (offset >= 0) {

                out.write(buffer, 0, offset)
                offset = unZip.read(buffer)

            }
            return out.toString()
        } catch (e: Exception) {
            // Bad Base64, non-GZIP data or a read error all yield an empty string.
            return ""
        }


    }
}
