/*
 * Turns a finished ROOT server-list response into either a callback with its data list or a
 * closing failure message on the view.
 */
package com.sysato.mmculibrary

import retrofit2.Response

class RootServerSuccessTask(private val task: RootServerTask,
                            private val response : Response<*>): Runnable{
    override fun run() {
        if(response.isSuccessful){
            (response.body() as ApiResponse.MeetApiResponse<*>?)?.let{
                if(it.isSucceed){
                    // A null data field is passed on as an empty list.
                    task.block(it.data as ArrayList<*>? ?: arrayListOf<Any>())
                    task.presenter.view?.showMessage("获取ROOT服务器信息成功!")
                }else task.presenter.view?.onClosed("获取ROOT服务器信息失败："+it.message)
            }
        }else{
            task.presenter.view?.onClosed("获取ROOT服务器信息失败："+response.message())
        }
    }
}
