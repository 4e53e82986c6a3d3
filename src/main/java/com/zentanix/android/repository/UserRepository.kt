/*
 * Keeps session, intro and per-level book and unit state in preferences, and checks or loads the
 * current user from the database. Database reads run on the network executor and database writes
 * on the disk executor. Their results are handed back through callbacks posted to the main thread.
 * Book and unit values are stored as Gson JSON strings keyed by UserLevel.
 */
package com.zentanix.android.repository

import com.google.gson.Gson
import com.zentanix.android.data.api.model.Book
import com.zentanix.android.data.api.model.TextbookDirectory
import com.zentanix.android.data.api.model.User
import com.zentanix.android.data.api.model.UserLevel
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.db.DbHelper
import com.zentanix.android.data.prefs.PreferencesHelper

class UserRepository(val appExecutors: AppExecutors, val dbHelper: DbHelper, val preferencesHelper: PreferencesHelper) {

    fun isIntroViewed():Boolean{
        return preferencesHelper.introViewed
    }
    fun markIntroViewed(){
        preferencesHelper.introViewed=true
    }

    /**
     * The user counts as logged in only when both the user id and the token are non-empty and a
     * matching user row exists. When either value is missing, bloc(false) runs at once on the
     * caller's thread.
     */
    fun isLoggedIn(bloc:(Boolean)->Unit) {
        val userId = preferencesHelper.currentUserId
        var isLoggedIn = !userId.isNullOrEmpty()
        val token=preferencesHelper.accessToken
        isLoggedIn=isLoggedIn&&!token.isNullOrEmpty()
        if (isLoggedIn) {
            appExecutors.networkIO().execute(LoginCheckRunnable(userId, bloc))
        }else{
            bloc(false)
        }

    }
    /**
     * A missing user id is looked up as an empty string, and the callback receives null when no
     * row matches.
     */
    fun loadCurrentUser(bloc:(User?)->Unit){
        val userId = preferencesHelper.currentUserId
        appExecutors.networkIO().execute(LoadUserRunnable(userId?:"",bloc))
    }

    /**
     * Any parse exception, such as one caused by malformed stored JSON, is swallowed and yields
     * null.
     */
    fun getCurrentBook(userLevel: UserLevel):Book?{
        try{
            return Gson().fromJson(preferencesHelper.getCurrentBookJson(userLevel),Book::class.java)
        }catch (e:Exception){

        }
        return null
    }
    fun saveCurrentBook(userLevel: UserLevel,book: Book){
        preferencesHelper.setCurrentBookJson(userLevel,Gson().toJson(book))
    }
    fun getCurrentUnit(userLevel: UserLevel):TextbookDirectory?{
        try{
            return Gson().fromJson(preferencesHelper.getCurrentUnitJson(userLevel),TextbookDirectory::class.java)
        }catch (e:Exception){

        }
        return null
    }
    /**
     * A null directory is stored as an empty string, which getCurrentUnit then turns into null,
     * either through Gson or through the caught exception.
     */
    fun saveCurrentUnit(userLevel: UserLevel, directory: TextbookDirectory?){
        preferencesHelper.setCurrentUnitJson(userLevel,if (directory==null) "" else Gson().toJson(directory))
    }

    private inner class LoginCheckRunnable(private val userId: String?, private val bloc:(Boolean)->Unit) : Runnable {
        override fun run() {
            // The non-null assertion holds because isLoggedIn schedules this only after checking
            // that userId is not null or empty.
            val user = dbHelper.getUser(userId!!)
            appExecutors.mainThread().execute(LoginCheckResultRunnable(user))
        }

        private inner class LoginCheckResultRunnable(private val user: User?) : Runnable {
            override fun run() {
                if (user == null) {
                    bloc(false)
                } else {
                    bloc(true)
                }
            }
        }
    }

    /**
     * Only the preference keys are cleared; the user row in the database is left in place.
     */
    fun clearSession(){
        preferencesHelper.currentUserId=null
        preferencesHelper.accessToken=null
    }
    /**
     * Preferences are updated immediately, before the database upsert runs on the disk executor,
     * and bloc(true) is posted only after that write returns.
     */
    fun saveUser(user: User, bloc: (Boolean) -> Unit) {
        preferencesHelper.currentUserId=user.userid
        preferencesHelper.accessToken=user.token
        appExecutors.diskIO().execute {
            dbHelper.upSertUser(user)
            appExecutors.mainThread().execute { bloc(true) }
        }
    }
    /**
     * Reads the user on a background executor and hands the result, null or not, to bloc on the
     * main thread.
     */
    private inner class LoadUserRunnable(private val userId:String,private val bloc: (User?) -> Unit) :Runnable{
        override fun run() {
            val user=dbHelper.getUser(userId)
            appExecutors.mainThread().execute(LoadUserResultRunnable(user))
        }
        private inner class LoadUserResultRunnable(private val user:User?):Runnable{
            override fun run() {
                if(user==null){
                    bloc(null)
                }else{
                    bloc(user)
                }
            }
        }
    }


}
