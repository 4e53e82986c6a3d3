/*
 * Runs on the main executor after a successful login. It stores the login token as the view
 * model's session key and, if the response carries a User, submits InfoServerListTask to the
 * background executor with this handler and the response.
 */
package com.zentanix.android.ui.mmcu

import android.util.Log
import com.sysato.mmculibrary.ApiResponse
import com.sysato.mmculibrary.model.User

/**
 * Handler for login response
 */
class LoginResponseHandler(
    private val response: ApiResponse.RootApiResponse<*>,
    val userLoginTask: UserLoginTask
) : Runnable {
    override fun run() {
        userLoginTask.presenter.view?.showMessage("获取用户信息成功")
        Log.e("示例应用", "第二步获取用户token：")
        userLoginTask.rootHandler.rootTask.handlerPresenter.mmcuViewModel?.sessionKey = response.token
        
        // A null data stops the chain here, after the token is already stored and with no error
        // shown.
        val user = response.data as User?
        if (user != null) {
            val presenter = userLoginTask.rootHandler.rootTask.handlerPresenter
            presenter.view?.showMessage("正在获取INFO服务器信息")
            presenter.executor.execute(
                InfoServerListTask(presenter, response, this)
            )
        }
    }
}
