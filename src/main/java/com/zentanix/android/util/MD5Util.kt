/*
 * Hashes a string with MD5 and returns the digest as 32 lowercase hex digits, or an empty string
 * if MD5 is unavailable.
 */
package com.zentanix.android.util

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object MD5Util {
    fun md5(password: String): String {

        var md5: MessageDigest? = null
        try {
            md5 = MessageDigest.getInstance("MD5")
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            return ""
        }

        val byteArray = password.toByteArray()
        val md5Bytes = md5!!.digest(byteArray)
        val hexValue = StringBuffer()
        for (md5Byte in md5Bytes) {
            // Masking gives 0–255; values below 16 get a leading zero, so 0x0a becomes "0a".
            val `val` = md5Byte!!.toInt() and 0xff
            if (`val` < 16) {
                hexValue.append("0")
            }
            hexValue.append(Integer.toHexString(`val`))
        }
        return hexValue.toString()
    }
}
