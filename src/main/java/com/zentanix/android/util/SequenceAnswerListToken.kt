/*
 * Gson type token for reading a JSON array into an ArrayList of SequenceAnswer.
 */
package com.zentanix.android.util

import com.google.gson.reflect.TypeToken
import com.zentanix.android.data.api.model.SequenceAnswer

internal class SequenceAnswerListToken : TypeToken<ArrayList<SequenceAnswer?>?>()
