/*
 * Defines the view and presenter for editing single fields of the user's profile. Each update
 * method builds a one-field JSON string and writes the new value into the passed User object
 * before the request is sent. It then hands both to submitUserInfo, which posts the string
 * asynchronously. Only after the server reports success is the changed User saved on the disk
 * executor and shown again on the main thread; on failure the caller's User object still holds the
 * new value.
 */
package com.zentanix.android.ui.user.mine

import android.content.Context
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.User
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.db.DbHelper
import com.zentanix.android.di.qualifier.ApplicationContext
import com.zentanix.android.ui.common.BasePresenter
import com.zentanix.android.ui.common.BaseView
import com.zentanix.android.ui.common.MvpPresenter
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import javax.inject.Inject

object UserInfoContract {

    interface UserInfoView : BaseView {
        fun showUserInfo(user: User)
    }

    interface UserInfoPresenter : MvpPresenter<UserInfoView> {
        fun updateFullName(user: User, fullName: String)

        fun updateMobile(user: User, mobile: String)

        fun updateGender(user: User, gender: Boolean)

    }


    class UserInfoPresenterImpl @Inject constructor(@ApplicationContext private val context: Context,
                                                    private val dbHelper: DbHelper,
                                                    private val apiHelper: ApiHelper,
                                                    private val appExecutors: AppExecutors)
        : BasePresenter<UserInfoView>(), UserInfoPresenter {
        override fun updateFullName(user: User, fullName: String) {
            // JSONObject.quote adds the surrounding quotes and escapes special characters, so Ann
            // gives {"fullname":"Ann"}.
            val strjson = "{\"" + "fullname" + "\":" + JSONObject.quote(fullName) + "}"
            user.fullname = fullName
            submitUserInfo(user, strjson)
        }

        override fun updateMobile(user: User, mobile: String) {
            val strjson = "{\"" + "mobile" + "\":" + JSONObject.quote(mobile) + "}"
            user.mobile = mobile
            submitUserInfo(user, strjson)

        }

        override fun updateGender(user: User, gender: Boolean) {
            // Gender is sent as a quoted string, so true gives {"gender":"1"} and false gives
            // {"gender":"0"}, matching the value stored on the User.
            val strjson = "{\"" + "gender" + "\":\"" + (if (gender) 1 else 0) + "\"}"
            user.gender = if (gender) "1" else "0"
            submitUserInfo(user, strjson)

        }

        // Sends the changed field to the server and stores the user locally on success.
        fun submitUserInfo(user: User, strjson: String) {
            // hideLoading is called first in both callbacks, whatever the outcome.
            view?.showState(R.string.submiting)
            apiHelper.updateUserInfo(strjson)
                    .enqueue(object : Callback<ApiResponse<String>> {
                        override fun onFailure(call: Call<ApiResponse<String>>, t: Throwable) {
                            view?.hideLoading()
                            view?.showMessage(context.getString(R.string.error_network));
                        }

                        override fun onResponse(call: Call<ApiResponse<String>>, response: Response<ApiResponse<String>>) {
                            view?.hideLoading()
                            // Retrofit returns a null body for non-2xx responses, so an HTTP error
                            // ends here with loading hidden and no message.
                            response.body()?.let {
                                if (it.isSucceed) {
                                    // The view is refreshed only after the database write
                                    // finishes, and the refresh is posted back to the main thread.
                                    appExecutors.diskIO().execute {
                                        dbHelper.updateUser(user)
                                        appExecutors.mainThread().execute {
                                            view?.showUserInfo(user)
                                        }
                                    }
                                }
                                // The server message is shown on both success and failure; on
                                // success it appears before the disk write completes.
                                view?.showMessage(it.message)
                            }
                        }

                    })
        }
    }

}
