/*
 * Queries the classroom meeting info from each INFO server in the given order and stops at the
 * first success. Each attempt builds its own Retrofit client on the shared OkHttp client. A
 * success posts MeetInfoResultTask to the main thread, and when every entry fails the view is
 * closed.
 */
package com.sysato.mmculibrary

import com.sysato.mmculibrary.ApiResponse.RootApiResponse
import com.sysato.mmculibrary.ApiService.InfoApiService
import com.sysato.mmculibrary.model.MeetInfo
import com.sysato.mmculibrary.model.ServerEntry
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Locale

/**
 * 获取会议信息
 */
class InfoServerQueryTask(
    val presenter: ClassDetailContract.ClassDetailPresenterImpl,
    val serverEntries: List<ServerEntry>,
    val token: String,
    val meetId: String,
    val infoServerEntries: List<ServerEntry>,
    val parent: InfoServerListResponseTask
) : Runnable {
    override fun run() {
        for (index in serverEntries.indices) {
            val target = serverEntries[index]
            try {
                val currentResponse: Response<RootApiResponse<MeetInfo>> =
                    Retrofit.Builder()
                        .client(presenter.okHttpClient)
                        .baseUrl(target.serviceType.lowercase(Locale.getDefault())+ "://" + target.serviceAddr + ':' + target.servicePort)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                        .create(InfoApiService::class.java)
                        .getMeetInfo(token, meetId.toInt())
                        .execute()
                // A non-2xx reply or success false moves on to the next entry without a message.
                // Only exceptions show the retry message, and these include a non-numeric meetId
                // rejected by toInt.
                if (currentResponse.isSuccessful) {
                    val curr: RootApiResponse<MeetInfo>? = currentResponse.body()
                    if (curr != null && curr.success) {
                        presenter.mainThread.execute(
                            MeetInfoResultTask(
                                curr,
                                this
                            )
                        )
                        // Returning skips the final close, so exactly one outcome is posted.
                        return
                    }
                }
            } catch (e: Exception) {
                presenter.mainThread.execute(Runnable { presenter.view?.showMessage( "获取教室信息失败！尝试其它线路") })
            }
        }
        // 所有线路均失败
        presenter.mainThread.execute(Runnable { presenter.view?.onClosed("获取教室信息失败!") })
    }
}
