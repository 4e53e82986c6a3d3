/*
 * Hosts a web game in a landscape WebView, counts how many seconds the user plays it, and reports
 * a score when the view is torn down. The factory methods pack the study type, lesson detail and
 * pass flag into arguments, and onCreate reads them back. createContentView wires the load-error
 * handling, the "zentaNix" JavaScript bridge and the retry button, then starts a one-second timer.
 * The page sets score through the bridge's gameOver. onDestroyView sends the time and score
 * through YoungLearnViewModel, while onPause and onResume toggle isPaused so that background time
 * is not counted.
 */
package com.zentanix.android.ui.common

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import com.zentanix.android.R
import com.zentanix.android.data.api.model.Detail
import com.zentanix.android.ui.young_homework.YoungStudyInfoType
import com.zentanix.android.vo.viewmodel.YoungLearnViewModel
import com.zentanix.android.widget.RoundButton
import java.util.Timer
import java.util.TimerTask

//儿童英语游戏，WebView
class YoungGameWebViewFragment : BaseFragment() {

    /**
     * The three public builders differ only in study type, lesson detail and pass flag. All of
     * them go through createInstance, so the argument keys are written in one place.
     */
    companion object Factory {

        //提供一个newInstance构建实例，返回fragment并传递参数
        fun newInstance(
            url: String, alphabet: String
        ): YoungGameWebViewFragment {
            // OTHER_STUDY with no lesson detail means that, at teardown, only
            // submitLetterScoreSimple runs and updateWordScore is skipped.
            return createInstance(
                url = url, alphabet = alphabet,
                youngStudyInfoType = YoungStudyInfoType.OTHER_STUDY, lessonDetail = null, isPass = false
            )
        }


        fun newLessonStudyInstance(
            url: String, alphabet: String, lessonDetail: Detail
        ): YoungGameWebViewFragment {
            return createInstance(
                url = url,
                alphabet = alphabet,
                youngStudyInfoType = YoungStudyInfoType.LESSON_STUDY,
                lessonDetail = lessonDetail,
                isPass = false
            )
        }


        fun newLessonHomeworkInstance(
            url: String, alphabet: String, isPass: Boolean, lessonDetail: Detail
        ): YoungGameWebViewFragment {
            // isPass is stored under "isPass" and read back into isAlphabet; when it is true,
            // gameOver skips markUnitCompleted.
            return createInstance(
                url = url,
                alphabet = alphabet,
                youngStudyInfoType = YoungStudyInfoType.LESSON_HOMEWORK,
                lessonDetail = lessonDetail, isPass = isPass
            )
        }


        private fun createInstance(
            url: String,
            alphabet: String,
            youngStudyInfoType: YoungStudyInfoType,
            lessonDetail: Detail?,
            isPass: Boolean
        ): YoungGameWebViewFragment {
            val fragment = YoungGameWebViewFragment()   //构建实例
            val bundle = Bundle()   //创建Bundle并添加参数
            bundle.putString("url", url)
            bundle.putString("alphabet", alphabet)
            bundle.putBoolean("isPass", isPass)
            // onCreate casts this value back with a non-null cast and applies !! to the other
            // arguments, so the fragment must be built through these factories.
            bundle.putSerializable("youngStudyInfoType", youngStudyInfoType)
            // Stored even when null; onCreate reads it with as Detail?, so a missing detail comes
            // back as null.
            bundle.putSerializable("lessonDetail", lessonDetail)
            fragment.arguments = bundle  //设置参数
            return fragment
        }
    }

    private var url: String = ""
    var alphabet: String = ""
    var isAlphabet: Boolean = false

    //计时统计
    var timer: Timer? = null
    /**
     * Incremented on the Timer thread and read when the view is destroyed; seconds are added only
     * while isPaused is false.
     */
    var elapsedSeconds: Int = 0
    var isPaused: Boolean = false
    var youngStudyInfoType = YoungStudyInfoType.NONE
    var lessonDetail: Detail? = null
    /**
     * Percentage string written by gameOver; it stays "0" if the page never reports a score.
     */
    var score = "0"

