/*
 * Hosts the app's bottom-navigation shell and swaps one child screen at a time into the main
 * content container. When a user arrives, onUserChanged resets the daily counters once per
 * calendar day, then builds the student or teacher menu. Picking a menu item runs switchFragment
 * and records the id in selectedItemId. Selecting an item from code after the menu is inflated
 * runs it too. That id survives recreation through onSaveInstanceState and onViewCreated. On each
 * resume the view model reloads in-app services if a user is already set.
 */
package com.zentanix.android.ui.common

import android.content.Context
import android.os.Bundle
import android.support.design.widget.BottomNavigationView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zentanix.android.R
import com.zentanix.android.data.api.model.ClipFileEntry
import com.zentanix.android.data.api.model.User
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.db.DbHelper
import com.zentanix.android.ui.classsync.ClassSyncFragment
import com.zentanix.android.ui.smk_english_test.SmartLearningV2Fragment
import com.zentanix.android.ui.teacher.TeacherMenuFragment
import com.zentanix.android.ui.user.mine.UserCenterFragment
import com.zentanix.android.ui.wordlearn.WordLearnFragment
import com.zentanix.android.util.Logger
import com.zentanix.android.vo.viewmodel.AuthenticationModel
import org.jetbrains.anko.doAsync
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject

class MainFragment : BaseFragment() {

    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var dbHelper: DbHelper

    /**
     * Tab used when there is no saved state; it follows the last tab switchFragment handled so it
     * can be saved and selected again.
     */
    private var selectedItemId = R.id.nav_word_learn

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        val contentView = inflater.inflate(R.layout.fragment_main, container, false)

        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The restored id is the one onUserChanged selects after it inflates the menu.
        selectedItemId = savedInstanceState?.getInt("itemId") ?: selectedItemId
        var authenticationModel = getViewModel(AuthenticationModel::class.java)
        authenticationModel?.loadUserInfo()
    }

    override fun onUserChanged(user: User, repeated: Boolean) {
        super.onUserChanged(user, repeated)

        //刷新每日储备
        var timeStamp = preferencesHelper.lastTimeStamp
        val currentTime = System.currentTimeMillis()
        var date = Date(currentTime)
        val dateFormat = SimpleDateFormat("yyyyMMdd")
        // Compares calendar days in the device's default time zone, not elapsed time. A stamp at
        // 23:59 and a current time of 00:01 the next day give different yyyyMMdd strings and
        // trigger a reset. Two times on the same day never do.
        var needRefresh = (dateFormat.format(date) != dateFormat.format(Date(timeStamp)))
        if (needRefresh) {
            Logger.DebugLog.e("刷新储备分--------")
            // Wipes the whole SharedPreferences file named after ClipFileEntry, not single keys.
            context?.getSharedPreferences(ClipFileEntry::class.java.simpleName, Context.MODE_PRIVATE)?.edit()?.clear()?.apply()
            preferencesHelper!!.userDailyQuestion = ""
            preferencesHelper!!.userDailyQuestionUnitCode = ""
            // The signed-in user in memory (AuthenticationModel's), which the screens check, gets
            // the same day's counts as its stored row.
            user.apply { localpoint = 30; word_count = 10; ai_learn_count = 1; pattern_count = 10; question_count = 5 }
            // The database writes run on a background thread, so lastTimeStamp below is saved
            // without waiting for them to finish.
            doAsync {
                dbHelper.updateUserLocalpointTimeStamp(date.time, user.userid)
                dbHelper.updateUserLocalpoint(30, user.userid)
                dbHelper.updateUserWordCount(10, user.userid)
                dbHelper.updateUserAiLearnCount(1, user.userid)
                dbHelper.updateUserPatternCount(10, user.userid)
                dbHelper.updateUserDailyQuestionCount(5, user.userid)
            }
            preferencesHelper.lastTimeStamp = System.currentTimeMillis()
        }

        val navigation = view?.findViewById<BottomNavigationView>(R.id.navigation)

        // The listener is set on every call; returning true lets the view mark the item as
        // selected.
        navigation?.setOnNavigationItemSelectedListener { item ->
            switchFragment(item.itemId)
            return@setOnNavigationItemSelectedListener true
        }

        // The menu is rebuilt only for a new user or while it is still empty, so repeated
        // notifications for the same user keep the current tab.
        if (!repeated || (navigation?.menu?.size() ?: 0) == 0) {
            if (navigation != null) {
                if (navigation.menu.size() > 0) navigation.menu.clear()
                if ("30" == user.usertypeid) {
                    navigation.inflateMenu(R.menu.bottom_menu_student)
                } else {
                    navigation.inflateMenu(R.menu.bottom_menu_teacher)
                }
                // Selecting the id from code fires the listener above, which loads the matching
                // child screen.
                navigation.selectedItemId = selectedItemId
            }
        }
        // The phone-binding prompt is shown only when the host is MainActivity.
        val mainActivity = activity as? MainActivity ?: return
        mainActivity.promptMobileBinding(user)
    }

    override fun onResume() {
        super.onResume()
        refreshUserModel()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("itemId", selectedItemId)
    }

    private fun refreshUserModel() {
        if (user != null) {
            var authenticationModel = getViewModel(AuthenticationModel::class.java)
            authenticationModel?.loadInAppServices()
        }
    }

    private fun switchFragment(itemId: Int) {
        when (itemId) {
            R.id.aiLearn -> {
                // aiLearn and nav_homework keep their existing child when reselected, and this
                // early return also leaves selectedItemId unchanged. The other tabs always replace
                // the child with a new instance.
                if (itemId == selectedItemId) return
                childFragmentManager.beginTransaction()
                        .replace(R.id.main_content, SmartLearningV2Fragment())
                        .commitNow()
            }
            R.id.nav_word_learn -> {
                childFragmentManager.beginTransaction()
                        .replace(R.id.main_content, WordLearnFragment())
                        .commitNow()
            }
            R.id.nav_homework -> {
                if (itemId == selectedItemId) return
                childFragmentManager.beginTransaction()
                        .replace(R.id.main_content, TeacherMenuFragment())
                        .commitNow()
            }
            R.id.nav_mine -> {
                childFragmentManager.beginTransaction()
                        .replace(R.id.main_content, UserCenterFragment())
                        .commitNow()
            }
            R.id.nav_home -> {
                childFragmentManager.beginTransaction()
                        .replace(R.id.main_content, ClassSyncFragment())
                        .commitNow()
            }
            else -> childFragmentManager.beginTransaction()
                    .replace(R.id.main_content, ClassSyncFragment())
                    .commitNow()
        }

        selectedItemId = itemId
    }

    override fun isNavigationEnabled(): Boolean {
        // Back navigation first pops the child back stack. Only when nothing was popped does
        // BaseFragment decide.
        if (childFragmentManager.popBackStackImmediate()) {
            return false
        } else {
            return super.isNavigationEnabled()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
