/*
 * Stores a practice entry as Gson JSON in the database, under the id of the user whose lookup led
 * to the fetch.
 */
package com.zentanix.android.ui.book

import com.google.gson.Gson
import com.zentanix.android.data.api.model.PracticeEntry

class PracticeSaveRunnable(private val entry: PracticeEntry, private val callback: PracticeFetchCallback) : Runnable {
    override fun run() {
        callback.fetch.loadRunnable.presenter.dbHelper.updateUserDailyPractice(Gson().toJson(entry),callback.fetch.user.userid)
    }
}
