/*
 * Captures the generic type of a nullable ArrayList of nullable WordDescInfoEntry for Gson.
 */
package com.zentanix.android.ui.smk_english_test

import com.google.gson.reflect.TypeToken
import com.zentanix.android.data.api.model.WordDescInfoEntry

import java.util.ArrayList

class WordDescInfoListToken : TypeToken<ArrayList<WordDescInfoEntry?>?>()
