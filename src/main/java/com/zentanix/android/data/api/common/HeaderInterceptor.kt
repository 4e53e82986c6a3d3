package com.zentanix.android.data.api.common

import android.content.Context
import com.zentanix.android.BuildConfig
import com.zentanix.android.data.prefs.PreferencesHelper
import com.zentanix.android.di.qualifier.ApplicationContext
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the headers the server reads on every call: the logged-in user's token (none when logged
 * out), the install's uuid, the platform and the app version.
 */
class HeaderInterceptor @Inject constructor(
    @ApplicationContext private val context: Context,
    private val preferencesHelper: PreferencesHelper
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        preferencesHelper.accessToken?.let { builder.header("token", it) }
        builder.header("uuid", preferencesHelper.getUUID())
        builder.header("platform", BuildConfig.PLATFORM)
        builder.header("version", context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: BuildConfig.VERSION_NAME)
        return chain.proceed(builder.build())
    }
}
