/*
 * Fetches the INFO server list with a blocking call and posts MeetInfoResponseHandler with the
 * reply to the main executor, or an onError message if an exception is thrown. It keeps the login
 * response and handler so the next step can reach the token and room id.
 */
package com.zentanix.android.ui.mmcu

import com.zentanix.android.ui.mmcu.MeetContract.MeetPresenter
import com.sysato.mmculibrary.ApiResponse

/**
 * Task to fetch INFO server list
 */
class InfoServerListTask(
    val presenter: MeetPresenter,
    val loginResponse: ApiResponse.RootApiResponse<*>,
    val loginHandler: LoginResponseHandler
) : Runnable {
    override fun run() {
        try {
            // execute() blocks until the reply arrives, which is why LoginResponseHandler submits
            // this task to presenter.executor.
            val response = presenter.meetApi
                .getServerList("INFO", "CHN")
                .execute()

            presenter.mainExecutor.execute(
                MeetInfoResponseHandler(
                    infoTask = this,
                    response = response
                )
            )
        } catch (e: Exception) {
            presenter.mainExecutor.execute {
                presenter.view?.onError("获取INFO服务器信息失败：" + e.message)
            }
        }
    }
}
