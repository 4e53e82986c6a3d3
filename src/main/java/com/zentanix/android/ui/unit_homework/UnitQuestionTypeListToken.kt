/*
 * Gson TypeToken subclass that captures the generic type ArrayList<UnitQuestionType>, so JSON can
 * be turned into a typed list.
 */
package com.zentanix.android.ui.unit_homework

import com.google.gson.reflect.TypeToken
import com.zentanix.android.data.api.model.UnitQuestionType

import java.util.ArrayList

internal class UnitQuestionTypeListToken : TypeToken<ArrayList<UnitQuestionType>>()
