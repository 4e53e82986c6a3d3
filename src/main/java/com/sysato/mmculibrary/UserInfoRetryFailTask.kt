/*
 * Tells the view one entry threw and another line is tried.
 */
package com.sysato.mmculibrary

class UserInfoRetryFailTask(private val task : UserInfoTask):Runnable{
    override fun run() {
        task.presenter.view?.showMessage("获取用户信息失败！尝试其它线路")
    }
}
