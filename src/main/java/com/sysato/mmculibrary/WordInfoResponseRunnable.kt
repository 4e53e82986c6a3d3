/*
 * On the main thread, reads the whole body once as text and hands it to succeed.
 */
package com.sysato.mmculibrary

import okhttp3.ResponseBody

import retrofit2.Response

class WordInfoResponseRunnable(
    private val response: Response<ResponseBody>,
    private val callback: WordInfoCallback,
    private val body: ResponseBody
) : Runnable{
    override fun run() {
        callback.succeed(body.string())
    }

}
