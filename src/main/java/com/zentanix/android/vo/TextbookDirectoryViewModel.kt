/*
 * Holds an observable SparseArray of textbook directory lists keyed by integer, for screens to
 * read and update.
 */
package com.zentanix.android.vo

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.util.SparseArray
import com.zentanix.android.data.api.model.TextbookDirectory
import com.zentanix.android.data.prefs.PreferencesHelper
import javax.inject.Inject

class TextbookDirectoryViewModel @Inject constructor(preferencesHelper: PreferencesHelper): ViewModel() {
    var directories: MutableLiveData<SparseArray<List<TextbookDirectory>>> = MutableLiveData<SparseArray<List<TextbookDirectory>>>()

    init {
        // Starts with an empty array, so readers never see a null value.
        directories.setValue(SparseArray())
    }
}
