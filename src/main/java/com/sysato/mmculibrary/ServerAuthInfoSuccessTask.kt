/*
 * Shows a success message, then passes only the first auth info entry to the callback; a null or
 * empty list skips the callback.
 */
package com.sysato.mmculibrary

import com.sysato.mmculibrary.model.ServerAuthInfo

class ServerAuthInfoSuccessTask(private val response:ApiResponse.RootApiResponse<ArrayList<ServerAuthInfo>>,
                                private val task : ServerAuthInfoTask):Runnable{
    override fun run() {
        task.presenter.view?.showMessage("获取WebRTC信息成功")
        response.data?.let{
            it.firstOrNull()?.let{task.block(it)}
        }
    }
}
