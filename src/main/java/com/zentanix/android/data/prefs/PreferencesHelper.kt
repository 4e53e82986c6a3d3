/*
 * Declares the persistence contract for session state, per-user study data and app settings, which
 * AppPreferencesHelper backs with SharedPreferences. Properties map to single stored values, while
 * the paired get/set functions take a UserLevel or a user id argument alongside the value.
 */
package com.zentanix.android.data.prefs

import com.zentanix.android.data.api.model.GetWordRecord
import com.zentanix.android.data.api.model.Glossary
import com.zentanix.android.data.api.model.SplashInfo
import com.zentanix.android.data.api.model.UserInAppService
import com.zentanix.android.data.api.model.UserLevel
import com.zentanix.android.data.api.model.WordCardSetting
import com.zentanix.android.data.api.model.YoungStudyInfo

interface PreferencesHelper {
    var lastTimeStamp: Long
    var lastBindDialogTimeStamp: Long
    /**
     * Other per-user members in the implementation build their keys from this id, so set it before
     * using them.
     */
    var currentUserId: String?
    fun getCurrentBookJson(userLevel: UserLevel): String?
    fun setCurrentBookJson(userLevel: UserLevel,value: String?)

    fun getCurrentUnitJson(userLevel: UserLevel): String?
    fun setCurrentUnitJson(userLevel: UserLevel,value: String?)
    var userEvents: String?
    var introViewed: Boolean
    var saveEyeMode: Boolean
    var accessToken: String?
    var lastViewUnit: String?
    var userDailyQuestionUnitCode: String?
    var userDailyQuestion: String?
    fun getUUID(): String

    fun setUserLevel(userId: String, level: UserLevel)
    fun getUserLevel(userId: String): UserLevel?
    fun setUserInAppService(userId: String, services: UserInAppService)
    fun getUserInAppService(userId: String): UserInAppService

    var userGlossary: ArrayList<Glossary>
    var wordCardSetting: WordCardSetting
    var userGetWordRecord: ArrayList<GetWordRecord>

    var splashInfo: ArrayList<SplashInfo>?

    var youngStudyInfoMap: Map<String, YoungStudyInfo>
}
