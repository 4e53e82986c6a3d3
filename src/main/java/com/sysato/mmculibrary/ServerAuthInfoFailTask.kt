/*
 * Tells the view one server threw and the next is tried.
 */
package com.sysato.mmculibrary

class ServerAuthInfoFailTask(private val task: ServerAuthInfoTask):Runnable{
    override fun run() {
        task.presenter.view?.showMessage("获取WebRTC信息失败！尝试其它线路")
    }
}
