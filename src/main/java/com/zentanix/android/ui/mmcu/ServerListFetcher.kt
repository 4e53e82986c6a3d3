/*
 * Fetches the list of info servers for a room by trying each ServerEntry in order with a blocking
 * Retrofit call, so run needs a background thread. The first HTTP-successful reply whose success
 * is true has its data passed to onSuccess on presenter.mainExecutor, and the run ends. Replies
 * that fail either check, and thrown errors, move on to the next entry without any message. When
 * no entry succeeds, or the list is empty, a single onError is posted.
 */
package com.zentanix.android.ui.mmcu

import com.zentanix.android.ui.mmcu.MeetContract.MeetPresenter
import com.sysato.mmculibrary.ApiService
import com.sysato.mmculibrary.model.InfoServerEntry
import com.sysato.mmculibrary.model.ServerEntry
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Locale

class ServerListFetcher
    (private val presenter: MeetPresenter,
     private val serverList: List<ServerEntry>,
     private val roomId:String,
     private val serverType:Int ,
     private val onSuccess: (ArrayList<InfoServerEntry>) -> Unit)
    : Runnable{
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

                // serverType goes to getServerList as given; unlike the other fetchers, nothing in
                // the request is parsed here.
                val response = realserver.getServerList(roomId,serverType).execute()
                // Process the response
                if (response.isSuccessful) {
                    val infoResponse = response.body()
                    if (infoResponse != null && infoResponse.success == true) {
                        presenter.mainExecutor.execute {
                            presenter.view?.showMessage("获取ServerList信息成功")
                            onSuccess(infoResponse.data!!)
                        }
                        return
                    }
                }
            } catch (e: Exception) {
                // ignored, the next server is tried
            }
            if(i==serverList.size-1) break
        }
        presenter.mainExecutor.execute { presenter.view?.onError("获取ServerList信息失败!") }
    }
}
