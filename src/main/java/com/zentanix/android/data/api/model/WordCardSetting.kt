/*
 * Card option holder whose SentenceMaking flag is nullable and defaults to true.
 */
package com.zentanix.android.data.api.model

data class WordCardSetting(
    var SentenceMaking :Boolean?=true
)