    override fun onCreate(savedInstanceState: Bundle?) { //重写onCreate方法，接收参数
        super.onCreate(savedInstanceState)
        url = arguments?.getString("url", "")!!
        alphabet = arguments?.getString("alphabet", "")!!
        // The "isPass" argument is stored in isAlphabet, and that field is what gameOver checks.
        isAlphabet = arguments?.getBoolean("isPass", false)!!
        youngStudyInfoType =
            arguments?.getSerializable("youngStudyInfoType") as YoungStudyInfoType
        lessonDetail = arguments?.getSerializable("lessonDetail") as Detail?
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.fragment_young_game_web_view, container, false)
        val webViewClient:WebViewClient = object : WebViewClient() {
            override fun onReceivedError( //网络异常回调
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // The flag stops onProgressChanged from showing the WebView again when the failed
                // load still reaches 100. Only a failed main frame hides the page.
                if (request?.isForMainFrame == true) {
                    hasLoadError = true
                    v.findViewById<WebView>(R.id.webView).visibility = View.GONE
                    v.findViewById<LinearLayout>(R.id.netErrorLayout).visibility = View.VISIBLE
                }
            }
        }

        val webChromeClient:WebChromeClient = object : WebChromeClient() {
            override fun onCloseWindow(window: WebView) {
                super.onCloseWindow(window)
                // Pops the top back-stack entry when page script closes its window.
                fragmentManager?.popBackStack()
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                //页面成功加载时显示WebView页面
                if (newProgress == 100 && !hasLoadError) {  //! hasLoadError 未出现异常时
                    v.findViewById<LinearLayout>(R.id.netErrorLayout).visibility = View.GONE
                    v.findViewById<WebView>(R.id.webView).visibility = View.VISIBLE
                }
            }
        }

        webView = v.findViewById<WebView>(R.id.webView)
        webView?.webViewClient = webViewClient
        webView?.webChromeClient = webChromeClient
        webView?.settings?.javaScriptEnabled = true //允许访问 JavaScript
        // With LOAD_NO_CACHE, the first load and every retry fetch the page again instead of using
        // cached copies.
        webView?.settings?.cacheMode = WebSettings.LOAD_NO_CACHE //不使用缓存
        // These remove interfaces that older Android versions expose to page scripts, so only
        // "zentaNix" remains reachable.
        webView?.removeJavascriptInterface("searchBoxJavaBridge_")
        webView?.removeJavascriptInterface("accessibilityTraversal")
        webView?.removeJavascriptInterface("accessibility")

        //与Js相互调用
        webView?.addJavascriptInterface(JsBridge(this@YoungGameWebViewFragment), "zentaNix")

        //初始化 WebView
        webView?.loadUrl(url)

        //开始计时
        startTimer()

        //点击重试
        v.findViewById<RoundButton>(R.id.retryButton).setOnClickListener {
            // Clearing the flag lets onProgressChanged show the WebView again once this load
            // reaches 100. A new main-frame error sets the flag again and keeps the error layout
            // shown.
            webView?.loadUrl(url)
            hasLoadError = false
        }

        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Switches the host activity to sensor landscape when the view is created;
        // shouldResetOrientation returns false for this fragment.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    }

    var hasLoadError = false //网络错误
    private var webView: WebView? = null

    override fun onResume() {
        super.onResume()
        // Clearing isPaused lets the timer task resume counting on its next tick.
        isPaused = false
        webView?.resumeTimers()
        // 恢复pauseTimers时加载的JavaScript定时器
        webView?.onResume()
        // 激活WebView为活跃状态，能正常执行网页的响应
    }

    override fun onPause() {
        super.onPause()
        // While isPaused is true, the timer task skips its increments, so elapsedSeconds leaves
        // out the time spent in the background.
        isPaused = true
        // 当页面被失去焦点被切换到后台不可见状态，需要执行onPause
        // 通知内核暂停所有的动作，比如DOM的解析、plugin的执行、JavaScript执行。
        webView?.onPause()
        // 当应用程序(存在webview)被切换到后台时，这个方法不仅仅针对当前的webview而是全局的全应用程序的webview
        // 它会暂停所有webview的layout，parsing，JavaScriptTimer。降低CPU功耗。
        webView?.pauseTimers()
    }

