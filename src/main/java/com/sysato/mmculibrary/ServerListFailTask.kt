/*
 * Closes the view after no entry returned a successful server list.
 */
package com.sysato.mmculibrary

class ServerListFailTask(private val task: ServerListTask) :Runnable{
    override fun run() {
        task.presenter.view?.onClosed("获取ServerList信息失败!")
    }
}
