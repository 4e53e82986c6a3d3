/*
 * The activity turns three streams of the shared AuthenticationModel into fragment changes:
 * authState picks the screen in showScreen, userLevel lays the kindergarten screen over the main
 * tabs in showYoungMode, and eyeModeEnabled shows or dismisses the eye-rest dialog. The splash
 * page lives in its own container until showSnackbar removes it. Version checks go out through
 * minePresenter and come back in onVersionLoaded. Every touch passes the swipe-back detector
 * first, and the MvpView calls are handed to the BaseFragment that is current in main_content.
 * What onCreate starts (presenter, session timer, receiver), onDestroy undoes.
 */
package com.zentanix.android.ui.common

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.content.LocalBroadcastManager
import android.support.v7.app.AlertDialog
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import com.sina.weibo.sdk.share.WbShareHandler
import com.zentanix.android.AppConstants
import com.zentanix.android.BuildConfig
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.AppVersion
import com.zentanix.android.data.api.model.SplashInfo
import com.zentanix.android.data.api.model.User
import com.zentanix.android.data.api.model.UserCenterItem
import com.zentanix.android.data.api.model.UserLevel
import com.zentanix.android.data.db.DbHelper
import com.zentanix.android.data.prefs.PreferencesHelper
import com.zentanix.android.ui.user.UserLevelSetFragment
import com.zentanix.android.ui.user.login.BindMobileFragment
import com.zentanix.android.ui.user.login.LoginContract
import com.zentanix.android.ui.user.login.LogonFragment
import com.zentanix.android.ui.user.login.SetUserPassWordFragment
import com.zentanix.android.ui.user.mine.MineContract
import com.zentanix.android.vo.viewmodel.AuthenticationModel
import com.zentanix.android.vo.viewmodel.AuthenticationModel.AuthenticationState
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The one activity: every screen is a fragment in R.id.main_content. The signed-in state decides
 * the first screen (intro, login, user type, level or the main tabs); the splash page lies over
 * it until it hands over, and the eye-rest dialog comes up when eye mode fires.
 */
class MainActivity : BaseActivity(), MineContract.MineView {

    @Inject
    lateinit var minePresenter: MineContract.MinePresenter

    @Inject
    lateinit var preferencesHelper: PreferencesHelper

    @Inject
    lateinit var dbHelper: DbHelper

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var loginPresenter: LoginContract.LoginMvpPresenter

    @Inject
    lateinit var apiHelper: ApiHelper

    var wbShareHandler: WbShareHandler? = null

    /**
     * Whether the running version check was asked for by the user, who is then told when the app
     * is up to date.
     */
    private var manualVersionCheck = false

    /**
     * Built with the same factory on this activity, so it is the instance
     * BaseFragment.getViewModel gives every screen.
     */
    private lateinit var authenticationModel: AuthenticationModel

    private lateinit var swipeBackDetector: GestureDetector

    /**
     * The server refused the session (ResponseInterceptor's broadcast): it ends, and the login
     * screen comes.
     */
    private val sessionRefusedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The receiver is registered only after authenticationModel is set in onCreate, so the
            // lateinit is filled when this runs.
            authenticationModel.resetAuthState()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme has to be set before super.onCreate and setContentView, or the views would be
        // inflated without it.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        wbShareHandler = WbShareHandler(this)
        // Attached before checkAppVersion calls the presenter further down, and detached in
        // onDestroy.
        minePresenter.attach(this)
        // Fed every touch in dispatchTouchEvent.
        swipeBackDetector = GestureDetector(this, SwipeBackListener())

        authenticationModel = ViewModelProviders.of(this, viewModelFactory)[AuthenticationModel::class.java]
        authenticationModel.authState.observe(this, Observer { state ->
            state?.let { showScreen(it) }
        })
        // A null level is not YOUNG, so it takes the kindergarten screen away if one is shown.
        authenticationModel.userLevel.observe(this, Observer { level ->
            showYoungMode(level)
        })
        // A null value counts as off and dismisses the dialog.
        authenticationModel.eyeModeEnabled.observe(this, Observer { enabled ->
            showEyeRest(enabled == true)
        })
        // Cancelled again in onDestroy.
        authenticationModel.startSessionTimer()
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(sessionRefusedReceiver, IntentFilter(AppConstants.actionTokenChanged))

