package com.zentanix.android

import android.content.Context
import android.databinding.DataBindingUtil
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.support.design.widget.BottomNavigationView
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.AppApiHelper
import com.zentanix.android.data.api.common.HeaderInterceptor
import com.zentanix.android.data.prefs.AppPreferencesHelper
import com.zentanix.android.databinding.FragmentUserCenterBinding
import com.zentanix.android.di.module.AppModule
import com.zentanix.android.ui.common.MainActivity
import com.zentanix.android.ui.user.mine.UserCenterFragment
import com.zentanix.android.widget.RoundButton
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/*
 * The running app as the phones of a teacher and students, one after another in one test: each user signs up on a
 * new start of MainActivity as AppStartTest does (RunningApp), with none of the settings of the user before (a phone
 * of their own has none). The screens of an earlier phone stay open on its activity and go on talking to the server
 * as that user.
 */

private val module = AppModule()

private fun prefs() = AppPreferencesHelper(RuntimeEnvironment.getApplication(), module.providePreferenceName())

/** A new user's first start on a phone of their own (none of the settings of the user before): the main screen. */
fun RunningApp.signUp(mobile: String, teacher: Boolean): MainActivity {
    app.getSharedPreferences(module.providePreferenceName(), Context.MODE_PRIVATE).edit().clear().commit()
    return logInNewUser(mobile, if (teacher) R.id.teacherButton else R.id.studentButton)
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

/** Whether a picture is the placeholder [id] with its word on it: the shape's one colour and the word's strokes. */
fun showsWordOf(picture: Drawable?, id: Int): Boolean = shadowOf(picture).createdFromResId == id && (picture as BitmapDrawable).bitmap
    .let { b -> IntArray(b.width * b.height).also { b.getPixels(it, 0, b.width, 0, 0, b.width, b.height) } }.filter { Color.alpha(it) == 255 }.toSet().size > 1

/** The size, in sp, of the words a RoundButton draws. */
fun textSp(button: RoundButton): Float {
    button.draw(Canvas(Bitmap.createBitmap(button.width, button.height, Bitmap.Config.ARGB_8888)))
    return button.paint.textSize / button.resources.displayMetrics.scaledDensity
}

/** The Mine tab opened: the user center's binding, whose rows lead to the user's screens. */
fun RunningApp.mineTab(main: MainActivity): FragmentUserCenterBinding {
    main.screen()!!.view!!.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.nav_mine
    fun center() = main.screen()!!.childFragmentManager.fragments.filterIsInstance<UserCenterFragment>().firstOrNull()?.view
    waitFor("the user center") { center() != null }
    return views(center()!!).mapNotNull { DataBindingUtil.getBinding<FragmentUserCenterBinding>(it) }.first()
}
