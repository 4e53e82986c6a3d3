/*
 * Shows a book as a series of chapter web pages in a WebView, with a chapter list in a side
 * drawer. newInstance packs the title, chapter list and sub-package id into the fragment
 * arguments, and onCreate reads them back. onViewCreated builds the toolbar, loads the last-read
 * chapter and wires the WebView and the chapter list. A tap on a chapter loads its page, saves its
 * index in shared preferences under a key built from the sub-package id, and redraws the list so
 * the adapter highlights that row.
 */
package com.zentanix.android.ui.classsync

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.support.v4.widget.ContentLoadingProgressBar
import android.support.v4.widget.DrawerLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.model.CollegeVideoSubject
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.Logger.DebugLog

import javax.inject.Inject

import org.jetbrains.anko.appcompat.v7.navigationIconResource

class CollegeBookReaderFragment : BaseFragment() {

    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var appExecutors: AppExecutors

    /**
     * Private preferences file holding one saved chapter index per book, under the key
     * "book-<subPackageId>-position".
     */
    lateinit var sharedPreferences: SharedPreferences

    /**
     * Indexes into this list are the same numbers used for adapter positions and for the saved
     * index.
     */
    var chapters: ArrayList<CollegeVideoSubject> = arrayListOf()

    var title: String = ""

    private var subPackageId: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // These keys must match those written in newInstance; the !! throws if the fragment was
        // created without arguments.
        title = arguments!!.getString("title")
        subPackageId = arguments!!.getInt("subpackageid")
        chapters = arguments!!.getSerializable("bookChapterList") as ArrayList<CollegeVideoSubject>
        sharedPreferences = context!!.getSharedPreferences("CollegeBookReaderFragment", Context.MODE_PRIVATE)
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_college_book_reader, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar: Toolbar = view.findViewById(R.id.toolbar_base)
        toolbar.visibility = View.VISIBLE

        toolbar.title = title

        toolbar.navigationIconResource = R.drawable.ic_action_back

        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        toolbar.inflateMenu(R.menu.menu_book_list)
        // Only bookMenu is consumed; returning false for other items leaves them to other
        // handlers.
        toolbar.setOnMenuItemClickListener { menuItem -> // Handle menu item selection
            when (menuItem.itemId) {

                R.id.bookMenu -> {

                    val drawerLayout: DrawerLayout = requireView().findViewById(R.id.drawerLayout)
                    drawerLayout.openDrawer(Gravity.END)
                    return@setOnMenuItemClickListener true
                }

                else -> return@setOnMenuItemClickListener false
            }
        }

        if (chapters.isEmpty()) {
            showErrorMessage("敬请期待")
        }

        // Defaults to 0 when nothing is saved, so the first opening of the book with id 7 finds no
        // "book-7-position" and loads chapter 0.
        val position = sharedPreferences.getInt("book-$subPackageId-position", 0)
        val webView: WebView = requireView().findViewById(R.id.webView)
        webView.loadUrl(chapters[position].contentfilename)

        requireView().findViewById<WebView>(R.id.webView).webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Goes through the fragment's view with safe calls, because the view may already
                // be gone when a late progress event arrives.
                this@CollegeBookReaderFragment.view?.findViewById<ContentLoadingProgressBar>(R.id.webProgressBar)?.progress = newProgress
                // The bar is hidden only at exactly 100 and shown again for any lower value, for
                // example when a new chapter starts loading.
                this@CollegeBookReaderFragment.view?.findViewById<ContentLoadingProgressBar>(R.id.webProgressBar)?.visibility = if (newProgress == 100) View.GONE else View.VISIBLE
            }
        }

        requireView().findViewById<WebView>(R.id.webView).webViewClient = object :
            WebViewClient() {
            override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                super.onReceivedHttpError(view, request, errorResponse)
                val url = request?.url.toString()
                // Errors from URLs containing ".css" or ".js" anywhere are ignored, so only
                // failures of other resources, such as the chapter page, show the message.
                if (!url.contains(".css") && !url.contains(".js")) {
                    // Reads the saved index instead of a captured value, so the log names the
                    // chapter from the most recent tap.
                    val current = sharedPreferences.getInt("book-$subPackageId-position", 0)
                    DebugLog.e("网页错误 position:$current url:${chapters[current].contentfilename}")
                    showErrorMessage("敬请期待")
                }
            }
        }

        val adapter = CollegeBookChapterAdapter()
        // Set before the data arrives, so the first bind already highlights the restored chapter.
        adapter.currentPosition = position
        // This position is the tapped row's adapter position and shadows the restored one. The
        // highlight is updated first, then the page is loaded and the index saved;
        // notifyDataSetChanged rebinds every row so the old highlight is cleared.
        adapter.setOnItemChildClickListener { _, _, position ->
            adapter.currentPosition = position
            requireView().findViewById<WebView>(R.id.webView).loadUrl(chapters[position].contentfilename)
            sharedPreferences.edit().putInt("book-$subPackageId-position", position).apply()
            adapter.notifyDataSetChanged()

            // close
            requireView().findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(Gravity.END)
        }

        val recyclerView: RecyclerView = requireView().findViewById(R.id.recyclerView)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context)

        adapter.setNewData(chapters)
    }

    companion object {
        /**
         * Writes the argument keys that onCreate reads back.
         */
        fun newInstance(title: String,
                        bookChapterList: ArrayList<CollegeVideoSubject>, subPackageId: Int): CollegeBookReaderFragment {
            val fragment = CollegeBookReaderFragment()
            val args = Bundle()
            args.putString("title", title)
            args.putSerializable("bookChapterList", bookChapterList)
            args.putInt("subpackageid", subPackageId)
            fragment.arguments = args
            return fragment
        }
    }

    class CollegeBookChapterAdapter() : BaseQuickAdapter<CollegeVideoSubject, BaseViewHolder>(R.layout.item_college_book_chapter) {

        /**
         * Index of the highlighted row, compared against each holder's adapterPosition while
         * binding.
         */
        var currentPosition: Int = 0

        override fun convert(helper: BaseViewHolder, item: CollegeVideoSubject) {
            bindChapter(helper, item)
        }

        protected fun bindChapter(helper: BaseViewHolder, item: CollegeVideoSubject) {

            // Blue for the current chapter, dark grey for every other row.
            helper.setTextColor(R.id.chapterName, if (currentPosition == helper.adapterPosition) Color.parseColor("#2893F3") else Color.parseColor("#ff333333"))
            helper.setText(R.id.chapterName, item.media_subtitle_chn)
            // Registers the row layout for child clicks, which reach the fragment's
            // setOnItemChildClickListener.
            helper.addOnClickListener(R.id.bookChapterLayout)
        }
    }

}
