/*
 * Passes the response's data, possibly null, straight to the callback without any view message.
 */
package com.sysato.mmculibrary

class UserInfoByIdsSuccessTask(private val response:ApiResponse.RootApiResponse<*>,
                               private val task:UserInfoByIdsTask):Runnable{
    override fun run() {
        task.block(response.data)
    }
}
