/*
 * Holds word lists per word type for sharing between screens through a ViewModel, injected with
 * the application context, executors and API helper; the class itself only sets up the empty map.
 */
package com.zentanix.android.vo.viewmodel

import android.arch.lifecycle.ViewModel
import android.content.Context

import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.di.qualifier.ApplicationContext
import com.zentanix.android.ui.entrance.OutlineVocabularyWordFragment

import java.util.EnumMap

import javax.inject.Inject

/**
 * 缓存单词数据
 *
 * @property appExecutors AppExecutors
 * @property apiHelper ApiHelper
 * @property context Context
 * @property wordsByType EnumMap<OutlineVocabularyWordFragment.WordType, ArrayList<UnitWordEntry>>
 */
class CacheViewModel @Inject constructor(
        @ApplicationContext val context: Context,
        val appExecutors: AppExecutors,
        val apiHelper: ApiHelper
) : ViewModel() {
    /**
     * EnumMap keyed by WordType, so each type has at most one list and iteration follows the
     * enum's declaration order; it starts empty, and an unfilled type reads back as null.
     */
    val wordsByType = EnumMap<OutlineVocabularyWordFragment.WordType, ArrayList<UnitWordEntry>>(OutlineVocabularyWordFragment.WordType::class.java)
}
