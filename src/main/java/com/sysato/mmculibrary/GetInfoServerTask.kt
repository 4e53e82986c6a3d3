/*
 * Runs in the background, fetching the server list from the presenter's meetApiService with the
 * arguments INFO and CHN through a blocking call, then reports on the main-thread executor. A
 * successful body passes its data list to the run callback. An HTTP failure, a failed body or an
 * exception closes the view through onClosed with a message.
 */
package com.sysato.mmculibrary

import com.sysato.mmculibrary.model.ServerEntry

class GetInfoServerTask(
    private val presenter: ClassDetailContract.ClassDetailPresenterImpl,
    private val run: (infoServerEntryList: List<ServerEntry>) -> Unit)
    : Runnable {
    override fun run() {
        try {
            val call = presenter.meetApiService.getServerList("INFO", "CHN")
            // execute blocks, so this task must not run on the main thread.
            val response = call.execute()
            presenter.mainThread.execute {
                if (response.isSuccessful) {
                    val body = response.body()
                    // A successful response with a null body ends the session through onClosed.
                    if (body != null) {
                        if (body.isSucceed) {
                            presenter.view?.showMessage("获取INFO服务器信息成功")
                            // data is asserted non-null here.
                            val infoServerEntryList = body.data!!
                            run.invoke(infoServerEntryList)
                        }
                        else {
                            presenter.view?.onClosed("获取INFO服务器信息失败：" + body.message)
                        }
                    }
                    else {
                        presenter.view?.onClosed("获取INFO服务器信息失败：" + response.message())
                    }
                }
                else {
                    presenter.view?.onClosed("获取INFO服务器信息失败：" + response.message())
                }
            }
        } catch (ex: Exception) {
            // Covers exceptions from building and executing the call; the posted block above runs
            // later and is outside this catch.
            presenter.mainThread.execute { presenter.view?.onClosed("获取INFO服务器信息失败：" + ex.message) }
        }
    }
}
