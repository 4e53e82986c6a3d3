/*
 * Closes the view with a failure text carrying the exception's message.
 */
package com.sysato.mmculibrary

class RootServerErrorTask(private val task: RootServerTask,
                          private val e: Exception) : Runnable{
    override fun run() {
        task.presenter.view?.onClosed("获取ROOT服务器信息失败："+e.message)
    }
}
