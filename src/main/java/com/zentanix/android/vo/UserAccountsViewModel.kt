/*
 * Exposes the users stored in the database as LiveData for the UI. A MediatorLiveData takes the
 * helper's query result as its source and copies each emitted list into itself, but only while it
 * has active observers.
 */
package com.zentanix.android.vo

import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import com.zentanix.android.data.api.model.User
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.db.DbHelper
import com.zentanix.android.data.prefs.PreferencesHelper
import javax.inject.Inject

class UserAccountsViewModel @Inject constructor(val appExecutors: AppExecutors,
                                                val dbHelper: DbHelper,
                                                val preferencesHelper: PreferencesHelper) : ViewModel() {

    var users: MediatorLiveData<List<User>> = MediatorLiveData<List<User>>()

    init {
        // mirror the users stored in the database
        users.addSource(dbHelper.getAllUsers(), object : Observer<List<User>> {
            override fun onChanged(allUsers: List<User>?) {
                updateUsers(allUsers)
            }

            fun updateUsers(allUsers: List<User>?) {
                // setValue is allowed here because source changes arrive on the main thread; a
                // null list passes through unchanged.
                users.setValue(allUsers)
            }
        })
    }
}
