/*
 * Shows a web page in a WebView with a toolbar and progress bar, and can stream an MP3 alongside
 * it that a toolbar item plays or pauses. newInstance stores both URLs in the fragment arguments
 * and onCreate reads them back. onViewCreated configures and loads the WebView, and
 * onActivityCreated builds the player and prepares it in the background. The voice item's icon
 * follows the player state on each tap and on resume, and onDestroyView stops and releases the
 * player.
 */
package com.zentanix.android.ui.entrance

import android.media.MediaPlayer
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.widget.ContentLoadingProgressBar
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.zentanix.android.R
import com.zentanix.android.ui.common.BaseActivity
import com.zentanix.android.ui.common.BaseFragment

import org.jetbrains.anko.appcompat.v7.navigationIconResource

class SpeechDetailFragment : BaseFragment(), MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener {

    /**
     * Stays null when mp3Url is empty, and is set back to null after release in onDestroyView.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Both URLs are assigned only inside arguments?.let in onCreate, so the fragment must be
     * created with arguments, as newInstance does, or reading them throws.
     */
    private lateinit var url: String
    private lateinit var mp3Url: String
    /**
     * Never changed here, so the wide viewport setting is always off.
     */
    private var useWideViewPort: Boolean = false

    class JsBridge(private val activity: BaseActivity) {

        @JavascriptInterface
        fun joinMeet(info: String) {
            // JavaScript interface calls arrive on a WebView background thread, so view work has
            // to be posted to the UI thread.
            activity.runOnUiThread { }
        }
    }

    companion object {

        var urlKey = "KEY_URL"
        var mp3UrlKey = "KEY_MP3_URL"

        /**
         * Stores each URL under its key so that onCreate can read it back after the fragment is
         * recreated.
         */
        fun newInstance(url: String, mp3Url: String): SpeechDetailFragment {
            val fragment = SpeechDetailFragment()
            val bundle = Bundle()
            bundle.putString(urlKey, url)
            bundle.putString(mp3UrlKey, mp3Url)
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mp3Url = it.getString(mp3UrlKey, "")
            url = it.getString(urlKey, "about://blank")
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, contentSavedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_common_web, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = requireView().findViewById<Toolbar>(R.id.webToolBar)
        toolbar.visibility = View.VISIBLE
        toolbar.navigationIconResource = R.drawable.ic_action_back
        val progressBar = requireView().findViewById<ContentLoadingProgressBar>(R.id.webProgressBar)
        // SRC_IN keeps the drawable's shape and replaces its colour with the tint.
        progressBar.progressDrawable.setColorFilter(ContextCompat.getColor(view.context, R.color.google), android.graphics.PorterDuff.Mode.SRC_IN)
        val webView = requireView().findViewById<WebView>(R.id.web_view_common)
        webView.settings.apply {
            // With no cache, each load and each refresh tap fetches the page again.
            cacheMode = WebSettings.LOAD_NO_CACHE
            javaScriptEnabled = true
            builtInZoomControls = false
            loadWithOverviewMode = true
            setUseWideViewPort(useWideViewPort)
            setSupportZoom(true)
        }
        // Drop the bridges that some WebView versions expose to page scripts by default
        webView.removeJavascriptInterface("searchBoxJavaBridge_")
        webView.removeJavascriptInterface("accessibilityTraversal")
        webView.removeJavascriptInterface("accessibility")
        webView.addJavascriptInterface(JsBridge(activity as BaseActivity), "upEnglish")
        toolbar.inflateMenu(R.menu.fragment_common_web)
        toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.action_voice -> {
                    // The icon shows what the next tap will do: the pause icon while playing and
                    // the voice icon while paused.
                    if (mediaPlayer!!.isPlaying) {
                        mediaPlayer?.pause()
                        it.setIcon(R.drawable.ic_voice)
                    } else {
                        mediaPlayer?.start()
                        it.setIcon(R.drawable.ic_action_pause)
                    }
                    true
                }
                R.id.action_refresh -> {
                    requireView().findViewById<WebView>(R.id.web_view_common).reload()
                    true
                }
                else -> false
            }
        }
        webView.webChromeClient = object : WebChromeClient() {

            override fun onJsAlert(view: WebView?, url: String?, message: String?, result: android.webkit.JsResult?): Boolean {
                // A non-null message goes to showMessage, and the alert is confirmed so the page
                // script resumes. A null message returns false and leaves the alert to the
                // WebView's default handling.
                message?.let {
                    showMessage(it)
                    result?.confirm()
                    return true
                }
                return false
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                if (arguments == null) return
                requireView().findViewById<Toolbar>(R.id.webToolBar).title = title
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                val pb = this@SpeechDetailFragment.view?.findViewById<ContentLoadingProgressBar>(R.id.webProgressBar)
                pb?.progress = newProgress
                // For example, progress 40 shows the bar at 40, and 100 hides it until the next
                // load reports progress.
                pb?.visibility = if (newProgress == 100) View.GONE else View.VISIBLE
            }
        }

