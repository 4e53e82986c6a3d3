/*
 * Closes the view after no entry returned a successful login reply.
 */
package com.sysato.mmculibrary

class UserInfoFailTask(private val task : UserInfoTask):Runnable{
    override fun run() {
        task.presenter.view?.onClosed("获取用户信息失败")
    }
}