        // After a recreation the fragment manager restores the splash page and the screens itself,
        // so adding them again would duplicate them; the checks and loads run once per fresh
        // start.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.splash_content, SplashPageFragment(), SPLASH_TAG)
                    .commit()
            authenticationModel.refreshAuthState()
            checkAppVersion(false)
            loadSplashInfo()
        }
    }

    /**
     * The splash adverts the next start shows (SplashPageFragment reads them from the preferences).
     */
    private fun loadSplashInfo() {
        // A failed call is ignored, so the next start shows the splash info stored before.
        apiHelper.getSplashInfo().enqueue(object : Callback<ApiResponse<ArrayList<SplashInfo>>> {
            override fun onResponse(call: Call<ApiResponse<ArrayList<SplashInfo>>>, response: Response<ApiResponse<ArrayList<SplashInfo>>>) {
                val body = response.body()
                // A null body (Retrofit's non-2xx case) gives a null code, which is not 0, so
                // nothing is stored.
                if (body?.code == 0) {
                    preferencesHelper.splashInfo = body.data
                }
            }

            override fun onFailure(call: Call<ApiResponse<ArrayList<SplashInfo>>>, t: Throwable) {
            }
        })
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(sessionRefusedReceiver)
        authenticationModel.cancelSessionTimer()
        minePresenter.detach()
        super.onDestroy()
    }

    /**
     * The screen for the signed-in state replaces every screen open before it.
     */
    private fun showScreen(state: AuthenticationState) {
        val current = supportFragmentManager.findFragmentById(R.id.main_content)
        val screen: Fragment = when (state) {
            // Each branch returns when the right screen is already current, so a repeated state
            // does not rebuild it.
            AuthenticationState.FIRST_OPEN -> if (current is SplashFragment) return else SplashFragment()
            AuthenticationState.NOT_LOGGED_IN -> if (current is LogonFragment) return else LogonFragment()
            AuthenticationState.NOT_SET_USER_TYPE -> if (current is SetUserPassWordFragment) return else SetUserPassWordFragment()
            AuthenticationState.NOT_SET_USER_LEVEL -> if (current is UserLevelSetFragment) return else UserLevelSetFragment()
            // The kindergarten screen also counts as signed in, since it sits on top of the main
            // tabs.
            AuthenticationState.HAS_LOGGED -> if (current is MainFragment || current is NewYoungFragment) return else MainFragment()
        }
        // Screens opened on top go first, so the replace leaves only the new screen and Back
        // cannot return to the old state.
        supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        supportFragmentManager.beginTransaction()
                .replace(R.id.main_content, screen)
                .commit()
        // The level may have arrived before MainFragment existed; applying it here covers that.
        showYoungMode(authenticationModel.userLevel.value)
    }

    /**
     * A kindergarten (YOUNG) user gets NewYoungFragment over the main tabs, which stay beneath it
     * and still refresh the daily quotas; another level takes it and the screens opened from it away.
     */
    private fun showYoungMode(level: UserLevel?) {
        // The replace above is only committed, not yet run; without this the MainFragment just
        // added would be missing from fragments and nothing would happen.
        supportFragmentManager.executePendingTransactions()
        // No main tabs (login or setup screens) means nothing to do; showScreen calls this again
        // once they exist.
        val main = supportFragmentManager.fragments.firstOrNull { it is MainFragment } ?: return
        val young = supportFragmentManager.findFragmentByTag(YOUNG_TAG)
        // The young == null check stops a repeated YOUNG value from stacking a second kindergarten
        // screen.
        if (level == UserLevel.YOUNG && young == null) {
            supportFragmentManager.beginTransaction()
                    .hide(main)
                    .add(R.id.main_content, NewYoungFragment(), YOUNG_TAG)
                    .commit()
        } else if (level != UserLevel.YOUNG && young != null) {
            // Screens opened from the kindergarten screen are popped before it is removed.
            supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            supportFragmentManager.beginTransaction()
                    .remove(young)
                    .show(main)
                    .commit()
            // The main tabs are shown in portrait.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    private fun showEyeRest(enabled: Boolean) {
        // Looked up by tag, so a dialog restored after recreation is found and at most one is
        // shown.
        val shown = supportFragmentManager.findFragmentByTag(EYE_REST_TAG) as? SaveEyeFragment
        if (enabled && shown == null) {
            SaveEyeFragment().show(supportFragmentManager, EYE_REST_TAG)
        } else if (!enabled) {
            shown?.dismiss()
        }
    }

    /**
     * The splash page's hand-over: the page goes, and a link it was tapped on opens over the
     * screen under it.
     */
    fun showSnackbar(message: String) {
        supportFragmentManager.findFragmentByTag(SPLASH_TAG)?.let {
            // commitAllowingStateLoss keeps the hand-over from throwing when it comes after the
            // state was saved.
            supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
        // An empty message means no link was tapped.
        if (message.isNotEmpty()) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.main_content, WebFragment.newInstance(message))
                    .addToBackStack(null)
                    .commitAllowingStateLoss()
        }
    }

    /**
     * Asks a user without a mobile number to bind one, at most once a day.
     */
    fun promptMobileBinding(user: User) {
        // Only a null or empty mobile number leads to a prompt.
        if (!user.mobile.isNullOrEmpty()) return
        val day = SimpleDateFormat("yyyyMMdd")
        val now = System.currentTimeMillis()
        // Calendar days in the default time zone are compared, not 24 hours: a prompt at 23:50
        // allows another at 00:10.
        if (day.format(Date(preferencesHelper.lastBindDialogTimeStamp)) == day.format(Date(now))) return
        // Stored before the dialog shows, so a cancelled prompt still counts for the day.
        preferencesHelper.lastBindDialogTimeStamp = now
        AlertDialog.Builder(this)
                .setMessage(R.string.bind_mobile_prompt)
                .setPositiveButton(R.string.bind_mobile) { _, _ ->
                    supportFragmentManager.beginTransaction()
                            .add(R.id.main_content, BindMobileFragment())
                            .addToBackStack(null)
                            .commit()
                }
                .setNegativeButton(R.string.cancel, null)
                .show()
    }

    /**
     * [manual] is true when the user asked, who then also hears that the app is up to date.
     */
    fun checkAppVersion(manual: Boolean) {
        // Each call overwrites the flag, which onVersionLoaded reads for the reply.
        manualVersionCheck = manual
        minePresenter.checkAppVersion()
    }

    override fun onVersionLoaded(appVersion: AppVersion?) {
        val version = appVersion ?: return
        // Only a higher version code than the running one brings the dialog.
        if (version.version_code > BuildConfig.VERSION_CODE) {
            // A version below the lowest still supported must update.
            val optional = BuildConfig.VERSION_CODE >= version.min_version_code
            val builder = AlertDialog.Builder(this)
                    .setTitle(getString(R.string.new_version_format, version.version_name))
                    .setMessage(version.version_desc)
                    .setCancelable(optional)
                    .setPositiveButton(R.string.update_now) { _, _ ->
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(version.address)))
                    }
            if (optional) {
                builder.setNegativeButton(R.string.cancel, null)
            }
            builder.show()
        } else if (manualVersionCheck) {
            showToastRes(R.string.latest_version)
        }
    }

    /**
     * The activity asks its presenter only for the version, so user-center items never come.
     */
    override fun onUserCenterLoaded(items: List<UserCenterItem>?) {
    }

    override fun onBackPressed() {
        // Only an explicit false keeps the screen; no screen or a fragment that is not a
        // BaseFragment goes back as usual.
        if (currentScreen()?.isNavigationEnabled() == false) return
        super.onBackPressed()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The detector's result is ignored, so the views still get every touch.
        swipeBackDetector.onTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    private fun currentScreen(): BaseFragment? {
        return supportFragmentManager.findFragmentById(R.id.main_content) as? BaseFragment
    }

    /**
     * A fling to the right that starts at the left edge goes back, while a screen is open over
     * another and allows it.
     */
    private inner class SwipeBackListener : GestureDetector.SimpleOnGestureListener() {
        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            if (e1 == null) return false
            // 24 dp in pixels: at density 2 the fling must start within 48 px of the left edge,
            // move more than 144 px right, and be faster sideways than up or down.
            val edge = 24 * resources.displayMetrics.density
            val fromEdge = e1.x < edge && e2.x - e1.x > 3 * edge && velocityX > Math.abs(velocityY)
            // An empty back stack blocks the swipe, so the root screen is never swiped away.
            if (fromEdge && supportFragmentManager.backStackEntryCount > 0 && currentScreen()?.isSwipeBackEnabled() != false) {
                onBackPressed()
                return true
            }
            return false
        }
    }

    // ---- MvpView: the activity's states are those of the screen on top ----

    override fun showLoading() {
        // Nothing happens when the top of main_content is not a BaseFragment.
        currentScreen()?.showLoading()
    }

    override fun hideLoading() {
        currentScreen()?.hideLoading()
    }

    override fun showEmpty() {
        currentScreen()?.showEmpty()
    }

    override fun hideEmpty() {
        currentScreen()?.hideEmpty()
    }

    override fun showRetry() {
        currentScreen()?.showRetry()
    }

    override fun showContentView(view: View?) {
        currentScreen()?.showContentView(view)
    }

    override fun showErrorMessage(message: String?) {
        // A null message is dropped.
        message?.let { showMessage(it) }
    }

    override fun showMessageRes(resId: Int) {
        showMessage(resId)
    }

    override fun showErrorText(message: String?) {
        message?.let { showMessage(it) }
    }

    override fun showErrorRes(resId: Int) {
        showMessage(resId)
    }

    override fun showToastRes(resId: Int) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
    }

    override fun showWarningRes(resId: Int) {
        showMessage(resId)
    }

    /**
     * Still active until the activity is finishing.
     */
    override fun isActive(): Boolean = !isFinishing

    companion object {
        /**
         * Tags by which showSnackbar, showEyeRest and showYoungMode find their fragments again.
         */
        private const val SPLASH_TAG = "SplashPageFragment"
        private const val EYE_REST_TAG = "SaveEyeFragment"
        private const val YOUNG_TAG = "NewYoungFragment"
    }
}
