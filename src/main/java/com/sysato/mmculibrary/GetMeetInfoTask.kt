/*
 * Tries each INFO server in list order until one returns meeting info. For every entry it builds a
 * Retrofit client on the presenter's shared OkHttpClient, makes a blocking getMeetInfo call, and
 * on the first success posts the data to block on the main thread and stops. An exception posts a
 * retry message and moves on, while an unsuccessful response moves on silently. If no server
 * succeeds, the view is closed.
 */
package com.sysato.mmculibrary

import com.sysato.mmculibrary.model.MeetInfo
import com.sysato.mmculibrary.model.ServerEntry

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class GetMeetInfoTask (
    private val presenter: ClassDetailContract.ClassDetailPresenterImpl,
    private val infoServerEntryList: List<ServerEntry>,
    private val token: String,
    private val meetId: String,
    val block: (MeetInfo) -> Unit) : Runnable {
    override fun run() {
        // An empty list gives maxIndex -1, and 0..-1 is an empty range, so the code goes straight
        // to the close.
        val maxIndex = infoServerEntryList.size - 1
        for (index in 0..maxIndex) {
            val info = infoServerEntryList[index]
            try {
                val apiService = Retrofit.Builder().client(presenter.okHttpClient)
                        .baseUrl(info.serviceType.toLowerCase() + "://" +
                                info.serviceAddr + ":" + info.servicePort)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                        .create(ApiService.InfoApiService::class.java)

                // A non-numeric meetId throws here, is caught below, and is repeated for every
                // server.
                val meetInfoCall = apiService.getMeetInfo(token, meetId.toInt())
                val meetInfoResponse = meetInfoCall.execute()
                if (meetInfoResponse.isSuccessful) {
                    val body = meetInfoResponse.body()
                    if (body != null && body!!.success) {
                        presenter.mainThread.execute {
                            presenter.view?.showMessage("获取教室信息成功")
                            block.invoke(body.data)
                        }
                        // Returning skips the final close.
                        return
                    }
                }
            }
            catch (ex: Exception) {
                presenter.mainThread.execute { presenter.view?.showMessage("获取教室信息失败！尝试其它线路") }
            }
        }//end for

        presenter.mainThread.execute { presenter.view?.onClosed("获取教室信息失败!") }
    }

}
