/*
 * Handles a successful login on the main thread by storing the returned token on the owner
 * presenter. If the reply has user data, it then starts InfoServerListTask on the network executor
 * with the whole reply. That task's response handler later reads the token from it.
 */
package com.sysato.mmculibrary

import android.util.Log
import com.sysato.mmculibrary.ApiResponse.RootApiResponse
import com.sysato.mmculibrary.model.User

class UserLoginResultTask(
    private val apiResponse: RootApiResponse<User>,
    val parent: UserLoginTask
) : Runnable {
    override fun run() {
        parent.presenter.view?.showMessage("获取用户信息成功")
        val response: RootApiResponse<User> = apiResponse
        Log.e("米奇课堂", "第二步获取用户token")
        parent.parent.parent.owner.tokenString = response.token

        val user = response.data
        if (user != null) {
            val presenter = parent.parent.parent.owner
            presenter.view?.showMessage("正在获取INFO服务器信息")
            presenter.networkIO.execute(
                InfoServerListTask(
                    presenter,
                    response,
                    this
                )
            )
        }
    }
}
