/*
 * Drives AuthenticationModel through each routing state with working collaborators: preferences,
 * an in-memory Room database and a Retrofit API pointed at the local host. All three executors run
 * tasks on the calling thread, so refreshAuthState's work finishes at once. Only values set
 * through the main looper need it to be drained. The single test changes the shared prefs and
 * database step by step, so its assertions depend on their order.
 */
package com.zentanix.android.vo.viewmodel

import android.arch.persistence.room.Room
import android.os.Looper
import com.zentanix.android.data.api.AppApiHelper
import com.zentanix.android.data.api.model.User
import com.zentanix.android.data.api.model.UserLevel
import com.zentanix.android.data.api.service.ApiService
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.db.AppDbHelper
import com.zentanix.android.data.db.common.AppDatabase
import com.zentanix.android.data.prefs.AppPreferencesHelper
import com.zentanix.android.vo.viewmodel.AuthenticationModel.AuthenticationState
import java.util.concurrent.Executor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit

/** Where the app opens: the state MainActivity routes by, from the intro flag, the session and the stored user. */
@RunWith(RobolectricTestRunner::class)
class AuthenticationModelTest {

    private val context = RuntimeEnvironment.getApplication()
    private val prefs = AppPreferencesHelper(context, "auth_test_pref")
    /**
     * Main-thread queries must be allowed because the direct executor runs database reads on the
     * test thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
    private val dbHelper = AppDbHelper(db)
    private val direct = Executor { it.run() }
    private val api = AppApiHelper(Retrofit.Builder().baseUrl("http://127.0.0.1/").build().create(ApiService::class.java))
    private val model = AuthenticationModel(AppExecutors(direct, direct, direct), api, dbHelper, prefs)

    /**
     * Re-evaluates the state, then idles the main looper so that a value posted to authState lands
     * before it is read; returns null if nothing was set.
     */
    private fun state(): AuthenticationState? {
        model.refreshAuthState()
        shadowOf(Looper.getMainLooper()).idle()
        return model.authState.value
    }

    private fun logIn(type: String?) {
        // Storing the user and pointing currentUserId and accessToken at it makes a complete
        // session; the usertypeid then decides the state.
        val user = User("u1").apply { usertypeid = type; token = "t1" }
        dbHelper.upSertUser(user)
        prefs.currentUserId = user.userid
        prefs.accessToken = user.token
    }

    @Test
    fun authStateFollowsIntroSessionUserTypeAndLevel() {
        assertEquals(AuthenticationState.FIRST_OPEN, state())

        prefs.introViewed = true
        assertEquals(AuthenticationState.NOT_LOGGED_IN, state())

        // a session whose user is not in the database is no session
        prefs.currentUserId = "ghost"
        prefs.accessToken = "t0"
        assertEquals(AuthenticationState.NOT_LOGGED_IN, state())

        // Type "0" stops at the user type state; "30" later passes that check but stops at the
        // level state until a level is stored for u1.
        logIn("0")
        assertEquals(AuthenticationState.NOT_SET_USER_TYPE, state())

        logIn("30")
        assertEquals(AuthenticationState.NOT_SET_USER_LEVEL, state())

        prefs.setUserLevel("u1", UserLevel.JUNIOR)
        assertEquals(AuthenticationState.HAS_LOGGED, state())

        // The state is read without refreshing, so it shows what resetAuthState itself sets.
        model.resetAuthState()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AuthenticationState.NOT_LOGGED_IN, model.authState.value)
    }
}
