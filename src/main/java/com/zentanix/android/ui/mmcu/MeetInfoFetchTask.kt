/*
 * Tries each server in the given order, building a Retrofit client per entry to request meet info
 * for the token and room. For the first reply that is HTTP-successful with success set, it posts
 * MeetInfoRunnable to the main executor. An exception on one server shows a retry message and
 * moves on, while an unsuccessful reply moves on silently. Only when every entry fails, or the
 * list is empty, does it report onError.
 */
package com.zentanix.android.ui.mmcu

import com.zentanix.android.ui.mmcu.MeetContract.MeetPresenter
import com.sysato.mmculibrary.ApiService
import com.sysato.mmculibrary.model.ServerEntry
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Locale

/**
 * Task to fetch meet info
 */
class MeetInfoFetchTask(
    val presenter: MeetPresenter,
    private val serverList: List<ServerEntry>,
    val token: String,
    val roomId: String,
    val sortedServers: List<ServerEntry>,
    private val responseHandler: MeetInfoResponseHandler
) : Runnable {
    override fun run() {
        for (i in 0 until serverList.size) {
            val entry = serverList[i]
            try {
                val infoResponse = Retrofit.Builder()
                    .client(presenter.okHttpClient)
                    .baseUrl("${entry.serviceType.lowercase(Locale.getDefault())}://${entry.serviceAddr}:${entry.servicePort}")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiService.InfoApiService::class.java)
                    .getMeetInfo(token, roomId.toInt())
                    .execute()

                if (infoResponse.isSuccessful) {
                    val apiResponse = infoResponse.body()
                    if (apiResponse != null && apiResponse.success) {
                        presenter.mainExecutor.execute(
                            MeetInfoRunnable(
                                response = apiResponse,
                                meetInfoTask = this
                            )
                        )
                        // Returning here skips the final onError.
                        return
                    }
                }
            } catch (e: Exception) {
                presenter.mainExecutor.execute {
                    presenter.view?.showMessage("获取教室信息失败！尝试其它线路")
                }
            }
        }
        
        presenter.mainExecutor.execute {
            presenter.view?.onError("获取教室信息失败!")
        }
    }
}
