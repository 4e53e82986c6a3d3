/*
 * Keeps a word family's text with a member count; equality and hashing use only the family text,
 * so the count never affects them.
 */
package com.zentanix.android.data.api.model

import android.text.TextUtils

class WordFamily {
    var count = 0

    /**
     * 返回字词家文本信息，格式：family : 共x个
     */
    override fun toString(): String {
        // For example, family "act" with count 3 gives "act : 共3个".
        return "$family : 共${count}个"
    }

    /**
     * 字词家的单词文本
     */
    var family = ""

    /**
     * 重写判断相同对象的方法，字词家文本非空且相同即为相同对象
     * @param other
     */
    override fun equals(other: Any?): Boolean {
        // Two families are equal only when both texts match and are non-empty.
        return other is WordFamily && !TextUtils.isEmpty(family) && family == other.family
    }

    override fun hashCode(): Int {
        return family.hashCode()
    }
}
