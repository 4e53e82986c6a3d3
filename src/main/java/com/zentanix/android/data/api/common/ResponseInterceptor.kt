package com.zentanix.android.data.api.common

import android.content.Context
import android.content.Intent
import android.support.v4.content.LocalBroadcastManager
import com.zentanix.android.AppConstants
import com.zentanix.android.di.qualifier.ApplicationContext
import java.net.HttpURLConnection
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Watches the answers: when the server refuses the token (HTTP 401), it broadcasts
 * AppConstants.actionTokenChanged in the app, so that the session is ended and the user logs in
 * again. The answer itself goes on to the caller unchanged.
 */
class ResponseInterceptor @Inject constructor(@ApplicationContext private val context: Context) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(AppConstants.actionTokenChanged))
        }
        return response
    }
}
