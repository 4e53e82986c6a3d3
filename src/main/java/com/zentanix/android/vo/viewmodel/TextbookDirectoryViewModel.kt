/*
 * Keeps textbook directory lists in LiveData, keyed by an int in a SparseArray.
 */
package com.zentanix.android.vo.viewmodel

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.util.SparseArray

import com.zentanix.android.data.api.model.TextbookDirectory
import com.zentanix.android.data.prefs.PreferencesHelper

import javax.inject.Inject

/**
 * 课本目录
 * @property directories MutableLiveData<SparseArray<List<TextbookDirectory>>>
 */
class TextbookDirectoryViewModel @Inject constructor(preferencesHelper: PreferencesHelper) : ViewModel() {

    var directories = MutableLiveData<SparseArray<List<TextbookDirectory>>>()

    init {
        // The value is set at construction, so readers get an empty SparseArray instead of null
        // before any directory is added.
        directories.value = SparseArray()
    }
}
