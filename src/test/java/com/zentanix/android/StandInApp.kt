package com.zentanix.android

import android.arch.lifecycle.LiveData
import android.arch.persistence.room.Room
import android.os.Looper
import com.zentanix.android.apiserver.ApiServer
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.AppApiHelper
import com.zentanix.android.data.api.common.HeaderInterceptor
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.db.AppDbHelper
import com.zentanix.android.data.db.common.AppDatabase
import com.zentanix.android.data.prefs.AppPreferencesHelper
import com.zentanix.android.di.module.AppModule
import com.zentanix.android.vo.Resource
import com.zentanix.android.vo.Status
import com.zentanix.android.vo.viewmodel.AuthenticationModel
import java.lang.reflect.Proxy
import java.util.concurrent.Executor
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * For tests under Robolectric: the app's data layer as AppModule builds it, pointed at the server stand-in, with
 * executors that run at once, an in-memory database, and views that record what presenters tell them.
 */
class StandInApp(private val server: ApiServer) {
    val context = RuntimeEnvironment.getApplication()
    private val module = AppModule()
    val prefs = AppPreferencesHelper(context, module.providePreferenceName())
    val api: ApiHelper = module.provideApiHelper(AppApiHelper(module.provideApiService(module.provideOkHttpClient(
        module.provideHeaderInterceptor(HeaderInterceptor(context, prefs)), module.provideHttpLoggingInterceptor(), context))))
    private val direct = Executor { it.run() }
    val executors = AppExecutors(direct, direct, direct)
    val database: AppDatabase = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
    val db = AppDbHelper(database)

    /** Signs a new user in by verify code, as the first-run screens do; the session goes out with each later call. */
    fun signIn(mobile: String): String {
        api.getVerifyCode(mobile).execute()
        val user = api.mobileLogon(mobile, server.verifyCode(mobile)).execute().body()!!.data!!
        AuthenticationModel(executors, api, db, prefs).loginUser(user)
        return user.userid
    }

    /** What the views were told, in order: the method's name and its arguments. */
    val calls = mutableListOf<Pair<String, List<Any?>>>()

    inline fun <reified V> view(): V = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(V::class.java)) { _, method, args ->
        calls.add(method.name to (args?.toList() ?: emptyList()))
        if (method.returnType == Boolean::class.javaPrimitiveType) false else null
    } as V

    /** The first of these calls a view gets (its arguments), waiting for the server's reply; clears the record. */
    fun waitFor(name: String): List<Any?> {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            calls.firstOrNull { it.first == name }?.let { calls.clear(); return it.second }
            Thread.sleep(50)
        }
        throw AssertionError("no $name in $calls")
    }

    /** The resource once it has loaded (or failed). */
    fun <T> await(live: LiveData<Resource<T>>): Resource<T> {
        live.observeForever { }
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            live.value?.takeIf { it.status != Status.LOADING }?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("still loading: ${live.value}")
    }
}
