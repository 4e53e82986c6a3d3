/*
 * Handles the reply for a user's unit practice entry. It reads the presenter, refresh layout and
 * user through the UserPracticeFetchRunnable that started the request. With a layout, errors go
 * through showPosition or showMessage; without one, errors show the full error state. A successful
 * entry is timestamped, saved to the database on the disk executor and shown at once.
 */
package com.zentanix.android.ui.book

import com.zentanix.android.R
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.PracticeEntry

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PracticeFetchCallback(val fetch: UserPracticeFetchRunnable) : Callback<ApiResponse<PracticeEntry>> {
    override fun onFailure(call: Call<ApiResponse<PracticeEntry>>, t: Throwable) {
        val presenter = fetch.loadRunnable.presenter
        val layout = fetch.loadRunnable.layout
        layout?.isRefreshing = false
        if(fetch.loadRunnable.layout!=null){
            presenter.view?.showPosition(R.string.error_network)
        }else {
            presenter.view?.showError(presenter.context.getString(R.string.error_network))
        }
    }

    override fun onResponse(call: Call<ApiResponse<PracticeEntry>>, response: Response<ApiResponse<PracticeEntry>>) {
        val presenter = fetch.loadRunnable.presenter
        val body = response.body()
        val layout = fetch.loadRunnable.layout
        layout?.isRefreshing = false
        if (body != null) {
            if (body.isSucceed()) {
                // The fetch time is set before the save is queued, so the stored JSON includes it.
                body.data?.timeStamp = System.currentTimeMillis()
                presenter.view?.showContent()
                body.data?.run {
                    // The save runs off the main thread and is not awaited, so the view is updated
                    // at once.
                    presenter.appExecutors.diskIO().execute(PracticeSaveRunnable(this,this@PracticeFetchCallback))
                }
                presenter.view?.showPractice(body.data)
            } else {
                if(fetch.loadRunnable.layout!=null){
                    presenter.view?.showMessage(body.message)
                }else {
                    presenter.view?.showError(body.message)
                }
            }
        } else {
            if(fetch.loadRunnable.layout!=null){
                presenter.view?.showPosition(R.string.error_network)
            }else {
                presenter.view?.showError(presenter.context.getString(R.string.error_network))
            }
        }
    }
}