    override fun shouldResetOrientation(): Boolean {
        return false
    }

    override fun onDestroy() {
        // The WebView is released here, after onDestroyView has already submitted the scores.
        webView?.destroy()
        super.onDestroy()
    }

    override fun onDestroyView() {
        //计算结束，调取成绩接口
        submitLessonHomework()
        submitStudyInfo()
        timer?.cancel() //结束计时
        super.onDestroyView()
    }

    //提交课程手册成绩
    private fun submitStudyInfo() {
        try {
            // Any exception from getting the view model or from the calls is printed rather than
            // thrown out of onDestroyView.
            val viewModel = getViewModel(YoungLearnViewModel::class.java)
            viewModel?.apply {
                // The study type picks the call: LESSON_STUDY submits a score, LESSON_HOMEWORK
                // replaces one, and OTHER_STUDY sends no lesson detail. NONE sends nothing.
                when (youngStudyInfoType) {
                    YoungStudyInfoType.LESSON_STUDY -> {
                        //调取接口
                        submitLetterScore(
                            elapsedSeconds,
                            alphabet,
                            score,
                            lessonDetail
                        )
                    }
                    YoungStudyInfoType.LESSON_HOMEWORK -> {
                        //调取接口
                        replaceLetterScore(
                            elapsedSeconds,
                            alphabet,
                            score,
                            lessonDetail
                        )
                    }
                    YoungStudyInfoType.OTHER_STUDY -> {
                        //调取接口
                        submitLetterScoreSimple(
                            elapsedSeconds,
                            alphabet,
                            score
                        )
                    }
                    else -> {
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //开始计时
    private fun startTimer() {
        timer = Timer()
        // With a delay of 0 and a period of 1000 ms, the first tick runs at once. An unpaused
        // session of about 3.5 s therefore ticks at 0, 1, 2 and 3 s, giving 4.
        timer?.schedule(object : TimerTask() {
            override fun run() {
                if (!isPaused) {
                    elapsedSeconds++
                }
            }
        }, 0, 1000) //每秒更新

    }


    //提交课这手册作业
    private fun submitLessonHomework() {
        // Only LESSON_HOMEWORK reaches updateWordScore. Here score is either "0" or the integer
        // string written by gameOver, so toInt parses it.
        val viewModel = getViewModel(YoungLearnViewModel::class.java)
        viewModel?.apply {
            when (youngStudyInfoType) {
                YoungStudyInfoType.LESSON_HOMEWORK -> {
                    viewModel.updateWordScore(
                        lessonDetail?.aid ?: 0,
                        lessonDetail?.unitcode.toString(),
                        null,
                        score.toInt()
                    )
                }
                else -> {
                }
            }
        }
    }

    /**
     * Holds the fragment and writes its fields from the bridge thread described below.
     */
    class JsBridge(private val fragment: YoungGameWebViewFragment) {
        /**
         * Android calls this on a WebView background thread, not the main thread. Pages call it as
         * window.zentaNix.gameOver(score).
         */
        @JavascriptInterface //在Js当中注册,返回一个分数回来
        fun gameOver(score: String) {
            // The raw score is divided by 3, scaled to a percentage and truncated. For example,
            // "2" gives 0.6666667 × 100 = 66.67, stored as "66", and "3" gives "100". A
            // non-numeric string makes toFloat throw.
            fragment.score = ((score.toFloat() / 3f) * 100).toInt().toString()
            // Only homework opened with isPass false marks the unit completed, and it does so at
            // game over rather than at teardown.
            if (fragment.youngStudyInfoType == YoungStudyInfoType.LESSON_HOMEWORK && !fragment.isAlphabet) {
                val viewModel = fragment.getViewModel(YoungLearnViewModel::class.java)
                viewModel?.apply {
                    viewModel.markUnitCompleted(
                        fragment.lessonDetail?.aid ?: 0,
                        fragment.lessonDetail?.unitcode.toString()
                    )
                }
            }
        }
    }
}
