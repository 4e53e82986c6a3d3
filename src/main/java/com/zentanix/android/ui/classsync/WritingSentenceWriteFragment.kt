/*
 * Shows one writing-sentence item and lets the user submit typed text for grading. newInstance
 * puts the WritingSentence into the arguments, onCreate reads it back, createContentView binds it
 * to the layout, and onViewCreated sets up the toolbar and the submit button. A submit sends the
 * text with a fresh random UUID through apiHelper and parses the JSON reply with Gson into
 * ZuoWenPingCe. When its result is 0, the returned URL is loaded into the WebView; any other
 * outcome shows a message instead.
 */
package com.zentanix.android.ui.classsync

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.google.gson.Gson
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.model.WritingSentence
import com.zentanix.android.data.api.model.ZuoWenPingCe
import com.zentanix.android.databinding.FragmentWritingSentenceWriteBinding
import com.zentanix.android.ui.common.BaseFragment
import java.util.UUID
import javax.inject.Inject
import okhttp3.ResponseBody
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WritingSentenceWriteFragment : BaseFragment() {

    /**
     * Used only by the submit click handler, so it must be injected before the first click.
     */
    @Inject
    lateinit var apiHelper: ApiHelper

    lateinit var writingSentence: WritingSentence

    companion object {
        /**
         * The sentence is stored as a Serializable under the key "writingSentence", the same key
         * onCreate reads, so the two must change together.
         */
        fun newInstance(writingSentence: WritingSentence): WritingSentenceWriteFragment {
            val fragment = WritingSentenceWriteFragment()
            val args = Bundle().apply {
                putSerializable("writingSentence", writingSentence)
            }
            fragment.arguments = args
            return fragment
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This throws if the fragment is built without newInstance, because arguments is asserted
        // non-null and cast directly.
        writingSentence = arguments!!.getSerializable("writingSentence") as WritingSentence
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<FragmentWritingSentenceWriteBinding>(
                inflater, R.layout.fragment_writing_sentence_write, container, false)
        binding.info = writingSentence
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar_base)
        toolbar.visibility = View.VISIBLE
        toolbar.title = writingSentence.sentencetypename
        toolbar.navigationIconResource = R.drawable.ic_action_back
        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        requireView().findViewById<AppCompatButton>(R.id.submitButton).setOnClickListener {
            showView(requireView().findViewById<AppCompatEditText>(R.id.contentEditText))
            val content = requireView().findViewById<AppCompatEditText>(R.id.contentEditText).text.toString()
            // isEmpty rejects only zero-length text, so whitespace-only input such as "  " passes
            // and is sent.
            if (TextUtils.isEmpty(content)) {
                showMessage("作文内容不能为空")
            } else {
                showState(R.string.loading)
                // A new UUID is generated on each click, so sending the same text twice carries
                // two different ids.
                apiHelper.zuoWenPingCe("https://grammar.example/api/WebGrammar/send", UUID.randomUUID().toString(), content, "").enqueue(object : Callback<ResponseBody> {
                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        hideProgress()
                        t.message?.let { showMessage(it) }
                    }

                    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                        // hideProgress runs first in both callbacks, so the loading state started
                        // by showState is cleared whatever the outcome.
                        hideProgress()
                        if (response.isSuccessful) {
                            // string() reads the body once; if the body is null, the screen stays
                            // unchanged and no message is shown.
                            response.body()?.string()?.let {
                                val zuoWenPingCe = Gson().fromJson<ZuoWenPingCe>(it, ZuoWenPingCe::class.java)
                                if (zuoWenPingCe.result == 0) {
                                    val url=zuoWenPingCe.msg.url
                                    // view is null if the fragment's view was destroyed before the
                                    // reply arrived, and then the URL is silently dropped.
                                    view?.findViewById<WebView>(R.id.web_view)?.loadUrl(url)
                                } else showMessage(zuoWenPingCe.error)
                            }
                        } else showPosition(R.string.error_network)
                    }

                })
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
