/*
 * Lets the user choose between a student and a teacher role, then sends that choice to the server
 * together with a password taken from the fragment's arguments. The two layouts behave as one
 * radio pair. Each button click marks every child of one layout selected and checked and clears
 * the other layout, and student is preset when the view is built. The next button reads the
 * password that newInstance stored under "pwd", shows a loading state and enqueues an asynchronous
 * call on apiHelper. A successful result with data goes to the AuthenticationModel view model's
 * loginUser, and a failed one is shown as a message.
 */
package com.zentanix.android.ui.user.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton

import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.User
import com.zentanix.android.data.db.DbHelper
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.vo.viewmodel.AuthenticationModel

import javax.inject.Inject

import kotlinx.android.synthetic.main.framgent_choose_user_type.*

import org.jetbrains.anko.forEachChild
import org.jetbrains.anko.sdk27.coroutines.onClick

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ChooseUserTypeFragment : BaseFragment() {
    companion object Factory{
        /**
         * Stores pwd in the argument bundle under "pwd", which is the only place onViewCreated
         * looks for the password, so a fragment created any other way makes the next button do
         * nothing.
         */
        fun newInstance(pwd: String): ChooseUserTypeFragment {
            val fragment = ChooseUserTypeFragment()
            val bundle = Bundle()
            bundle.putString("pwd", pwd)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Set by injection; as with any lateinit property, reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    internal lateinit var  apiHelper: ApiHelper

    @Inject
    internal lateinit var dbHelper: DbHelper


    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.framgent_choose_user_type, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Presets the student choice, so studentButton.isChecked is already true if the user taps
        // next without choosing; isSelected is set on every direct child, while isChecked is set
        // only on RadioButton children.
        run {

            // Student is the default choice
            studentLayout.forEachChild { child ->
                child.isSelected = true
                if (child is RadioButton)
                    child.isChecked = true
            }

            teacherLayout.forEachChild { child ->
                child.isSelected = false
                if (child is RadioButton)
                    child.isChecked = false
            }
            // Each handler updates both layouts, so one layout is marked and the other cleared;
            // clicking the side already chosen leaves the state unchanged.
            studentButton.onClick {

                studentLayout.forEachChild { child ->
                    child.isSelected = true
                    if (child is RadioButton)
                        child.isChecked = true
                }

                teacherLayout.forEachChild { child ->
                    child.isSelected = false
                    if (child is RadioButton)
                        child.isChecked = false
                }
            }

            teacherButton.onClick {
                studentLayout.forEachChild { child ->
                    child.isSelected = false
                    if (child is RadioButton)
                        child.isChecked = false
                }

                teacherLayout.forEachChild { child ->
                    child.isSelected = true
                    if (child is RadioButton)
                        child.isChecked = true
                }
            }

            // Nothing happens when arguments or the "pwd" entry is missing.
            nextButton.onClick { _ ->
                if (arguments != null){
                    val pwd: String? = arguments!!.getString("pwd",null)

                    if (pwd != null){
                        showState(R.string.loading)
                        // studentButton.isChecked is the role flag sent with the password: true
                        // when student is chosen, false after teacher was picked.
                        apiHelper
                                .setUserPassword(pwd,studentButton.isChecked)
                                .enqueue(object: Callback<ApiResponse<User>> {
                                    // Runs on a network or conversion failure; a throwable with a
                                    // null message hides the progress without showing anything.
                                    override fun onFailure(call: Call<ApiResponse<User>>, t: Throwable) {
                                        hideProgress()
                                        t.message?.let {showMessage(it)}
                                    }

                                    override fun onResponse(call: Call<ApiResponse<User>>, response: Response<ApiResponse<User>>) {
                                        hideProgress()
                                        // Retrofit leaves body() null for unsuccessful HTTP
                                        // responses, and in that case nothing is shown after the
                                        // progress is hidden.
                                        response.body() .let {
                                            if (it != null){
                                                // A success with null data passes nothing on, and
                                                // because getViewModel is called null-safely,
                                                // loginUser is skipped when it returns null.
                                                if (it.isSucceed()){
                                                    it.data?.let {
                                                        getViewModel(AuthenticationModel::class.java)?.loginUser(it)
                                                    }
                                                }
                                                else
                                                    showMessage(it.message)
                                            }
                                        }
                                    }

                                })
                    }
                }
            }
        }

    }



    override fun onDestroyView() {
        super.onDestroyView()
    }
}
