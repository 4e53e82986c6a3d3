/*
 * Gson type token for an ArrayList of non-null UnitWordEntry items.
 */
package com.zentanix.android.ui.textbook

import com.google.gson.reflect.TypeToken
import com.zentanix.android.data.api.model.UnitWordEntry

internal class UnitWordEntryListTypeToken : TypeToken<ArrayList<UnitWordEntry>>()
