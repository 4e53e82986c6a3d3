/*
 * Shows a success message and passes the response's data, possibly null, to the callback.
 */
package com.sysato.mmculibrary

class ServerListSuccessTask(private val response: ApiResponse.RootApiResponse<*>,
                            private val task: ServerListTask) : Runnable{
    override fun run() {
        task.presenter.view?.showMessage("获取ServerList信息成功")
        task.block(response.data)
    }
}