        webView.webViewClient = object : WebViewClient() {

            // Returning true for every URL stops the WebView from navigating by itself, so only
            // the loadUrl call below can move to a new page.
            override fun shouldOverrideUrlLoading(v: WebView, url: String): Boolean {
                // rtmp links are never loaded in the web view
                if (!url.startsWith("rtmp")) {
                    this@SpeechDetailFragment.view?.findViewById<WebView>(R.id.web_view_common)?.loadUrl(url)
                }
                return true
            }
        }
        webView.loadUrl(url)
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
    }


    override fun onResume() {
        super.onResume()
        // Sets the voice icon from the player's current state; with no player there is nothing to
        // sync.
        if (mediaPlayer != null) {
            if (mediaPlayer!!.isPlaying) {
                requireView().findViewById<Toolbar>(R.id.webToolBar).menu.findItem(R.id.action_voice).setIcon(R.drawable.ic_action_pause)
            } else {
                requireView().findViewById<Toolbar>(R.id.webToolBar).menu.findItem(R.id.action_voice).setIcon(R.drawable.ic_voice)
            }
        }

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // With no MP3 URL no player is created, so the voice item is never made visible.
        if (TextUtils.isEmpty(mp3Url)) return
        mediaPlayer = MediaPlayer()
        mediaPlayer?.setOnBufferingUpdateListener(this)
        mediaPlayer?.setOnCompletionListener(this)
        mediaPlayer?.setDataSource(mp3Url)
        // The prepared callback fires only once the stream can start playing, so the voice item
        // becomes visible only after that point.
        mediaPlayer?.setOnPreparedListener {
            view?.findViewById<Toolbar>(R.id.webToolBar)?.menu?.findItem(R.id.action_voice)?.isVisible = true
        }
        // Returns at once; playback waits for the user to tap the voice item.
        mediaPlayer?.prepareAsync()
    }

    override fun onDestroyView() {
        val toolbar = requireView().findViewById<Toolbar>(R.id.webToolBar)
        toolbar.menu?.clear()
        // The player is stopped before being released, so audio does not outlive the view.
        if (mediaPlayer != null) {
            // stop throws IllegalStateException in states such as idle or still preparing, for
            // example when the view is destroyed before preparation ends. It is ignored so that
            // release still runs.
            try { mediaPlayer!!.stop() } catch (e: IllegalStateException) { }
        }
        if (mediaPlayer != null) {
            mediaPlayer!!.release()
            mediaPlayer = null
        }
        super.onDestroyView()
    }

    /**
     * Registered as listeners in onActivityCreated, but neither callback reacts to the player.
     */
    override fun onBufferingUpdate(mp: MediaPlayer?, percent: Int) {
    }

    override fun onCompletion(mp: MediaPlayer?) {
    }

}
