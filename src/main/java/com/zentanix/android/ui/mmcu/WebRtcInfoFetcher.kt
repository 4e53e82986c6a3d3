/*
 * Fetches WebRTC server authentication info for a room and token by trying each ServerEntry in
 * order with a blocking Retrofit call, so run belongs on a background thread. A reply counts only
 * when it is HTTP-successful, has success true and has a non-null first data entry. That entry
 * alone goes to onSuccess on presenter.mainExecutor, and the run ends. Thrown errors print their
 * stack trace and post a retry message, other misses move on silently, and when all entries fail,
 * or none exist, onError is posted once.
 */
package com.zentanix.android.ui.mmcu

import com.zentanix.android.ui.mmcu.MeetContract.MeetPresenter
import com.sysato.mmculibrary.ApiService
import com.sysato.mmculibrary.model.ServerAuthInfo
import com.sysato.mmculibrary.model.ServerEntry
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Locale

class WebRtcInfoFetcher
    (private val presenter: MeetPresenter,
     private val serverList: List<ServerEntry>,
     private val roomId:String,
     private val token:String,
     private val onSuccess: (ServerAuthInfo) -> Unit)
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

                val response = realserver.getServerAuthInfo(roomId,token).execute()
                // Process the response
                if (response.isSuccessful) {
                    val infoResponse = response.body()
                    // firstOrNull keeps an empty data list from throwing; any entries after the
                    // first are dropped.
                    val authInfo = infoResponse?.data?.firstOrNull()
                    if (infoResponse != null && infoResponse.success == true && authInfo != null) {
                        presenter.mainExecutor.execute {
                            presenter.view?.showMessage("获取WebRTC信息成功")
                            // A success without data entries moves on to the next server.
                            onSuccess(authInfo)
                        }
                        return
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                presenter.mainExecutor.execute { presenter.view?.showMessage("获取WebRTC信息失败！尝试其它线路") }
            }
            if(i==serverList.size-1) break
        }
        presenter.mainExecutor.execute { presenter.view?.onError("获取WebRTC信息失败!") }
    }
}
