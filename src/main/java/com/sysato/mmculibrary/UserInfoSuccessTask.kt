/*
 * Shows a success message and hands the whole response, not just its data, to the callback.
 */
package com.sysato.mmculibrary

import com.sysato.mmculibrary.model.User

class UserInfoSuccessTask(private val response:ApiResponse.RootApiResponse<User>,
                          private val task:UserInfoTask) :Runnable{

    override fun run() {
        task.presenter.view?.showMessage("获取用户信息成功")
        task.block(response)
    }
}
