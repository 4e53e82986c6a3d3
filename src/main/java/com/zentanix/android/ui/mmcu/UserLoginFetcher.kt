/*
 * Logs an account in by trying each ServerEntry in order with a blocking Retrofit login call, so
 * run must not execute on the main thread. The first HTTP-successful reply whose success is true
 * is handed whole, not just its data, to onSuccess on presenter.mainExecutor, and the run ends.
 * Each thrown error posts a retry message before the next entry is tried; a reply that is
 * unsuccessful or has success other than true moves on silently. If every entry fails, or the list
 * is empty, onError is posted once.
 */
package com.zentanix.android.ui.mmcu

import com.zentanix.android.ui.mmcu.MeetContract.MeetPresenter
import com.sysato.mmculibrary.ApiResponse
import com.sysato.mmculibrary.ApiService
import com.sysato.mmculibrary.model.ServerEntry
import com.sysato.mmculibrary.model.User
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Locale

class UserLoginFetcher
    (private val presenter: MeetPresenter,
     private val serverList: List<ServerEntry>,
     private val account:String,
     private val onSuccess: (ApiResponse.RootApiResponse<User>) -> Unit)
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
                val realserver = retrofit.create(ApiService.RootApiService::class.java)

                val response: Response<ApiResponse.RootApiResponse<User>> = realserver.login(account,"3").execute()
                // Process the response

                if (response.isSuccessful) {
                    val loginResponse = response.body()
                    if (loginResponse != null && loginResponse.success == true) {
                        presenter.mainExecutor.execute {
                            presenter.view?.showMessage("获取用户信息成功")
                            onSuccess(loginResponse)
                        }
                        return
                    }
                }
            } catch (e: Exception) {
                presenter.mainExecutor.execute { presenter.view?.showMessage("获取用户信息失败！尝试其它线路") }
            }
            if(i==serverList.size-1) break
        }
        presenter.mainExecutor.execute { presenter.view?.onError("获取用户信息失败") }
    }
}
