/*
 * Shows a preview image of a cloud-stored file tied to an Answer, which arrives as a serialized
 * argument set by newInstance. Once the view exists, a network-only resource fetches the file's
 * record, parses it with Gson and exposes it as LiveData. The observer switches between progress,
 * error and content states, then loads the returned path into the image view and forwards taps on
 * the image to the registered listener. The path is kept in a field so refreshPathImage can reload
 * it later, and tapping the error layout retries the fetch.
 */
package com.zentanix.android.ui.student

import android.arch.lifecycle.Observer
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v7.widget.AppCompatImageView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.gson.Gson
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.model.Answer
import com.zentanix.android.data.api.model.CloudFileRealResult
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkOnlyResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.Logger
import com.zentanix.android.util.loadImage
import com.zentanix.android.vo.Status

import javax.inject.Inject

import okhttp3.ResponseBody

import retrofit2.Call

class CloudPicFragment : BaseFragment() {

    @Inject
    lateinit var appExecutors: AppExecutors


    @Inject
    lateinit var apiHelper:ApiHelper

    lateinit var answer: Answer

    var path = ""

    var listener: OnPathSelectedListener?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment was created without arguments or without an "answer" entry;
        // newInstance supplies both.
        answer = arguments!!.getSerializable("answer") as Answer
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_cloud_pic_preview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadCloudFile()
        // The error layout works as a retry button, and each tap builds a new resource with a new
        // observer.
        requireView().findViewById<View>(R.id.layout_error).setOnClickListener {
            loadCloudFile()
        }
    }

    private fun loadCloudFile() {
        // Parsed response, handed back to the resource as its data
        var result:CloudFileRealResult?=null
        // loadFromDb returns the captured result, so the data the resource exposes is whatever
        // saveCallResult parsed from the body.
        object : NetworkOnlyResource<CloudFileRealResult?, ResponseBody>(appExecutors) {
            override fun saveCallResult(item: ResponseBody) {
                // item.string() reads the whole body into memory before Gson parses it.
                result = Gson().fromJson(item.string(), CloudFileRealResult::class.java)
            }

            /**
             * Always fetches, so nothing is cached between loads.
             */
            override fun shouldFetch(data: CloudFileRealResult?): Boolean = true

            override fun loadFromDb(): CloudFileRealResult? = result
            override fun createCall(): Call<ResponseBody> {
                Logger.e(answer.toString())
                val url = "https://files.example/api/files/geturl/${answer.id}"
                Logger.e(url+answer.id)
                return apiHelper.getCloudFile(url)
            }
        }.asLiveData().observe(this, Observer {
            when (it?.status) {
                Status.SUCCESS -> {
                    showContent()
                    // A null result or null code counts as 1, a failure; only code 0 shows the
                    // image.
                    if  ((result?.code?:1) ==0) {
                        // Falls back to an empty string when data or path is missing, and
                        // refreshPathImage then skips reloading.
                        path = result?.data?.path?:""
                        // The click handler reads the path field when tapped, not when the handler
                        // was set.
                        requireView().findViewById<AppCompatImageView>(R.id.imageView).setOnClickListener {
                            listener?.onPathSelected(path)
                        }
                        requireView().findViewById<AppCompatImageView>(R.id.imageView).loadImage(path)
                    } else {
                        // On a nonzero code, the resource's message is shown if there is one;
                        // otherwise only showContent has run.
                        it?.message?.let { showMessage(it) }
                    }
                }
                Status.ERROR -> {
                    showError("信息获取失败！")
                }
                Status.LOADING -> {
                    showProgress(R.string.loading)
                }
                else -> {}
            }
        })
    }

    /**
     * Replaces whatever loadImage set, and a later refreshPathImage call loads path over it.
     */
    fun showImage(drawable:Drawable){
        requireView().findViewById<AppCompatImageView>(R.id.imageView).setImageDrawable(drawable)
    }

    fun refreshPathImage(){
        // Skips the reload before any successful fetch, or when the response held no path.
        if (!TextUtils.isEmpty(path)) {
            requireView().findViewById<AppCompatImageView>(R.id.imageView).loadImage(path)
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The host implements this and assigns it to listener to receive the path of the tapped image.
     */
    interface OnPathSelectedListener {
        fun onPathSelected(path: String)
    }

    companion object Factory {
        /**
         * Stores the answer under the "answer" key, which onCreate reads back.
         */
        fun newInstance(answer: Answer): CloudPicFragment {
            val fragment = CloudPicFragment()
            val arguments = Bundle()
            arguments.putSerializable("answer", answer)
            fragment.arguments = arguments
            return fragment
        }
    }
}
