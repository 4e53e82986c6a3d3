/*
 * Shows one past exam writing question and sends the user's composition for grading. The question
 * arrives through newInstance, is read back in onCreate and is bound to the layout through data
 * binding. The submit request is kept in submitCall so that onDestroyView can cancel it, and the
 * failure callback ignores cancelled calls, so leaving the screen during a request shows no error.
 */
package com.zentanix.android.ui.classsync

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.gson.Gson
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.model.WritingRealQuestion
import com.zentanix.android.data.api.model.ZuoWenPingCe
import com.zentanix.android.databinding.FragmentWritingRealTestDetailBinding
import com.zentanix.android.ui.common.BaseFragment

import java.util.UUID

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_writing_real_test_detail.*

import okhttp3.ResponseBody

import org.jetbrains.anko.appcompat.v7.navigationIconResource

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WritingRealTestDetailFragment : BaseFragment() {

    @Inject
    lateinit var apiHelper: ApiHelper

    /**
     * Read in onCreate from the arguments bundle and bound as info in createContentView, which
     * runs after onCreate.
     */
    lateinit var writingRealQuestion: WritingRealQuestion

    /**
     * Holds only the latest submit request; a second tap replaces it, so onDestroyView cancels
     * only the newest one.
     */
    private var submitCall: Call<ResponseBody>? = null

    companion object Factory {
        /**
         * The key used here must match the one onCreate reads.
         */
        fun newInstance(writingRealQuestion: WritingRealQuestion): WritingRealTestDetailFragment {
            val fragment = WritingRealTestDetailFragment()
            val bundle = Bundle()
            bundle.putSerializable("question", writingRealQuestion)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        writingRealQuestion = arguments!!.getSerializable("question") as WritingRealQuestion
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {

        return  DataBindingUtil.inflate<FragmentWritingRealTestDetailBinding>(inflater, R.layout.fragment_writing_real_test_detail, container, false).apply {
            info=writingRealQuestion
        }.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shows the toolbar with a back icon whose click goes to the activity's back handling; the
        // ?. does nothing when the fragment is detached.
        toolbar_base.apply {
            visibility= View.VISIBLE
            title="真题训练"
            navigationIconResource = R.drawable.ic_action_back
            setNavigationOnClickListener {
                activity?.onBackPressed()
            }
        }


        submitButton.setOnClickListener {
            showView(contentEditText)
            val composition = contentEditText.text.toString()
            if (TextUtils.isEmpty(composition)) {
                showMessage("作文内容不能为空")
            } else {
                showState(R.string.loading)

                // also stores the call before enqueue, so the request can be cancelled while it is
                // in flight.
                apiHelper.zuoWenPingCe("https://g.example/api/WebGrammar/send", UUID.randomUUID().toString(), composition, "")
                        .also { submitCall = it }
                        .enqueue(object : Callback<ResponseBody> {
                            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                                // Cancelling in onDestroyView reports through onFailure; returning
                                // here keeps the callback away from views that no longer exist.
                                if (call.isCanceled) return
                                hideProgress()
                                t.message?.let { showMessage(it) }

                            }

                            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                                hideProgress()
                                if (response.isSuccessful) {
                                    val result = response.body()?.string()
                                    result?.let {
                                        val zuoWenPingCe =
                                                Gson().fromJson<ZuoWenPingCe>(result, ZuoWenPingCe::class.java)
                                        // A result of 0 loads the page at msg.url into the web
                                        // view; any other value shows the reply's error text.
                                        if (zuoWenPingCe.result == 0) {

                                            val url = zuoWenPingCe.msg.url

                                            web_view.loadUrl(url)
                                        } else {
                                            showMessage(zuoWenPingCe.error)
                                        }
                                    }
                                } else {
                                    // A non-2xx status passes the network error string to
                                    // showPosition and does not read the body.
                                    showPosition(R.string.error_network)
                                }
                            }
                        })
            }

        }
    }


    override fun onDestroyView() {
        // Cancels any pending submit so its failure callback returns early; clearing the field
        // drops the reference to the call.
        submitCall?.cancel()
        submitCall = null
        super.onDestroyView()
    }


}
