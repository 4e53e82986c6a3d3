/*
 * Runs on the disk executor to read the current user from the database, then posts the practice
 * request to the main thread. If no user is found, nothing more happens.
 */
package com.zentanix.android.ui.book

import android.support.v4.widget.SwipeRefreshLayout

import com.zentanix.android.data.api.model.User

class UserLoadRunnable(val presenter: BookUnitListPresenter.BookUnitPresenterImpl, val layout: SwipeRefreshLayout?, val unitCode: String) : Runnable {
    override fun run() {
        val user = presenter.dbHelper.getUser(presenter.preferencesHelper.currentUserId ?: "-1")
        if (user != null) {
            presenter.appExecutors.mainThread().execute(UserPracticeFetchRunnable(user,this))
        }
    }
}
