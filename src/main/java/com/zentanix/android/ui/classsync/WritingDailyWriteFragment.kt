/*
 * Shows a daily writing exercise and sends the user's composition for grading. When the view is
 * created, loadTranslations fetches translations for the word type passed to newInstance and binds
 * the first one into three text views, and tapping the error layout runs the load again. The
 * submit button posts the typed text, and a reply with result 0 loads its URL into the web view
 * and makes the text layout visible.
 */
package com.zentanix.android.ui.classsync

import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.gson.Gson
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.WritingDailyTranslation
import com.zentanix.android.data.api.model.ZuoWenPingCe
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.entrance.OutlineVocabularyWordFragment
import com.zentanix.android.ui.entrance.OutlineVocabularyWordFragment.WordType
import com.zentanix.android.vo.Status

import android.arch.lifecycle.Observer

import java.util.UUID

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_daily_write.*

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WritingDailyWriteFragment : BaseFragment() {

    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var apiHelper: ApiHelper

    /**
     * Set in onCreate from the arguments bundle; createCall reads its barChatUrl, so it must be
     * set before loadTranslations runs.
     */
    lateinit var wordType: WordType

    companion object Factory {
        /**
         * Stores the word type under the same key that onCreate reads back; a fragment created
         * without this factory has null arguments, and onCreate then throws.
         */
        fun newInstance(wordType: OutlineVocabularyWordFragment.WordType): WritingDailyWriteFragment {
            val fragment = WritingDailyWriteFragment()
            val bundle = Bundle()
            bundle.putSerializable("wordType", wordType)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        wordType = arguments!!.getSerializable("wordType") as WordType
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_daily_write, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadTranslations()
        // Each retry builds a new resource with its own empty list, so every retry requests the
        // data again.
        layout_error.setOnClickListener {
            loadTranslations()
        }

        submitButton.setOnClickListener {
            showView(contentEditText)
            val composition = contentEditText.text.toString()
            // Only an empty string is rejected here; text made only of spaces is still sent.
            if (TextUtils.isEmpty(composition)) {
                showMessage("作文内容不能为空")
            } else {
                showState(R.string.loading)

                // Each submission gets a new random UUID string as its identifier.
                apiHelper.zuoWenPingCe("https://g.example/api/WebGrammar/send", UUID.randomUUID().toString(), composition, "")
                        .enqueue(object : Callback<ResponseBody> {
                            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                                hideProgress()
                                t.message?.let { showMessage(it) }

                            }

                            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                                hideProgress()
                                if (response.isSuccessful) {
                                    // string() reads the whole body; a null body skips everything
                                    // after the progress indicator is hidden.
                                    val result = response.body()?.string()
                                    result?.let {
                                        val zuoWenPingCe =
                                                Gson().fromJson<ZuoWenPingCe>(result, ZuoWenPingCe::class.java)
                                        // A result of 0 takes the branch that shows the grading
                                        // page at msg.url; any other value shows the reply's error
                                        // text.
                                        if (zuoWenPingCe.result == 0) {

                                            val url = zuoWenPingCe.msg.url

                                            // The ?. calls skip the update when the synthetic view
                                            // lookup returns null, as it does if the view is gone
                                            // before the reply arrives.
                                            web_view?.loadUrl(url)
                                            textLayout?.visibility = View.VISIBLE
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

    private fun loadTranslations() {
        // In-memory list serving as the local store for the fetched translations
        val translations = arrayListOf<WritingDailyTranslation>()
        // saveCallResult fills the list and loadFromDb returns it, so it lives only as long as
        // this resource object; shouldFetch returns true while the list is null or empty, which
        // holds for a new list.
        object : NetworkBoundResource<ArrayList<WritingDailyTranslation>, ArrayList<WritingDailyTranslation>>(appExecutors) {
            override fun saveCallResult(item: ArrayList<WritingDailyTranslation>) {
                translations.clear()
                translations.addAll(item)
            }

            override fun shouldFetch(data: ArrayList<WritingDailyTranslation>?): Boolean {
                return data == null || data.isEmpty()
            }

            override fun loadFromDb(): ArrayList<WritingDailyTranslation> {

                return translations
            }

            override fun createCall(): Call<ApiResponse<ArrayList<WritingDailyTranslation>>> {

                return apiHelper.getWritingDailyTranslation(wordType.barChatUrl)
            }


        }.asLiveData().observe(this, Observer { t ->
            t?.let {
                // Only SUCCESS binds data, and only the first item; an empty or null list still
                // shows the content with nothing bound.
                when (it.status) {
                    Status.SUCCESS -> {
                        showContent()
                        it.data?.let {
                            it.firstOrNull()?.let { first -> bindTranslation(first) }
                        }
                    }
                    Status.ERROR -> {
                        showError(it.message)
                    }
                    Status.LOADING -> {
                        showLoading()
                    }
                }
            }
        })
    }

    private fun bindTranslation(writingDailyTranslation: WritingDailyTranslation) {
        // Each field is parsed as HTML, so markup in the server text is shown as styled text.
        desc.text = Html.fromHtml(writingDailyTranslation.chinesetext)
        englishText.text = Html.fromHtml(writingDailyTranslation.englishtext)
        recommendText.text = Html.fromHtml(writingDailyTranslation.recommandwords)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
