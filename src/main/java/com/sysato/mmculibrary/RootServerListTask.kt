/*
 * Fetches the ROOT server list with a blocking call and posts the response to
 * RootServerListResponseTask on the main thread. An exception closes the view with its message
 * instead.
 */
package com.sysato.mmculibrary

/**
 * 获取ROOT服务器列表任务
 */
class RootServerListTask(
    val presenter: ClassDetailContract.ClassDetailPresenterImpl,
    val owner: ClassDetailContract.ClassDetailPresenterImpl,
    val userName: String,
    val roomId: String
) : Runnable {
    override fun run() {
        try {
            val response = presenter.meetApiService.getServerList("ROOT", "CHN").execute()
            presenter.mainThread.execute(RootServerListResponseTask(this, response))
        } catch (e: Exception) {
            presenter.mainThread.execute(Runnable { presenter.view?.onClosed("获取ROOT服务器信息失败：${e.message}") })
        }
    }
}
