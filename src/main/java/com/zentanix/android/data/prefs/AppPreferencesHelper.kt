/*
 * Persists app-wide and per-user settings in one private SharedPreferences file, so each property
 * or getter/setter pair reads or writes one key. Simple values are stored as they are, while
 * lists, maps and settings objects pass through Gson as JSON strings. Several keys are built by
 * joining a constant with the current user id or a level number, so currentUserId must be set
 * before those per-user values are read or written, or they land under a different key. Writes use
 * apply(), so later reads in the process see the new value at once while the disk write finishes
 * in the background.
 */
package com.zentanix.android.data.prefs

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zentanix.android.data.api.model.GetWordRecord
import com.zentanix.android.data.api.model.Glossary
import com.zentanix.android.data.api.model.SplashInfo
import com.zentanix.android.data.api.model.UserInAppService
import com.zentanix.android.data.api.model.UserLevel
import com.zentanix.android.data.api.model.WordCardSetting
import com.zentanix.android.data.api.model.YoungStudyInfo
import com.zentanix.android.di.qualifier.ApplicationContext
import com.zentanix.android.di.qualifier.PreferenceInfo
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Bound as a singleton, so everything injected with PreferencesHelper shares this one preferences
 * handle; the file name comes from the PreferenceInfo binding.
 */
