/*
 * Hosts a BaseFragment subclass in a minimal activity and gives it view models built from real
 * helpers. These are an in-memory Room database, preferences under a test-only name, and executors
 * that run every task on the calling thread. Tests set the user on the activity-scoped
 * AuthenticationModel and check how the screen reacts: service checks, repeat flags and back-stack
 * navigation.
 */
package com.zentanix.android.ui.common

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.arch.persistence.room.Room
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zentanix.android.R
import com.zentanix.android.data.api.AppApiHelper
import com.zentanix.android.data.api.model.InAppService
import com.zentanix.android.data.api.model.InAppServiceMode
import com.zentanix.android.data.api.model.User
import com.zentanix.android.data.api.model.UserInAppService
import com.zentanix.android.data.api.service.ApiService
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.db.AppDbHelper
import com.zentanix.android.data.db.common.AppDatabase
import com.zentanix.android.data.prefs.AppPreferencesHelper
import com.zentanix.android.ui.classsync.ClassSynchronizationModel
import com.zentanix.android.vo.viewmodel.AuthenticationModel
import java.util.concurrent.Executor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit

/** BaseFragment in a small host activity (MainActivity is not in the build yet), with the app's models. */
@RunWith(RobolectricTestRunner::class)
class BaseFragmentTest {

    /**
     * The theme is set before super.onCreate, and activity_main supplies the main_content
     * container the tests add screens to.
     */
    class HostActivity : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
            setContentView(R.layout.activity_main)
        }
    }

    /**
     * Calls super first, then records each user change as (userid, repeated) so the tests can
     * compare the whole sequence.
     */
    class Screen : BaseFragment() {
        val users = ArrayList<Pair<String, Boolean>>()

        /**
         * A bare FrameLayout, so only BaseFragment's own behaviour is under test.
         */
        override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View =
                FrameLayout(container.context)

        override fun onUserChanged(user: User, repeated: Boolean) {
            super.onUserChanged(user, repeated)
            users.add(user.userid to repeated)
        }
    }

    private val context = RuntimeEnvironment.getApplication()
    private val prefs = AppPreferencesHelper(context, "base_fragment_test_pref")
    /**
     * Runs each task inline, so database and model work finishes before the next statement of a
     * test.
     */
    private val direct = Executor { it.run() }
    private val executors = AppExecutors(direct, direct, direct)
    /**
     * Main-thread queries must be allowed because the direct executor runs them on the test
     * thread.
     */
    private val dbHelper = AppDbHelper(Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build())
    private val api = AppApiHelper(Retrofit.Builder().baseUrl("http://127.0.0.1/").build().create(ApiService::class.java))

    /**
     * Builds only the two models listed; any other class throws with its name, so an unexpected
     * model request fails at once.
     */
    private val factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
            AuthenticationModel::class.java -> AuthenticationModel(executors, api, dbHelper, prefs)
            ClassSynchronizationModel::class.java -> ClassSynchronizationModel(executors, dbHelper, prefs)
            else -> throw IllegalArgumentException(modelClass.name)
        } as T
    }

    private val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
    /**
     * The tests set this model's user and expect the screen to see it, which holds only if the
     * screen gets the same activity-scoped instance.
     */
    private val auth = ViewModelProviders.of(activity, factory)[AuthenticationModel::class.java]

    /**
     * A new Screen has neither the factory nor the preferences, so both are set before it is
     * attached.
     */
    private fun screen() = Screen().apply {
        viewModelFactory = factory
        preferencesHelper = prefs
    }

    private fun open(): Screen {
        val screen = screen()
        // commitNow makes the view exist when open returns.
        activity.supportFragmentManager.beginTransaction().add(R.id.main_content, screen).commitNow()
        return screen
    }

    @Test
    fun paidServiceIsOpenOnlyToAUserWhoseStoredServicesHoldIt() {
        val screen = open()
        val scene = InAppServiceMode.SCENE.inapp_service_id
        // Four cases: with no user the check is false, and with user 7 but nothing stored it stays
        // false. After storing a service with the scene id it turns true, while IPA, which is
        // absent from the stored list, stays false.
        assertFalse(screen.checkService(scene, false))

        auth.user.value = User("7")
        assertFalse(screen.checkService(scene, false))

        prefs.setUserInAppService("7", UserInAppService().apply {
            services = arrayListOf(InAppService().apply { inapp_service_id = scene; user_id = 7 })
        })
        assertTrue(screen.checkService(scene, false))
        assertFalse(screen.requireService(InAppServiceMode.IPA.inapp_service_id))
    }

    @Test
    fun userReachesTheScreenMarkedAsRepeatOnlyForTheSameUser() {
        val screen = open()
        auth.user.value = User("7")
        auth.user.value = User("7")
        auth.user.value = User("8")
        // The same userid a second time arrives with repeated set to true, and a different userid
        // resets it to false.
        assertEquals(listOf("7" to false, "7" to true, "8" to false), screen.users)
    }

    @Test
    fun addedScreenLiesOverTheCurrentOneUntilBack() {
        val screen = open()
        val next = screen()
        screen.addFragmentToBackStack(next, "next")
        // addFragmentToBackStack only queues the transaction, so it is run here before the
        // container is read.
        activity.supportFragmentManager.executePendingTransactions()
        assertSame(next, activity.supportFragmentManager.findFragmentById(R.id.main_content))

        // Back pops the added entry, and the first screen returns to the container.
        activity.onBackPressed()
        activity.supportFragmentManager.executePendingTransactions()
        assertSame(screen, activity.supportFragmentManager.findFragmentById(R.id.main_content))
    }
}
