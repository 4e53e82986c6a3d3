/*
 * Runs a screen where the user types text, submits it through apiHelper.zuoWenPingCe and shows the
 * returned page in an embedded WebView. The "word" argument is read in onCreate, before
 * onViewCreated uses it to choose the toolbar title and whether the top layout shows.
 * onViewCreated wires the four image tiles and the toolbar menu to push WebFragment or
 * WritingTabFragment into main_content on the back stack. It also sets up the WebView's progress
 * bar and link handling and the submit button's network call. A response is parsed with Gson into
 * ZuoWenPingCe, and its result field decides between loading msg.url and showing the error text.
 */
package com.zentanix.android.ui.classsync

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.widget.ContentLoadingProgressBar
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout

import com.google.gson.Gson
import com.makeramen.roundedimageview.RoundedImageView
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.model.WritingType
import com.zentanix.android.data.api.model.ZuoWenPingCe
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.common.WebFragment
import com.zentanix.android.util.initWebView

import org.jetbrains.anko.appcompat.v7.navigationIconResource

import java.util.UUID

import javax.inject.Inject

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

open class CompositionCheckFragment : BaseFragment() {

    /**
     * Must be injected before the submit button is tapped, or the lateinit access throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var apiHelper: ApiHelper

    val key: String = "KEY_ZUOWEN"
    /**
     * Assigned in onCreate and never null afterwards; it is an empty string when no "word"
     * argument was passed.
     */
    lateinit var word: String


    override fun createContentView(
            inflater: LayoutInflater,
            container: ViewGroup,
            bundle: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragmnet_composition_check, container, false)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // orEmpty turns both a missing arguments bundle and a missing key into an empty string, so
        // later isEmpty checks treat them alike.
        word = arguments?.getString("word").orEmpty()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val needLayout = requireView().findViewById<LinearLayout>(R.id.top_layout)
        // The top layout shows only when no word was given.
        needLayout.visibility = if (TextUtils.isEmpty(word)) View.VISIBLE else View.GONE

        val progressBar = requireView().findViewById<ContentLoadingProgressBar>(R.id.webProgressBar)
        // SRC_IN recolours the bar's progress drawable with the red_dark2 colour while keeping its
        // shape.
        progressBar.progressDrawable.setColorFilter(
                ContextCompat.getColor(view.context!!, R.color.red_dark2),
                android.graphics.PorterDuff.Mode.SRC_IN)


        // Each tile uses add rather than replace, so the current fragment stays underneath and
        // Back pops the new one; activity?.let skips the transaction when the fragment is
        // detached.
        requireView().findViewById<RoundedImageView>(R.id.pingfenbiaozhun).setOnClickListener {
            activity?.let {
                it.supportFragmentManager?.beginTransaction()?.apply {
                    add(
                            R.id.main_content,
                            WebFragment.newInstance("http://api.composition.example/ErrorExamples/Composition", "作文评分详解",true)
                    )
                    addToBackStack(null)
                }?.commit()
            }
        }

        requireView().findViewById<RoundedImageView>(R.id.gaofenjuxing).setOnClickListener {
            activity?.let {
                it.supportFragmentManager?.beginTransaction()?.apply {
                    add(
                            R.id.main_content,
                            WritingTabFragment.newInstance(WritingType.Sentence)
                    )
                    addToBackStack(null)
                }?.commit()
            }
        }

        requireView().findViewById<RoundedImageView>(R.id.zhentixunlian).setOnClickListener {
            activity?.let {
                it.supportFragmentManager?.beginTransaction()?.apply {
                    add(
                            R.id.main_content,
                            WritingTabFragment.newInstance(WritingType.RealTest)
                    )
                    addToBackStack(null)
                }?.commit()
            }
        }

        requireView().findViewById<RoundedImageView>(R.id.jingjushangxi).setOnClickListener {
            activity?.let {
                it.supportFragmentManager?.beginTransaction()?.apply {
                    add(
                            R.id.main_content,
                            WritingTabFragment.newInstance(WritingType.DailyQuestion)
                    )
                    addToBackStack(null)
                }?.commit()
            }
        }

