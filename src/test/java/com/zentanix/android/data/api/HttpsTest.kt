package com.zentanix.android.data.api

import com.zentanix.android.StandInApp
import com.zentanix.android.apiserver.ApiServer
import okhttp3.MediaType
import okhttp3.RequestBody
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's https calls, through AppModule's OkHttp and Retrofit, reach the stand-in for its server (its own certificate). */
@RunWith(RobolectricTestRunner::class)
class HttpsTest {

    companion object {
        private lateinit var server: ApiServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // One server serves every test in the class, and each test builds its own client
            // around it.
            server = ApiServer.startForTests()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
        }
    }

    @Test
    fun httpsCallsOnBothPortsAreAnswered() {
        val api = StandInApp(server).api

        // Retrofit gives a non-null body only for a 2xx answer, so the !! fails the test on any
        // other status.
        val subjects = api.universityJson("https://api.learning.example/api/university/getjson?name=video-Figure").execute().body()!!
        assertTrue(subjects.isSucceed)
        assertEquals("Marie Curie", subjects.data!![0].pacakge_tilte_eng)

        val recording = RequestBody.create(MediaType.parse("application/octet-stream"), ByteArray(2048))
        val speech = api.postAudioFile("https://ai.service.example:8080/stt", recording, "apple", "uuid-1", "1").execute()
        // The raw body is read as a string, so the match is on the exact JSON text, quotes
        // included.
        assertTrue(speech.body()!!.string().contains("\"words\":\"apple\""))
    }
}
