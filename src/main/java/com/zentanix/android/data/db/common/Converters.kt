/*
 * Maps model values to column-friendly forms and back. String lists and Question, ExplainEntry and
 * WordVariation lists become Gson JSON text, java.sql.Date becomes its epoch-millisecond Long, and
 * WordState and WordBookState become their ordinal Int. The methods work in pairs, one writing and
 * one reading, and each call builds a fresh Gson, so no state is shared between them. A null or
 * empty list is written as an empty string, which reads back as null, so an empty list does not
 * survive a round trip.
 */
package com.zentanix.android.data.db.common

import android.text.TextUtils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zentanix.android.data.api.model.ExplainEntry
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.data.api.model.WordBookState
import com.zentanix.android.data.api.model.WordState
import com.zentanix.android.data.api.model.WordVariation

import java.sql.Date
import java.util.ArrayList

class Converters {

    fun listToString(list: List<String>?): String {
        return if (list.isNullOrEmpty()) {
            ""
        } else {
            Gson().toJson(list)
        }
    }

    fun stringToList(string: String): List<String>? {
        return if (TextUtils.isEmpty(string)) {
            null
        } else {
            // The anonymous TypeToken subclass keeps the generic element type so that Gson builds
            // a List<String>; text that is not valid JSON makes fromJson throw.
            Gson().fromJson<List<String>>(string, object : TypeToken<List<String>>() {}.type)
        }
    }

    fun fromTimestamp(value: Long?): Date? {
        return value?.let { Date(it) }
    }

    fun dateToTimestamp(date: Date?): Long? {
        return date?.time
    }

    /**
     * Scans the constants for a matching ordinal; null or an unmatched value such as -1 falls
     * through to Default, so the result is never null.
     */
    fun intToWordState(integer: Int?): WordState? {
        for (value in WordState.values()) {
            if (integer == value.ordinal) {
                return value
            }
        }
        return WordState.Default
    }

    /**
     * Null is stored as 0, which reads back as the constant with ordinal 0; reordering the enum's
     * constants changes what the stored numbers mean.
     */
    fun WordStateToInt(state: WordState?): Int? {
        return state?.ordinal ?: 0
    }

    fun intToWordBookState(integer: Int?): WordBookState? {
        for (value in WordBookState.values()) {
            if (integer == value.ordinal) {
                return value
            }
        }
        return WordBookState.Default
    }

    fun WordBookStateToInt(state: WordBookState?): Int? {
        return state?.ordinal ?: 0
    }

    fun listToQuestionList(list: ArrayList<Question>?): String {
        return if (list.isNullOrEmpty()) {
            ""

        } else {
            Gson().toJson(list)
        }
    }

    fun questionListToList(string: String): ArrayList<Question>? {
        return if (TextUtils.isEmpty(string)) {
            null
        } else {
            Gson().fromJson<ArrayList<Question>>(string, object : TypeToken<ArrayList<Question>>() {}.type)
        }
    }

    fun listToExplainList(list: ArrayList<ExplainEntry>?): String {
        return if (list.isNullOrEmpty()) {
            ""

        } else {
            Gson().toJson(list)
        }
    }

    fun explainListToList(string: String?): ArrayList<ExplainEntry>? {
        return if (TextUtils.isEmpty(string)) {
            null
        } else {
            Gson().fromJson<ArrayList<ExplainEntry>>(string, object : TypeToken<ArrayList<ExplainEntry>>() {}.type)
        }
    }

    fun listToWordVariationList(list: ArrayList<WordVariation>?): String {
        return if (list.isNullOrEmpty()) {
            ""

        } else {
            Gson().toJson(list)
        }
    }

    fun WordVariationListToList(string: String?): ArrayList<WordVariation>? {
        return if (TextUtils.isEmpty(string)) {
            null
        } else {
            Gson().fromJson<ArrayList<WordVariation>>(string, object : TypeToken<ArrayList<WordVariation>>() {}.type)
        }
    }
}
