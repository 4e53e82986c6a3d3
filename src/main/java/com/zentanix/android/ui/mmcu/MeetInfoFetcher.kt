/*
 * Fetches meeting information by trying each server entry in list order with a blocking Retrofit
 * call, so run must execute off the main thread. The first response that is HTTP-successful with
 * success true ends the loop, and its data is passed to onSuccess on presenter.mainExecutor. If no
 * entry succeeds, including when the list is empty, onError is posted instead.
 */
package com.zentanix.android.ui.mmcu

import com.zentanix.android.ui.mmcu.MeetContract.MeetPresenter
import com.sysato.mmculibrary.ApiService
import com.sysato.mmculibrary.model.MeetInfo
import com.sysato.mmculibrary.model.ServerEntry
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Locale

class MeetInfoFetcher
    (private val presenter: MeetPresenter,
     private val serverList: List<ServerEntry>,
     private val roomId:String,
     private val roomType:String ,
     private val onSuccess: (MeetInfo) -> Unit)
    : Runnable {
    override fun run() {

        for (i in serverList.indices) {
            val entry = serverList[i]
            try {
                val retrofit = Retrofit.Builder()
                    .client(presenter.okHttpClient)
                    .baseUrl("${entry.serviceType.lowercase(Locale.getDefault())}://${entry.serviceAddr}:${entry.servicePort}")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                // Create an instance of the API service interface
                val realserver = retrofit.create(ApiService.InfoApiService::class.java)

                val response = realserver.getMeetInfo(roomId,roomType.toInt()).execute()
                // Process the response
                if (response.isSuccessful) {
                    val infoResponse = response.body()
                    if (infoResponse != null && infoResponse.success == true) {
                        presenter.mainExecutor.execute {
                            presenter.view?.showMessage("获取教室信息成功")
                            onSuccess(infoResponse.data!!)
                        }
                        return
                    }
                }
            } catch (e: Exception) {
                // Only thrown errors post this message; a reply that is not successful moves on to
                // the next entry silently.
                presenter.mainExecutor.execute { presenter.view?.showMessage("获取教室信息失败！尝试其它线路") }
            }
            if(i==serverList.size-1) break
        }
        presenter.mainExecutor.execute { presenter.view?.onError("获取教室信息失败!") }
    }
}
