/*
 * Retrofit callback that treats a transport failure and a non-success HTTP status alike, deleting
 * any existing target file on a background thread via doAsync. A successful response body is
 * handed to AudioDownloadHandler, which runs as a task through the fragment's doAsync.
 */
package com.zentanix.android.ui.textbook

import android.content.Context
import android.graphics.drawable.Drawable
import okhttp3.ResponseBody
import org.jetbrains.anko.doAsync
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File

/**
 * Download callback; hands a successful response to [AudioDownloadHandler]
 * and removes the local file when the download fails.
 */
class AudioDownloadCallback(
    val file: File,
    val context: Context,
    val fragment: UnitWordFragment,
    val url: String,
    val drawable: Drawable?
) : Callback<ResponseBody> {

    override fun onFailure(call: Call<ResponseBody>, e: Throwable?) {
        if (file.exists()) {
            doAsync {
                file.delete()
            }
        }
    }

    override fun onResponse(
        call: Call<ResponseBody>,
        response: Response<ResponseBody>
    ) {
        if (response.isSuccessful) {
            fragment.doAsync(task = AudioDownloadHandler(file, context, fragment, response))
        } else {
            // An error status is handled the same way as onFailure, and the existence check means
            // no background task is scheduled when there is no file.
            if (file.exists()) {
                doAsync {
                    file.delete()
                }
            }
        }
    }


}
