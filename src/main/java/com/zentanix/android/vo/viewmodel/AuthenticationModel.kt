/*
 * Tracks where the user stands in setup and login, and keeps the current user, their level, paid
 * services and an eye-mode timer in LiveData. checkAuthState walks intro, login, user type and
 * level to post one AuthenticationState; login, cache clearing, session reset and a first level
 * all end in it. Eye mode chains two CountDownTimers: a 15-minute session timer turns it on and
 * starts a 5-minute timer whose end turns it off and restarts the session.
 */
package com.zentanix.android.vo.viewmodel

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.os.CountDownTimer
import android.text.TextUtils
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.InAppService
import com.zentanix.android.data.api.model.User
import com.zentanix.android.data.api.model.UserInAppService
import com.zentanix.android.data.api.model.UserLevel
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.db.DbHelper
import com.zentanix.android.data.prefs.PreferencesHelper
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.repository.UserRepository
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject
import retrofit2.Call

class AuthenticationModel @Inject constructor(
    val appExecutors: AppExecutors,
    val apiHelper: ApiHelper,
    val dbHelper: DbHelper,
    val preferencesHelper: PreferencesHelper)
    : ViewModel(){


    var sessionTimer: CountDownTimer? = null
    var pollTimer: CountDownTimer? = null
    fun startSessionTimer() {
        sessionTimer?.cancel()
        // 15 * 60000L = 900000 ms with 1 s ticks that do nothing; the timer is built on every call
        // even when it is not started below.
        sessionTimer = object : CountDownTimer(15 * 60000L, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                eyeModeEnabled.value = true
                startLoginTimer()
            }
        }
        // Starts only while the saved preference is on and eye mode is not already active, so a
        // null or false value both count as inactive.
        if (preferencesHelper.saveEyeMode && eyeModeEnabled.value != true) {
            sessionTimer?.start()
        }
    }

    private fun startLoginTimer() {
        val interval = 300000  // 5 min
        val step = 1000
        pollTimer = object : CountDownTimer(interval.toLong(), step.toLong()) {
            override fun onTick(millisUntilFinished: Long) {
                // Rounds to whole seconds in milliseconds: 299400 ms left gives 299.4, rounds to
                // 299, posts 299000.
                remainingTime.value =
                    (Math.round(millisUntilFinished / step.toFloat()) * step.toLong())
            }

            override fun onFinish() {
                resetSession()
            }
        }
        pollTimer?.start()
    }

    fun resetSession() {
        eyeModeEnabled.value = false
        pollTimer?.cancel()
        // startSessionTimer checks the preference again, so once eye mode is switched off no new
        // countdown starts.
        startSessionTimer()
    }

    fun cancelSessionTimer() {
        sessionTimer?.cancel()
    }

    override fun onCleared() {
        sessionTimer?.cancel()
        pollTimer?.cancel()
        super.onCleared()
    }

    fun setEyeMode(enabled: Boolean) {
        // resetSession starts a countdown under the old preference, so it is cancelled before the
        // new value is saved and restarted only when enabled.
        resetSession()
        cancelSessionTimer()
        eyeModeEnabled.value = false
        preferencesHelper.saveEyeMode = enabled
        if (enabled) {
            startSessionTimer()
        }
    }

    /**
     * The states checkAuthState can post, in the order it tests them: intro not viewed, not logged
     * in, no user type, no user level, fully set up.
     */
    enum class AuthenticationState {
        FIRST_OPEN,
        NOT_LOGGED_IN,
        NOT_SET_USER_TYPE,
        NOT_SET_USER_LEVEL,
        HAS_LOGGED
    }

    val authState = MutableLiveData<AuthenticationState>()

    // EyeMode
    val eyeModeEnabled = MutableLiveData<Boolean>()

    // EyeMode remaining time
    val remainingTime = MutableLiveData<Long>()

    // 用户的等级
    val userLevel = MutableLiveData<UserLevel?>()

    // 付费服务列表
    val inAppServices = MutableLiveData<ArrayList<InAppService>>()

    private val userRepository = UserRepository(
        appExecutors,
        dbHelper,
        preferencesHelper)

    public fun refreshAuthState() {
        checkAuthState()
    }

    public fun clearCacheAndRefresh() {
        // Records the intro as viewed before checking, so the check moves past FIRST_OPEN.
        userRepository.markIntroViewed()
        checkAuthState()
    }

    fun loginUser(user: User) {
        // The state is only checked again when saving succeeded; a failed save posts nothing.
        userRepository.saveUser(user) { success ->
            if (success) {
                checkAuthState()
            }
        }
    }

    fun updateUser2(newUser: User?) {
        // Ignores null and users whose id differs from the one in memory; the database write runs
        // on the disk thread before the new user is posted.
        if (newUser != null && user.value?.userid == newUser.userid) {
            appExecutors.diskIO().execute {
                dbHelper.updateUser(newUser)
                user.postValue(newUser)
            }
        }
    }

    fun updateUserLevel(level: UserLevel) {
        val loggedUser = user.value
        if (loggedUser != null) {
            val oldLevel = userRepository.preferencesHelper.getUserLevel(loggedUser.userid)
            userRepository.preferencesHelper.setUserLevel(loggedUser.userid, level)
            userLevel.postValue(level)
            // Only a first level can move the state from NOT_SET_USER_LEVEL to HAS_LOGGED; a later
            // change skips the recheck.
            if(oldLevel == null){
                checkAuthState()
            }
        }
    }

    val user = MutableLiveData<User?>()

    private fun checkAuthState() {
        // When loadCurrentUser returns null nothing is posted and authState keeps its old value.
        if (userRepository.isIntroViewed()) {
            userRepository.isLoggedIn { logged ->
                if (logged) {
                    userRepository.loadCurrentUser { userObj ->
                        if (userObj != null) {
                            user.postValue(userObj)
                            // 检测用户设置（用户类型，用户等级）
                            if (TextUtils.isEmpty(userObj.usertypeid) || userObj.usertypeid == "0") {
                                authState.postValue(AuthenticationState.NOT_SET_USER_TYPE)
                            }else {
                                val userLevel = userRepository.preferencesHelper.getUserLevel(userObj.userid)
                                this@AuthenticationModel.userLevel.postValue(userLevel)
                                if (userLevel == null) {
                                    authState.postValue(AuthenticationState.NOT_SET_USER_LEVEL)
                                } else {
                                    authState.postValue(AuthenticationState.HAS_LOGGED)
                                }
                            }
                        }
                    }
                } else {
                    authState.postValue(AuthenticationState.NOT_LOGGED_IN)
                }
            }
        } else {
            // Set with value rather than postValue, so this branch must run on the main thread and
            // observers see it at once.
            authState.value = AuthenticationState.FIRST_OPEN
        }
    }

    fun loadInAppServices() {
        // Without a user there is no id to key the cached list, so inAppServices keeps its value.
        if (user.value == null) return
        object : NetworkBoundResource<UserInAppService?, ArrayList<InAppService>>(appExecutors) {
            override fun saveCallResult(item: ArrayList<InAppService>) {
                // Cached per user id, with "0" if the user is gone, together with the save time
                // that shouldFetch reads.
                preferencesHelper.setUserInAppService(
                    user.value?.userid ?: "0",
                    UserInAppService().apply {
                        updateTime = System.currentTimeMillis()
                        services = item
                    }
                )
            }

            override fun shouldFetch(data: UserInAppService?): Boolean {
                val sdf = SimpleDateFormat("yyyyMMdd")
                // Compares calendar days, not elapsed time: no cache gives updateTime 0, an epoch
                // date that never matches today, so it fetches; a list saved earlier the same day
                // is reused, one saved before midnight is fetched again after it.
                val date1 = sdf.format(Date(data?.updateTime ?: 0))
                val date2 = sdf.format(System.currentTimeMillis())
                return date1 != date2
            }

            override fun loadFromDb(): UserInAppService? {
                return preferencesHelper.getUserInAppService(user.value?.userid ?: "0")
            }

            override fun createCall(): Call<ApiResponse<ArrayList<InAppService>>> {
                return apiHelper.fetchUserInAppService()
            }
        }.asLiveData().observeForever { resource ->
            val services = resource?.data?.services ?: ArrayList()
            // A null resource or missing services posts an empty list rather than null.
            inAppServices.postValue(services)
        }
    }

    fun loadUserInfo() {
        // fetchedUser holds the fetched user in memory only. saveCallResult fills it, loadFromDb returns
        // it, and shouldFetch always fetches.
        var fetchedUser: User? = null
        object : NetworkBoundResource<User?, User>(appExecutors) {
            override fun saveCallResult(item: User) {
                fetchedUser = item
            }

            override fun loadFromDb(): User? {
                return fetchedUser
            }

            override fun createCall(): Call<ApiResponse<User>> {
                return apiHelper.getUserInfo()
            }

            override fun shouldFetch(data: User?): Boolean {
                return true
            }

        }.asLiveData().observeForever { resource ->
            val newUser = resource?.data
            // A fetched user whose id differs from the one in memory is dropped.
            if (newUser != null && user.value?.userid == newUser.userid) {
                // The day's points and quotas are kept on the device, not by the server: the
                // fetched user keeps those of the user in memory.
                user.value?.let { newUser.localpoint = it.localpoint; newUser.word_count = it.word_count; newUser.ai_learn_count = it.ai_learn_count; newUser.pattern_count = it.pattern_count; newUser.question_count = it.question_count }
                // The database is written on the disk thread first; postValue then hands the user
                // to the main thread.
                appExecutors.diskIO().execute {
                    dbHelper.updateUser(newUser)
                    user.postValue(newUser)
                }
            }
        }
    }

    fun resetAuthState() {
        userRepository.clearSession()
        checkAuthState()
    }
}
