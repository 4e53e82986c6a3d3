/*
 * Handles the password login screen's logic through a view that receives the logged-in User and a
 * presenter that checks input and calls the login API. LoginPresenterImpl first checks that the
 * name and the password are not empty and shows an error string resource for the first one that
 * is. Otherwise it shows progress, builds a JSON body with "mobile" and "pwd", and enqueues
 * apiHelper.logon. The asynchronous Retrofit callback sends the result back to the view. A success
 * with data goes to onLoginSucceeded, and any other outcome restores the content and shows a
 * message. Every view call uses a safe call, so a null view gets no updates.
 */
package com.zentanix.android.ui.user.login

import android.content.Context
import android.text.TextUtils
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.User
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.db.DbHelper
import com.zentanix.android.data.prefs.PreferencesHelper
import com.zentanix.android.di.qualifier.ApplicationContext
import com.zentanix.android.ui.common.BasePresenter
import com.zentanix.android.ui.common.BaseView
import com.zentanix.android.ui.common.MvpPresenter
import com.zentanix.android.util.Md5Helper
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import javax.inject.Inject

object LoginContract {

    interface LoginView : BaseView {
        fun onLoginSucceeded(user: User)
    }

    interface LoginPresenter : MvpPresenter<LoginView> {
        fun logon(userName: String, password: String, isMobile: Boolean)
    }

    /**
     * The login presenter under the name the activity's injector asks for.
     */
    interface LoginMvpPresenter : LoginPresenter


    class LoginPresenterImpl @Inject constructor(
            @ApplicationContext var context: Context
            , private val apiHelper: ApiHelper
            , private val dbHelper: DbHelper
            , private val preferencesHelper: PreferencesHelper
            , private val appExecutors: AppExecutors
    ) : BasePresenter<LoginView>(), LoginMvpPresenter {

        /**
         * The name is checked before the password, so when both are empty only the name error is
         * shown.
         */
        override fun logon(userName: String, password: String, isMobile: Boolean) {
            if (TextUtils.isEmpty(userName)) {
                view?.showContent()
                view?.showPosition(R.string.login_name_empty_error)
            }
            else if (TextUtils.isEmpty(password)) {
                view?.showContent()
                view?.showPosition(R.string.login_name_password_error)
            } else {
                // Progress stays on screen until a callback below calls showContent or the view
                // handles onLoginSucceeded.
                view?.showProgress(R.string.login_loading)
                val request = JSONObject()
                request.put("mobile", userName)
                // When isMobile is true the password is sent as typed. Otherwise the MD5 digest
                // from Md5Helper is sent.
                request.put("pwd", if (isMobile) password else Md5Helper.md5(password!!))
                // enqueue returns at once, and logon finishes before either callback method runs.
                apiHelper.logon(request.toString()).enqueue(object : Callback<ApiResponse<User>> {
                    override fun onFailure(call: Call<ApiResponse<User>>?, t: Throwable) {
                        view?.showContent()
                        // If the throwable has no message, the content is restored and no text is
                        // shown.
                        t.message?.let {
                            view?.showMessage(it)
                        }
                    }

                    override fun onResponse(call: Call<ApiResponse<User>>?, response: Response<ApiResponse<User>>?) {
                        val apiResponse = response?.body()
                        if (apiResponse != null) {
                            if (apiResponse.isSucceed()) {
                                // When the response succeeds but data is null, nothing is passed
                                // to the view.
                                apiResponse.data?.let {
                                    view?.onLoginSucceeded(it)
                                }
                            } else {
                                view?.showContent()
                                view?.showMessage(apiResponse.message)
                            }
                        } else {
                            // A null body covers a response with no parsed body. In that case the
                            // HTTP status message from response.message() is shown, if there is
                            // one.
                            view?.showContent()
                            response?.message()?.let {
                                view?.showMessage(it)
                            }
                        }
                    }
                })
            }
        }
    }
}