@Singleton
class AppPreferencesHelper @Inject constructor(
    @ApplicationContext context: Context,
    @PreferenceInfo prefsName: String,
) : PreferencesHelper {
    /**
     * Assigned once in the init block; no property here has a backing field, so every access goes
     * straight to this store.
     */
    private val mPrefs: SharedPreferences

    override var lastTimeStamp: Long
        get() = mPrefs.getLong(PREF_KEY_LAST_TIME_STAMP, 0)
        set(lastSync) = mPrefs.edit().putLong(PREF_KEY_LAST_TIME_STAMP, lastSync).apply()

    /**
     * The key is the prefix followed by currentUserId, so each user keeps a separate timestamp; it
     * reads 0 until one is stored.
     */
    override var lastBindDialogTimeStamp: Long
        get() = mPrefs.getLong(PREF_KEY_LAST_BIND_MOBILE_TIME_STAMP + currentUserId, 0)
        set(lastTimeStamp) = mPrefs.edit()
            .putLong(PREF_KEY_LAST_BIND_MOBILE_TIME_STAMP + currentUserId, lastTimeStamp)
            .apply()

    override var currentUserId: String?
        get() = mPrefs.getString(PREF_KEY_CURRENT_USER_ID, null)
        set(userName) = mPrefs.edit().putString(PREF_KEY_CURRENT_USER_ID, userName).apply()

    /**
     * The level number is appended to the key, so each UserLevel keeps its own book JSON; for
     * level 2 the key is PREF_KEY_CURRENT_USER_JSON2. Returns an empty string, not null, when
     * nothing was saved.
     */
    override fun getCurrentBookJson(userLevel: UserLevel): String? {
        return mPrefs.getString(PREF_KEY_CURRENT_USER_JSON + userLevel.level, "")
    }

    override fun setCurrentBookJson(userLevel: UserLevel, value: String?) {
        mPrefs.edit().putString(PREF_KEY_CURRENT_USER_JSON + userLevel.level, value).apply()
    }

    override fun getCurrentUnitJson(userLevel: UserLevel): String? {
        return mPrefs.getString(PREF_KEY_CURRENT_USER_UNIT_JSON + userLevel.level, "")
    }

    override fun setCurrentUnitJson(userLevel: UserLevel, value: String?) {
        mPrefs.edit().putString(PREF_KEY_CURRENT_USER_UNIT_JSON + userLevel.level, value).apply()
    }

    override var userEvents: String?
        get() = mPrefs.getString(PREF_KEY_USER_EVENT, "")
        set(events) = mPrefs.edit().putString(PREF_KEY_USER_EVENT, events).apply()

    override var introViewed: Boolean
        get() = mPrefs.getBoolean(PREF_KEY_INTRO_VIEWED, false)
        set(status) = mPrefs.edit().putBoolean(PREF_KEY_INTRO_VIEWED, status).apply()

    /**
     * Reads true until the key has been written.
     */
    override var saveEyeMode: Boolean
        get() = mPrefs.getBoolean(PREF_KEY_SAVE_EYE, true)
        set(status) = mPrefs.edit().putBoolean(PREF_KEY_SAVE_EYE, status).apply()

    override var accessToken: String?
        get() = mPrefs.getString(PREF_KEY_ACCESS_TOKEN, null)
        set(accessToken) = mPrefs.edit().putString(PREF_KEY_ACCESS_TOKEN, accessToken).apply()

    override var lastViewUnit: String?
        get() = mPrefs.getString(PREF_KEY_LAST_VIEW_UNIT_CODE, null)
        set(unitCode) = mPrefs.edit().putString(PREF_KEY_LAST_VIEW_UNIT_CODE, unitCode).apply()

    /**
     * With no current user the getter returns null and the setter drops the value without storing
     * it, because the key needs the user id.
     */
    override var userDailyQuestionUnitCode: String?
        get() {
            val userId = currentUserId
            return if (userId != null) {
                mPrefs.getString(PREF_KEY_DAILY_QUESTION + userId, null)
            } else null
        }
        set(value) {
            val userId = currentUserId
            if (userId != null) {
                mPrefs.edit().putString(PREF_KEY_DAILY_QUESTION + userId, value).apply()
            }
        }

    override var userDailyQuestion: String?
        get() {
            val userId = currentUserId
            return if (userId != null) {
                mPrefs.getString(PREF_KEY_DAILY_QUESTION_JSON + userId, null)
            } else null
        }
        set(value) {
            val userId = currentUserId
            if (userId != null) {
                mPrefs.edit().putString(PREF_KEY_DAILY_QUESTION_JSON + userId, value).apply()
            }
        }

    /**
     * Creates and stores a random UUID on the first call, or when the stored one is blank, so
     * later calls return the same id. The stored text keeps the lowercase hex from
     * UUID.toString(); only the returned copy is uppercased.
     */
    override fun getUUID(): String {
        var uuid: String? = mPrefs.getString(PREF_KEY_UUID, null)
        if (uuid == null || uuid.isBlank()) {
            uuid = UUID.randomUUID().toString()
            mPrefs.edit().putString(PREF_KEY_UUID, uuid).apply()
        }
        return uuid.uppercase()
    }

    override fun setUserLevel(userId: String, level: UserLevel) {
        mPrefs.edit().putInt(PREF_KEY_USER_LEVEL, level.level).apply()
    }

    override fun getUserLevel(userId: String): UserLevel? {
        // 0 serves as the never-set marker, so only a stored nonzero level reaches
        // UserLevel.fromLevel.
        val level = mPrefs.getInt(PREF_KEY_USER_LEVEL, 0)
        return if (level == 0) null else UserLevel.fromLevel(level)
    }

    override fun setUserInAppService(userId: String, services: UserInAppService) {
        mPrefs.edit().putString(userId + PREF_KEY_USER_IN_APP_SERVICE, Gson().toJson(services))
            .apply()
    }

    /**
     * 获取功能开通信息
     */
    override fun getUserInAppService(userId: String): UserInAppService {
        // Here the user id comes before the suffix, the reverse of the other per-user keys. A
        // missing or empty entry yields a default-constructed UserInAppService rather than null.
        val json = mPrefs.getString(userId + PREF_KEY_USER_IN_APP_SERVICE, "")
        return if (!TextUtils.isEmpty(json)) {
            Gson().fromJson(json, UserInAppService::class.java)
        } else UserInAppService()
    }

    override var userGlossary: ArrayList<Glossary>
        get() {
            // The "[]" default gives a user with no saved glossary an empty list; each set
            // rewrites the whole list as one JSON string.
            val userGlossary = mPrefs.getString(currentUserId + PREF_KEY_GLOSSARY, "[]")
            return Gson().fromJson(userGlossary, object : TypeToken<ArrayList<Glossary>>() {}.type)
        }
        set(glossary) = mPrefs.edit()
            .putString(currentUserId + PREF_KEY_GLOSSARY, Gson().toJson(glossary)).apply()
    override var wordCardSetting: WordCardSetting
        get() {
            val settingJson = mPrefs.getString(PREF_KEY_WORD_CARD_SETTING, "")
            // Falls back to WordCardSetting(true) when Gson throws on the stored text.
            return try {
                Gson().fromJson(settingJson, WordCardSetting::class.java)
            } catch (e: Exception) {
                WordCardSetting(true)
            }
        }
        set(source) = mPrefs.edit().putString(PREF_KEY_WORD_CARD_SETTING, Gson().toJson(source))
            .apply()

    override var userGetWordRecord: ArrayList<GetWordRecord>
        get() {
            // Follows the same per-user list pattern as userGlossary, under its own key suffix.
            val getWordRecord = mPrefs.getString(currentUserId + PREF_KEY_GET_WORD_RECORD, "[]")
            return Gson().fromJson(
                getWordRecord,
                object : TypeToken<ArrayList<GetWordRecord>>() {}.type
            )
        }
        set(getWordRecord) = mPrefs.edit()
            .putString(currentUserId + PREF_KEY_GET_WORD_RECORD, Gson().toJson(getWordRecord))
            .apply()

    /**
     * A null assignment is stored as "[]", so the getter then returns an empty list rather than
     * null.
     */
    override var splashInfo: ArrayList<SplashInfo>?
        get() {
            val splashInfo = mPrefs.getString(PREF_KEY_SPLASH_INFO, "[]")
            return Gson().fromJson(splashInfo, object : TypeToken<ArrayList<SplashInfo>>() {}.type)
        }
        set(splashInfo) = mPrefs.edit()
            .putString(PREF_KEY_SPLASH_INFO, Gson().toJson(splashInfo ?: ArrayList<SplashInfo>()))
            .apply()

    override var youngStudyInfoMap: Map<String, YoungStudyInfo>
        get() {
            val json = mPrefs.getString(PREF_KEY_YOUNG_STUDY_INFO_MAP, "")
            // Missing or empty JSON gives an empty LinkedHashMap; otherwise Gson builds the map
            // from the stored object.
            return if (json.isNullOrEmpty()) {
                LinkedHashMap()
            } else {
                Gson().fromJson(json, object : TypeToken<Map<String, YoungStudyInfo>>() {}.type)
            }
        }
        set(youngStudyInfoMap) = mPrefs.edit()
            .putString(PREF_KEY_YOUNG_STUDY_INFO_MAP, Gson().toJson(youngStudyInfoMap))
            .apply()

    /**
     * Opens the named preferences file in private mode, so only this app can read it.
     */
    init {
        mPrefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
    }

    /**
     * These strings are the keys on disk; changing one, even where it differs from its constant's
     * name, leaves data already saved under the old key.
     */
    companion object {
        const val PREF_KEY_LAST_TIME_STAMP = "PREF_KEY_LAST_TIME_STAMP"
        const val PREF_KEY_LAST_BIND_MOBILE_TIME_STAMP = "PREF_KEY_LAST_BIND_MOBILE_TIME_STAMP"
        const val PREF_KEY_CURRENT_USER_ID = "PREF_KEY_CURRENT_USER_ID"
        const val PREF_KEY_CURRENT_USER_JSON = "PREF_KEY_CURRENT_USER_JSON"
        const val PREF_KEY_CURRENT_USER_UNIT_JSON = "PREF_KEY_CURRENT_USER_UNIT_JSON"
        const val PREF_KEY_USER_EVENT = "PREF_KEY_USER_EVENT"
        const val PREF_KEY_INTRO_VIEWED = "PREF_KEY_INTRO_VIEWED"
        const val PREF_KEY_SAVE_EYE = "PREF_KEY_SAVE_EYE"
        const val PREF_KEY_MEDIA_VERSION_CODE = "PREF_KEY_MEDIA_VERSION_CODE"
        const val PREF_KEY_ACCESS_TOKEN = "PREF_KEY_ACCESS_TOKEN"
        const val PREF_KEY_LAST_VIEW_UNIT_CODE = "PREF_KEY_LAST_VIEW_UNIT_CODE"
        const val PREF_KEY_DAILY_QUESTION_JSON = "PREF_KEY_DAILY_QUESTION_JSON"
        const val PREF_KEY_DAILY_QUESTION = "PREF_KEY_DAILY_QUESTION"
        const val PREF_KEY_UUID = "PREF_KEY_UUID"
        const val PREF_KEY_USER_LEVEL = "PREF_KEY_USER_LEVEL"
        const val PREF_KEY_USER_IN_APP_SERVICE = "PREF_KEY_USER_IN_APP_SERVICE"
        const val PREF_KEY_GLOSSARY = "PREF_KEY_WRONG_NOTE"
        const val PREF_KEY_LAST_VIEW_WORD = "PREF_KEY_LAST_VIEW_WORD"
        const val PREF_KEY_WORD_CARD_SETTING = "PREF_KEY_WORD_CARD_SETTING"
        const val PREF_KEY_GET_WORD_RECORD = "PREF_KEY_GET_WORD_RECORD"
        const val PREF_KEY_SPLASH_INFO = "PREF_KEY_SPLASH_INFO"
        const val PREF_KEY_YOUNG_STUDY_INFO_MAP = "PREF_KEY_YOUNG_STUDY_INFO_MAP"
    }
}
