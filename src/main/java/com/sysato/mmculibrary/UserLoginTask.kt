/*
 * Logs the user in against each ROOT server in the given order until one answers with success.
 * Every attempt builds a Retrofit client for that entry on the shared OkHttp client and calls
 * login synchronously. The first successful body goes to UserLoginResultTask on the main thread.
 */
package com.sysato.mmculibrary

import com.sysato.mmculibrary.ApiResponse.RootApiResponse
import com.sysato.mmculibrary.ApiService.RootApiService
import com.sysato.mmculibrary.model.ServerEntry
import com.sysato.mmculibrary.model.User
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Locale

/**
 *  登录ROOT服务器获取用户信息，依次尝试各条线路
 */
class UserLoginTask(
    val presenter: ClassDetailContract.ClassDetailPresenterImpl,
    val serverEntries: List<ServerEntry>,
    val userName: String,
    val parent: RootServerListResponseTask
) : Runnable {
    override fun run() {
        for (index in serverEntries.indices) {
            val target = serverEntries[index]
            try {
                val loginResponse: Response<RootApiResponse<User>> =
                    Retrofit.Builder()
                        .client(presenter.okHttpClient)
                        .baseUrl(target.serviceType.lowercase(Locale.getDefault()) + "://" + target.serviceAddr + ':' + target.servicePort)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                        .create(RootApiService::class.java)
                        .login(userName, "3")
                        .execute()
                // HTTP errors, a null body and success false all fall through silently to the next
                // entry. Only exceptions post the retry message.
                if (loginResponse.isSuccessful) {
                    val apiResponse: RootApiResponse<User>? = loginResponse.body()
                    if (apiResponse != null && apiResponse.success) {
                        presenter.mainThread.execute(
                            UserLoginResultTask(
                                apiResponse,
                                this
                            )
                        )
                        // Returning stops further attempts and skips the final close, so only one
                        // outcome reaches the main thread.
                        return
                    }
                }
            } catch (e: Exception) {
                presenter.mainThread.execute(Runnable { presenter.view?.showMessage("获取用户信息失败！尝试其它线路") })
            }
        }
        // 所有线路均失败
        presenter.mainThread.execute(Runnable { presenter.view?.onClosed("获取用户信息失败") })
    }
}