        val webView = requireView().findViewById<WebView>(R.id.web_view)
        // initWebView runs before the chrome and view clients below are attached.
        webView.initWebView()

        requireView().findViewById<WebView>(R.id.web_view).webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(webView: WebView?, progress: Int) {
                super.onProgressChanged(webView, progress)
                // The fragment's view may already be gone when the page reports progress
                this@CompositionCheckFragment.view?.findViewById<ContentLoadingProgressBar>(R.id.webProgressBar)?.progress = progress
                // The bar stays visible for any value below 100, such as 40, and hides only once
                // loading reaches 100.
                this@CompositionCheckFragment.view?.findViewById<ContentLoadingProgressBar>(R.id.webProgressBar)?.visibility =
                        if (progress == 100) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
            }
        }

        requireView().findViewById<WebView>(R.id.web_view).webViewClient = object : WebViewClient() {
            // Loading the URL here and returning true keeps every followed link inside this
            // WebView instead of handing it to another app.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                requireView().findViewById<WebView>(R.id.web_view).loadUrl(url)
                return true
            }
        }

        requireView().findViewById<AppCompatButton>(R.id.submitButton).setOnClickListener {
            showView(requireView().findViewById<AppCompatEditText>(R.id.contentEditText))
            val content = requireView().findViewById<AppCompatEditText>(R.id.contentEditText).text.toString()
            // Empty input stops here with a message, and no request is sent.
            if (TextUtils.isEmpty(content)) {
                showMessage("作文内容不能为空")
                return@setOnClickListener
            }
            showState(R.string.loading)
            // Every submission sends a fresh random UUID along with the text and the word; the
            // callback may arrive after the view is gone.
            apiHelper.zuoWenPingCe("https://grammar.composition.example/api/WebGrammar/send", UUID.randomUUID().toString(), content, word).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    // A failure whose Throwable has no message hides the loading state and shows
                    // nothing else.
                    hideLoading()
                    t.message?.let {
                        showMessage(it)
                    }
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    hideLoading()
                    // A non-2xx status shows the network error and leaves the body unread.
                    if (!response.isSuccessful) {
                        showPosition(R.string.error_network)
                        return
                    }
                    // string() consumes the body, so it can be read only once; a null body ends
                    // the callback silently.
                    response.body()?.string()?.let { json ->
                        val zuoWenPingCe = Gson().fromJson(json, ZuoWenPingCe::class.java)
                        // A result of 0 is treated as success; any other value shows the server's
                        // error text instead.
                        if (zuoWenPingCe.result == 0) {
                            // The safe calls on view skip loading if the fragment's view was
                            // destroyed before the response arrived.
                            this@CompositionCheckFragment.view?.findViewById<WebView>(R.id.web_view)?.loadUrl(zuoWenPingCe.msg.url)
                        } else {
                            showMessage(zuoWenPingCe.error)
                        }
                    }
                }
            })
        }
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar_base)
        toolbar.visibility = View.VISIBLE
        // With no word the title is fixed; otherwise it is the word followed by a fixed suffix.
        toolbar.title = if (TextUtils.isEmpty(word)) {
            "作文"
        } else {
            "$word"+"造句"
        }
        toolbar.navigationIconResource = R.drawable.ic_action_back
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        // Every menu item, whichever is tapped, opens the same WebFragment as the pingfenbiaozhun
        // tile and reports the click as handled.
        toolbar.setOnMenuItemClickListener(object : Toolbar.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem?): Boolean {
                activity?.let {
                    it.supportFragmentManager?.beginTransaction()?.apply {
                        add(
                            R.id.main_content,
                            WebFragment.newInstance("http://api.composition.example/ErrorExamples/Composition", "作文评分详解",true)
                        )
                        addToBackStack(null)
                    }?.commit()
                }
                return true
            }
        })

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
