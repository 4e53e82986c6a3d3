/*
 * Sits in an OkHttp chain and, unless the level is NONE, logs the request line, lets the call
 * proceed while timing it, then logs the response line with the elapsed milliseconds. The level
 * starts at NONE and is changed only through setLevel, which returns the interceptor so it can be
 * set where it is built.
 */
package com.zentanix.android.data.api.common

import com.zentanix.android.util.Logger
import java.nio.charset.Charset
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okio.Buffer

/**
 * Writes each call to the app's log: BASIC the request and response lines, HEADERS also their
 * headers, BODY also their bodies when they are text.
 */
class HttpLoggingInterceptor : Interceptor {

    /**
     * The order of the constants matters: the >= checks below rely on NONE < BASIC < HEADERS <
     * BODY.
     */
    enum class Level {
        NONE,
        BASIC,
        HEADERS,
        BODY
    }

    var level: Level = Level.NONE
        private set

    fun setLevel(level: Level): HttpLoggingInterceptor {
        this.level = level
        return this
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (level == Level.NONE) {
            return chain.proceed(request)
        }
        Logger.log("--> ${request.method()} ${request.url()}")
        if (level >= Level.HEADERS) {
            Logger.log(request.headers().toString())
        }
        val requestBody = request.body()
        // A body of any non-text type, or no body at all, is skipped; a text body is written into
        // a separate Buffer and read back as UTF-8.
        if (level == Level.BODY && requestBody != null && isText(requestBody.contentType())) {
            val buffer = Buffer()
            requestBody.writeTo(buffer)
            Logger.log(buffer.readString(Charset.forName("UTF-8")))
        }
        val start = System.nanoTime()
        val response = chain.proceed(request)
        // Nanoseconds over 1,000,000 give whole milliseconds, truncated: 2,500,000 ns logs as 2ms.
        val tookMs = (System.nanoTime() - start) / 1000000
        Logger.log("<-- ${response.code()} ${response.message()} ${response.request().url()} (${tookMs}ms)")
        if (level >= Level.HEADERS) {
            Logger.log(response.headers().toString())
        }
        if (level == Level.BODY && isText(response.body()?.contentType())) {
            // peekBody copies at most MAX_BODY_LOG bytes (64 × 1024 = 65,536), so the caller can
            // still read the whole body from the returned response.
            Logger.log(response.peekBody(MAX_BODY_LOG).string())
        }
        return response
    }

    private fun isText(type: MediaType?): Boolean {
        return type != null && (type.type() == "text" || type.subtype().contains("json") || type.subtype() == "x-www-form-urlencoded")
    }

    companion object {
        private const val MAX_BODY_LOG = 64 * 1024L
    }
}
