/*
 * Closes the view once every candidate server failed or none existed.
 */
package com.sysato.mmculibrary

class ServerAuthInfoFailedTask(private val task :ServerAuthInfoTask):Runnable{
    override fun run() {
        task.presenter.view?.onClosed("获取WebRTC信息失败!")
    }
}
