/*
 * Carries one translation practice item with its Chinese and English text.
 */
package com.zentanix.android.data.api.model

import android.text.TextUtils

data class WritingDailyTranslation(
    val ArticleTypeName: String,
    val articletypeid: Int,
    val chinesetext: String,
    val englishtext: String,
    val practiceid: Int
) {
    /**
     * The getter checks the backing value with TextUtils.isEmpty and returns an empty string in
     * that case.
     */
    var recommandwords: String = ""
        get() = if (TextUtils.isEmpty(field)) "" else field

}
