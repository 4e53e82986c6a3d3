/*
 * Builds a throwaway OkHttp client whose second interceptor answers every request itself, with the
 * given status and a fixed JSON body, so ResponseInterceptor sees a real Response without any
 * network. A local broadcast receiver counts actionTokenChanged intents. Idling the main looper
 * after each call delivers any broadcast the interceptor queued before the count is read.
 */
package com.zentanix.android.data.api.common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.support.v4.content.LocalBroadcastManager
import com.zentanix.android.AppConstants
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A refused token ends the session: only a 401 answer is broadcast, and the answer still reaches the caller. */
@RunWith(RobolectricTestRunner::class)
class ResponseInterceptorTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Incremented by the receiver registered in the test, and starts at zero for each test
     * instance.
     */
    private var broadcasts = 0

    private fun call(status: Int): Response {
        val client = OkHttpClient.Builder()
            .addInterceptor(ResponseInterceptor(context))
            .addInterceptor { chain ->
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(status).message("m")
                    .body(ResponseBody.create(MediaType.parse("application/json"), """{"code":1,"message":"请先登录"}"""))
                    .build()
            }
            .build()
        val response = client.newCall(Request.Builder().url("http://127.0.0.1/API/Mobile.asmx/Micky_GetUserInfo").build()).execute()
        shadowOf(Looper.getMainLooper()).idle()
        return response
    }

    @Test
    fun unauthorizedAnswerBroadcastsTokenChange() {
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) {
                broadcasts++
            }
        }, IntentFilter(AppConstants.actionTokenChanged))

        // The 200 answer is closed at once because its body is never read, and the count must stay
        // 0.
        call(200).close()
        assertEquals(0, broadcasts)

        val refused = call(401)
        assertEquals(1, broadcasts)
        assertEquals(401, refused.code())
        // The body is read after the interceptor has run, so the assertion proves the interceptor
        // left it unconsumed for the caller.
        assertEquals("""{"code":1,"message":"请先登录"}""", refused.body()!!.string())
    }
}
