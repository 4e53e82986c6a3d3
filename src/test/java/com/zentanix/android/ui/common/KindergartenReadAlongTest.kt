package com.zentanix.android.ui.common

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zentanix.android.apiserver.ApiServer
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.AppApiHelper
import com.zentanix.android.data.api.common.HeaderInterceptor
import com.zentanix.android.data.api.model.FollowEvaluation
import com.zentanix.android.data.api.model.TextSrt
import com.zentanix.android.data.prefs.AppPreferencesHelper
import com.zentanix.android.di.module.AppModule
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The kindergarten lesson and read-along calls against the server stand-in, made as the screens make them: a
 * lesson's clips by id (YoungLessonFragment), the read-along evaluation (YoungWordFollowReadFragment), the practice
 * history it hands in, and the weak words those scores leave (YoungWordFollowReadModeSelectFragment). The app names
 * https hosts for the last three; the stand-in serves http, so the test calls the same paths over http.
 */
@RunWith(RobolectricTestRunner::class)
class KindergartenReadAlongTest {

    companion object {
        private lateinit var server: ApiServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = ApiServer.startForTests()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
        }
    }

    private val context = RuntimeEnvironment.getApplication()
    private val module = AppModule()
    private val prefs = AppPreferencesHelper(context, module.providePreferenceName())
    private val api: ApiHelper = module.provideApiHelper(AppApiHelper(module.provideApiService(module.provideOkHttpClient(
        module.provideHeaderInterceptor(HeaderInterceptor(context, prefs)), module.provideHttpLoggingInterceptor(), context))))

    private fun signIn(mobile: String): String {
        api.getVerifyCode(mobile).execute()
        val user = api.mobileLogon(mobile, server.verifyCode(mobile)).execute().body()!!.data!!
        prefs.currentUserId = user.userid
        prefs.accessToken = user.token
        return user.userid
    }

    /** The parts YoungWordFollowReadFragment hands in after a word is scored. */
    private fun practice(wordId: String, score: Int) = MultipartBody.Builder()
            .addFormDataPart("useranswerfile", "temp.mp3", RequestBody.create(MediaType.parse("multipart/form-data"), ByteArray(16)))
            .addFormDataPart("unitCode", "0")
            .addFormDataPart("idInChapter", "0")
            .addFormDataPart("practicetypeid", "1")
            .addFormDataPart("materialid", wordId)
            .addFormDataPart("userscore", score.toString())
            .build().parts()

    @Test
    fun lessonClipsComeInTheOrderAskedWithTheirScript() {
        signIn("13800000057")
        val clips = api.getClipListByIds("5102,9999,5101").execute().body()!!.data!!
        assertEquals(listOf(5102, 5101), clips.map { it.clipid })
        val script: ArrayList<TextSrt> = Gson().fromJson(clips[0].textjson, object : TypeToken<ArrayList<TextSrt>>() {}.type)
        assertEquals(listOf("Hello, I am Tom.", "Nice to meet you."), script.map { it.englishtext })
    }

    @Test
    fun aRecordingIsScoredAndTheLowScoresBecomeWeakWords() {
        val userid = signIn("13800000058")

        val recording = RequestBody.create(MediaType.parse("application/octet-stream"), ByteArray(4096))
        val evaluation = Gson().fromJson(
                api.postAudioFile("http://ai.service.example/stt", recording, "cat", "uuid-1", "2003").execute().body()!!.string(),
                FollowEvaluation::class.java)
        assertEquals(8, evaluation.score)
        val tap = RequestBody.create(MediaType.parse("application/octet-stream"), ByteArray(10))
        assertEquals(2, Gson().fromJson(api.postAudioFile("http://ai.service.example/stt", tap, "cat", "uuid-2", "2003")
                .execute().body()!!.string(), FollowEvaluation::class.java).score)

        assertEquals(true, api.submitBookPracticeHistory(practice("2003", 20)).execute().body()!!.isSucceed)
        api.submitBookPracticeHistory(practice("2001", 90)).execute()
        api.submitBookPracticeHistory(practice("2004", 50)).execute()

        val weak = api.getWeakLinkWords("http://api.word-park.example//api/KinderGarden/GetWeakLinksWords/$userid").execute().body()!!.data!!
        assertEquals(listOf("cat" to 20, "dog" to 50), weak.map { it.word to it.score })

        // a better reading of the word takes it off the list
        api.submitBookPracticeHistory(practice("2003", 80)).execute()
        val after = api.getWeakLinkWords("http://api.word-park.example//api/KinderGarden/GetWeakLinksWords/$userid").execute().body()!!.data!!
        assertEquals(listOf("dog"), after.map { it.word })
    }
}
