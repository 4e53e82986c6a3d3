/*
 * Keeps the current textbook and unit for each user level through UserRepository and publishes
 * them as one ClassSyncPage on a LiveData that the fragment observes. The load and update methods
 * both end by posting a page built from the level, book and unit. Observers therefore redraw the
 * same way whether the values came from storage or from a new selection.
 */
package com.zentanix.android.ui.classsync

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

import com.zentanix.android.data.api.model.Book
import com.zentanix.android.data.api.model.ClassSyncPage
import com.zentanix.android.data.api.model.TextbookDirectory
import com.zentanix.android.data.api.model.UserLevel
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.db.DbHelper
import com.zentanix.android.data.prefs.PreferencesHelper
import com.zentanix.android.repository.UserRepository

import javax.inject.Inject

/**
 * 同步学习页面
 */
class ClassSynchronizationModel @Inject constructor(
    val appExecutors: AppExecutors,
    val dbHelper: DbHelper,
    val preferencesHelper: PreferencesHelper
) :
    ViewModel() {

    /**
     * The repository is built here from the injected helpers rather than injected itself, so each
     * model instance owns its own repository.
     */
    private val repository = UserRepository(appExecutors, dbHelper, preferencesHelper)

    /**
     * 创建一个LiveData，以便Fragment对其进行订阅，根据其变化刷新UI
     */
    val pageLiveData = MutableLiveData<ClassSyncPage>()

    /**
     * 保存当前教材和单元，并更新当前页面
     */
    fun updatePage(userLevel: UserLevel, book: Book?, directory: TextbookDirectory?) {
        // A null book leaves the stored book for this level unchanged, yet the null book is still
        // posted below, which makes the page show the book list.
        book?.let {
            repository.saveCurrentBook(userLevel, it)
        }
        // Unlike the book, the unit is saved even when null.
        repository.saveCurrentUnit(userLevel, directory)
        // postValue lets this be called off the main thread. Several posts before the main thread
        // runs may deliver only the last page.
        pageLiveData.postValue(ClassSyncPage(userLevel, book, directory))
    }


    /**
     * 加载当前页面的信息
     */
    fun loadPage(userLevel: UserLevel) {
        val book = repository.getCurrentBook(userLevel)
        val directory = repository.getCurrentUnit(userLevel)
        // Either value may be null here when nothing was stored, and PageObserver treats a null
        // book as the no-book state.
        pageLiveData.postValue(ClassSyncPage(userLevel, book, directory))
    }
}
