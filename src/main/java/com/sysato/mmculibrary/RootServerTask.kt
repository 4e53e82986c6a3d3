/*
 * Fetches the ROOT server list synchronously and hands the response or exception to
 * presenter.mainThread as a success or error task.
 */
package com.sysato.mmculibrary

class RootServerTask(val presenter: ClassDetailContract.ClassDetailPresenterImpl,
                     val block: (Any?)-> Unit) :Runnable {
    override fun run() {

        try {
            // Blocks until the reply arrives.
            val response = presenter.meetApiService.getServerList("ROOT","CHN").execute()
            presenter.mainThread.execute(RootServerSuccessTask(this,response))
        }catch (e:Exception){
            presenter.mainThread.execute(RootServerErrorTask(this,e))
        }
    }
}
