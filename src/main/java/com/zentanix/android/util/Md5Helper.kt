/*
 * Hashes a string's bytes in the platform default charset with MD5 and returns the 32-character
 * lowercase hex digest. Each byte is padded to two digits, so 0x0a gives "0a". If MD5 is
 * unavailable, it returns an empty string.
 */
package com.zentanix.android.util

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object Md5Helper {
    fun md5(password: String): String {
        try {
            // 得到一个信息摘要器
            val digest = MessageDigest.getInstance("MD5")
            val result = digest.digest(password.toByteArray())
            val buffer = StringBuffer()
            // byte数组转成16进制
            for (b in result) {
                val number = b.toInt() and 0xff// 得到无符号整型
                val hex = Integer.toHexString(number)
                if (hex.length < 2) {
                    buffer.append("0")
                }
                buffer.append(hex)
            }

            return buffer.toString()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        return ""
    }

}
