package com.zentanix.android

import android.databinding.DataBindingUtil
import android.os.Looper
import android.support.design.widget.BottomNavigationView
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.alimuzaffar.lib.pin.PinEntryEditText
import com.zentanix.android.apiserver.ApiServer
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.AppApiHelper
import com.zentanix.android.data.api.common.HeaderInterceptor
import com.zentanix.android.data.prefs.AppPreferencesHelper
import com.zentanix.android.databinding.FragmentUserCenterBinding
import com.zentanix.android.di.module.AppModule
import com.zentanix.android.ui.common.MainActivity
import com.zentanix.android.ui.common.MainFragment
import com.zentanix.android.ui.user.UserLevelSetFragment
import com.zentanix.android.ui.user.login.ChooseUserTypeFragment
import com.zentanix.android.ui.user.login.LogonFragment
import com.zentanix.android.ui.user.login.SetUserPassWordFragment
import com.zentanix.android.ui.user.login.VerifyCodeFragment
import com.zentanix.android.ui.user.mine.UserCenterFragment
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/*
 * The running app as the phones of a teacher and students, one after another in one test: each user signs up on a
 * new start of MainActivity as AppStartTest does (mobile and verify code, password, user type, level), with none of
 * the settings of the user before (a phone of their own has none). The screens of an earlier phone stay open on its
 * activity and go on talking to the server as that user.
 */

private val module = AppModule()

private fun prefs() = AppPreferencesHelper(RuntimeEnvironment.getApplication(), module.providePreferenceName())

/** A new user's first start: the main screen, signed in as a student or a teacher at the given level. */
fun signUp(server: ApiServer, mobile: String, teacher: Boolean, level: Int = R.id.xiaoxue): MainActivity {
    val app = RuntimeEnvironment.getApplication()
    app.getSharedPreferences(module.providePreferenceName(), android.content.Context.MODE_PRIVATE).edit().clear().commit()
    prefs().introViewed = true
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    waitFor("the login screen") { main.screen() is LogonFragment }
    ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.agreeButton)?.let { click(it) }
    val logon = main.screen()!!.view!!
    logon.findViewById<EditText>(R.id.phoneEditText).setText(mobile)
    click(logon.findViewById<CheckBox>(R.id.agreementCheckBox))
    click(logon.findViewById(R.id.nextButton))
    waitFor("the code") { main.screen() is VerifyCodeFragment && server.verifyCode(mobile) != null }
    main.screen()!!.view!!.findViewById<PinEntryEditText>(R.id.txt_pin_entry).setText(server.verifyCode(mobile))
    waitFor("the password screen") { main.screen() is SetUserPassWordFragment }
    main.screen()!!.view!!.findViewById<EditText>(R.id.login_password).setText("abc123")
    click(main.screen()!!.view!!.findViewById(R.id.nextButton))
    waitFor("the user type screen") { main.screen() is ChooseUserTypeFragment }
    click(main.screen()!!.view!!.findViewById(if (teacher) R.id.teacherButton else R.id.studentButton))
    click(main.screen()!!.view!!.findViewById(R.id.nextButton))
    waitFor("the level screen") { main.screen() is UserLevelSetFragment }
    click(main.screen()!!.view!!.findViewById(level))
    waitFor("the main screen") { main.screen() is MainFragment }
    return main
}

/** The id of the user signed in last. */
fun signedInId(): String = prefs().currentUserId!!

/** The app's ApiHelper with the session of the user signed in last, kept for later (the test's own calls). */
fun sessionApi(): ApiHelper {
    val app = RuntimeEnvironment.getApplication()
    val kept = AppPreferencesHelper(app, "phone-" + signedInId()).apply { accessToken = prefs().accessToken }
    return module.provideApiHelper(AppApiHelper(module.provideApiService(module.provideOkHttpClient(
        module.provideHeaderInterceptor(HeaderInterceptor(app, kept)), module.provideHttpLoggingInterceptor(), app))))
}

fun MainActivity.screen(): Fragment? = supportFragmentManager.findFragmentById(R.id.main_content)

fun click(view: View) {
    view.performClick()
    idle()
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** The app answers on its own threads (the server, the database): the main looper runs until it happened. */
fun waitFor(what: String, happened: () -> Boolean) {
    for (i in 0 until 400) {
        idle()
        if (happened()) return
        Thread.sleep(25)
    }
    fail("$what never came")
}

/** The row of a list at the position, the list laid out so that its rows are bound. */
fun row(list: RecyclerView, position: Int): View {
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 4000)
    return list.findViewHolderForAdapterPosition(position)!!.itemView
}

/** The texts a view and the views inside it show, in order. */
fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** The first view of the type in a view's tree (itself included), or null. */
inline fun <reified T : View> View.firstOf(): T? = views(this).filterIsInstance<T>().firstOrNull()

/** A view and the views inside it, depth first. */
fun views(view: View): Sequence<View> = sequenceOf(view) +
    ((view as? ViewGroup)?.let { group -> (0 until group.childCount).asSequence().flatMap { views(group.getChildAt(it)) } } ?: emptySequence())

/** The items a list's adapter holds (its empty view aside). */
fun items(list: RecyclerView): Int = (list.adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>).data.size

/** Whether a view or a view inside it shows the text (within a longer one too). */
fun shows(view: View, text: String): Boolean = texts(view).any { it.contains(text) }

/** The Mine tab opened: the user center's binding, whose rows lead to the user's screens. */
fun mineTab(main: MainActivity): FragmentUserCenterBinding {
    main.screen()!!.view!!.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.nav_mine
    fun center() = main.screen()!!.childFragmentManager.fragments.filterIsInstance<UserCenterFragment>().firstOrNull()?.view
    waitFor("the user center") { center() != null }
    return views(center()!!).mapNotNull { DataBindingUtil.getBinding<FragmentUserCenterBinding>(it) }.first()
}
