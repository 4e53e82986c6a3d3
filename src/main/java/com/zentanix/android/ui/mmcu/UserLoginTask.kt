/*
 * Logs in by user name against each root server in the given order, building a Retrofit client
 * from the entry's type, address and port. For the first reply that is HTTP-successful with
 * success set, it posts LoginResponseHandler to the main executor. An exception shows a retry
 * message and moves to the next server, while an unsuccessful reply moves on silently. After every
 * entry fails, or at once for an empty list, it reports onError.
 */
package com.zentanix.android.ui.mmcu

import com.zentanix.android.ui.mmcu.MeetContract.MeetPresenter
import com.sysato.mmculibrary.ApiService
import com.sysato.mmculibrary.model.ServerEntry
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Locale

/**
 * Task to login and get user info
 */
class UserLoginTask(
    val presenter: MeetPresenter,
    private val serverList: List<ServerEntry>,
    private val userName: String,
    val rootHandler: RootServerListHandler
) : Runnable {
    override fun run() {
        for (i in 0 until serverList.size) {
            val entry = serverList[i]
            try {
                // A new Retrofit instance is built for each entry, all sharing
                // presenter.okHttpClient.
                val loginResponse = Retrofit.Builder()
                    .client(presenter.okHttpClient)
                    .baseUrl("${entry.serviceType.lowercase(Locale.getDefault())}://${entry.serviceAddr}:${entry.servicePort}")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiService.RootApiService::class.java)
                    .login(userName, "3")
                    .execute()

                if (loginResponse.isSuccessful) {
                    val apiResponse = loginResponse.body()
                    if (apiResponse != null && apiResponse.success) {
                        presenter.mainExecutor.execute(
                            LoginResponseHandler(
                                response = apiResponse,
                                userLoginTask = this
                            )
                        )
                        // Returning here skips the final onError. LoginResponseHandler then reads
                        // the token and the User from this response.
                        return
                    }
                }
            } catch (e: Exception) {
                presenter.mainExecutor.execute {
                    presenter.view?.showMessage("获取用户信息失败！尝试其它线路")
                }
            }
        }
        
        presenter.mainExecutor.execute {
            presenter.view?.onError("获取用户信息失败")
        }
    }
}
