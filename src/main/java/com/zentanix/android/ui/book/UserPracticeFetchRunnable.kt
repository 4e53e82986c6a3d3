/*
 * Runs on the main thread with the loaded user. It shows the spinner or the progress state, then
 * enqueues the unit practice request, whose reply PracticeFetchCallback handles.
 */
package com.zentanix.android.ui.book

import com.zentanix.android.R
import com.zentanix.android.data.api.model.User

class UserPracticeFetchRunnable(val user: User, val loadRunnable: UserLoadRunnable) : Runnable {
    override fun run() {
        if(loadRunnable.layout!=null){
            loadRunnable.layout.isRefreshing = true
        }else {
            loadRunnable.presenter.view?.showProgress(R.string.loading)
        }
        loadRunnable.presenter.apiHelper.getBookPracticeList("",loadRunnable.unitCode).enqueue(PracticeFetchCallback(this))
    }
}
