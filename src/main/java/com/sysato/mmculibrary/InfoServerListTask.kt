/*
 * Fetches the INFO server list from the meet API with a blocking call, so it must run off the main
 * thread. It posts the response to InfoServerListResponseTask on the main thread; a thrown
 * exception closes the view with its message instead.
 */
package com.sysato.mmculibrary

import com.sysato.mmculibrary.ApiResponse.RootApiResponse
import com.sysato.mmculibrary.model.User

class InfoServerListTask(
    val presenter: ClassDetailContract.ClassDetailPresenterImpl,
    val apiResponse: RootApiResponse<User>,
    val parent: UserLoginResultTask
) : Runnable {
    override fun run() {
        try {
            val infoServerListResponse =
                presenter.meetApiService.getServerList("INFO", "CHN").execute()
            presenter.mainThread.execute(
                InfoServerListResponseTask(
                    this,
                    infoServerListResponse
                )
            )
        } catch (e: Exception) {
            presenter.mainThread.execute(Runnable { presenter.view?.onClosed("获取INFO服务器信息失败：" + e.message) })
        }
    }
}
