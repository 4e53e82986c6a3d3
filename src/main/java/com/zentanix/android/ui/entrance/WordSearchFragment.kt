/*
 * Implements a word search screen with two faces in a ViewFlipper: child 0 is a list and child 1
 * is a word detail pager. Each edit of the search box restarts a 300 ms timer, and when it fires
 * searchWord cancels any call still in flight and chooses a Chinese search or an English word
 * search. The list shows saved history, Chinese results that expand into their English words, or
 * English results. Opening an English result fills the detail pager through setDetailPage, which
 * can also write the word to the history kept in SharedPreferences. Network callbacks ignore
 * cancelled calls and reach the view through nullable lookups, because the view can be gone by the
 * time they run.
 */
package com.zentanix.android.ui.entrance

import android.arch.lifecycle.Observer
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.AppCompatImageButton
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.CardView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.ViewFlipper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.ChineseSearchResult
import com.zentanix.android.data.api.model.Glossary
import com.zentanix.android.data.api.model.GetWordMode
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.common.WebFragment
import com.zentanix.android.ui.textbook.UnitWordFragment
import com.zentanix.android.util.ScreenUtils
import com.zentanix.android.util.loadImage
import com.zentanix.android.vo.Status
import com.zentanix.android.vo.viewmodel.UserEventModel
import com.zentanix.android.vo.viewmodel.UserGlossaryModel
import org.jetbrains.anko.sdk27.coroutines.onClick
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject

class WordSearchFragment : BaseFragment() {

    companion object {
        /**
         * Debounce delay in milliseconds between the last edit and the search it triggers.
         */
        private var searchDelayMillis = 300
    }

    /**
     * Holds the "history" key, a Gson JSON array of UnitWordEntry with the newest first. It is
     * assigned in onCreate, so every history read or write must come after that.
     */
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * At most one pending debounce timer. Each edit replaces it, because a cancelled
     * java.util.Timer cannot schedule again.
     */
    private var searchTimer: Timer? = null
    /**
     * Keeps the callbacks registered by the last setDetailPage call so the next call can
     * unregister them before adding its own.
     */
    private var detailLifecycleCallbacks: FragmentManager.FragmentLifecycleCallbacks? = null

    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var apiHelper: ApiHelper

    /**
     * Latest text from the search box. The timer task reads it when it fires rather than when it
     * is scheduled, so only the final text of a burst of typing is searched.
     */
    private var searchWord: String? = null
    /**
     * Bound to the looper of the thread that builds the fragment. SearchTimerTask posts through it
     * so searchWord and its view access leave the Timer's background thread.
     */
    private val handler = Handler()

    /**
     * The in-flight calls are kept so a newer search can cancel them. Their callbacks then return
     * early on isCanceled.
     */
    private var wordSearchCall: Call<ApiResponse<List<UnitWordEntry>>>? = null
    private var chineseSearchCall: Call<ApiResponse<List<ChineseSearchResult>>>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // context is non-null here because onCreate runs after the fragment is attached.
        sharedPreferences = context!!.getSharedPreferences("WordSearchFragment", Context.MODE_PRIVATE)
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_word_search, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<AppCompatImageButton>(R.id.backButton).onClick {
            activity?.onBackPressed()
        }

        // Clearing the text fires afterTextChanged with "", and after the delay searchWord finds
        // it blank and shows the history again.
        requireView().findViewById<AppCompatTextView>(R.id.cancelButton).setOnClickListener {
            requireView().findViewById<AppCompatEditText>(R.id.searchView).setText("")
        }

        requireView().findViewById<AppCompatEditText>(R.id.searchView).requestFocus()

        toggleKeyboard()

        // Fills the list before the TextWatcher is attached, so the screen opens on saved history.
        showHistory()

        requireView().findViewById<AppCompatEditText>(R.id.searchView).addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {
                // Any edit switches back to the list, so typing while a word's detail is open
                // returns to results.
                requireView().findViewById<ViewFlipper>(R.id.viewFlipper).displayedChild = 0
                searchWord = s.toString()
                scheduleSearch()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // The pull gesture is turned off. isRefreshing is set directly elsewhere and acts only as
        // a loading spinner.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isEnabled = false

    }

    /**
     * Debounces typing. Keys for "c", "ca" and "cat" each less than 300 ms apart cancel the two
     * earlier timers, and one search for "cat" runs 300 ms after the last key.
     */
    private fun scheduleSearch() {
        searchTimer?.cancel()
        searchTimer = Timer()
        searchTimer?.schedule(SearchTimerTask(), searchDelayMillis.toLong())
    }

    override fun onDestroyView() {
        // Stops a pending timer and drops any search already posted to the handler. Without this,
        // searchWord could run after the view is gone, and its requireView call would throw.
        searchTimer?.cancel()
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    /**
     * Runs on the Timer's own thread, so it only hands the work to the handler and never touches
     * views itself.
     */
    private inner class SearchTimerTask : TimerTask() {

        override fun run() {
            handler.post { searchWord(searchWord) }
        }
    }

    /**
     * Serves both saved history and Chinese results. Registering layout_word_history as a child
     * click target routes row taps to the adapter's OnItemChildClickListener.
     */
    class HistoryAdapter : BaseQuickAdapter<UnitWordEntry, BaseViewHolder>(R.layout.item_history_search_word) {
        override fun convert(helper: BaseViewHolder, item: UnitWordEntry) {
            bindHistoryItem(helper, item)
        }

        protected fun bindHistoryItem(helper: BaseViewHolder, item: UnitWordEntry) {
            helper.setText(R.id.wordName, item.wordName)
            // explain is rendered as HTML, so markup in the saved or mapped text shows as
            // formatting.
            helper.setText(R.id.wordExplain, Html.fromHtml(item.explain))
            helper.addOnClickListener(R.id.layout_word_history)
        }
    }

    /**
     * highlightWord must be set before data is bound. Otherwise rows bind with the empty default.
     */
    class BookUnitWordAdapter : BaseQuickAdapter<UnitWordEntry, BaseViewHolder>(R.layout.item_textbook_unit_word) {

        var highlightWord: String = ""

        override fun convert(helper: BaseViewHolder, item: UnitWordEntry) {
            bindUnitWordItem(helper, item)
        }

        /**
         * Builds one HTML string with a pronunciation line, an English pronunciation line and the
         * labelled explanation, each only when its field is not blank. In the explanation every
         * case-insensitive match of highlightWord is wrapped in a red font tag that carries
         * highlightWord's own casing, so with highlightWord "app" the text "An App" becomes "An
         * <font color=\"#FF0000\">app</font>".
         */
        protected fun bindUnitWordItem(helper: BaseViewHolder, item: UnitWordEntry) {
            val explanationBuilder = StringBuilder()
            if (!item.pronunciation?.trim().isNullOrBlank()) {
                val str = item.pronunciationFormat()
                explanationBuilder.append(str)
                explanationBuilder.append("<br/>")
            }

            if (!item.pronunciation_eng?.trim().isNullOrBlank()) {
                val str = item.pronunciationEnglishFormat()
                explanationBuilder.append(str)
                explanationBuilder.append("<br/>")
            }

            if (!item.explain?.trim().isNullOrBlank()) {
                explanationBuilder.append(mContext.getString(R.string.explain) + "：")
                explanationBuilder.append(item.explain?.replace(highlightWord, "<font color=\"#FF0000\">$highlightWord</font>", true))
            }

            // Resets the image view that a recycled holder may have left visible or tagged by an
            // earlier item, before loadImage runs for this item.
            helper.getView<ImageView>(R.id.wordImage).apply {
                visibility = View.GONE
                tag = null
            }

            helper.getView<ImageView>(R.id.wordImage).loadImage(item.image)

            helper.setText(R.id.title, highlightKeyword(item.wordName, highlightWord))
            helper.setText(R.id.explanation, Html.fromHtml(explanationBuilder.toString()))
            // Taps on imageRight and layout_word both go to the adapter's item child click
            // listener.
            helper.setGone(R.id.imageRight, true).addOnClickListener(R.id.imageRight, R.id.layout_word)
        }

        /**
         * Colours only the first case-insensitive match. With source "Happy" and keyword "app",
         * start is 1 and the span covers indexes 1 to 4. When there is no match, start is -1 and
         * the text is returned plain.
         */
        private fun highlightKeyword(source: String, keyword: String): SpannableString {
            val start = source.indexOf(keyword, 0, ignoreCase = true)
            val spannedStr = SpannableString(source)
            if (start >= 0)
                spannedStr.setSpan(ForegroundColorSpan(Color.parseColor("#FF0000")),
                        start, keyword.length + start,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return spannedStr
        }
    }

    /**
     * Always cancels both earlier calls first, so only the newest query can update the list. A
     * null word stops there. Blank text shows history, text with Chinese goes to searchByChinese,
     * and any other text goes to wordSearch.
     */
    private fun searchWord(word: String?) {
        if (wordSearchCall != null && !wordSearchCall!!.isCanceled) {
            wordSearchCall!!.cancel()
        }
        if (chineseSearchCall != null && !chineseSearchCall!!.isCanceled) {
            chineseSearchCall!!.cancel()
        }

        if (word != null) {
            val trimmedWord = word.trim()
            if (trimmedWord.isNotBlank()) {
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true
                // The event records the text as typed, before trimming.
                trackEvent(UserEventModel.EventType.WordSearch, hashMapOf("word" to word))
                if (ScreenUtils.containsChinese(trimmedWord)) {
                    chineseSearchCall = apiHelper.searchByChinese(trimmedWord)
                    chineseSearchCall?.enqueue(object : Callback<ApiResponse<List<ChineseSearchResult>>> {
                        override fun onFailure(call: Call<ApiResponse<List<ChineseSearchResult>>>, t: Throwable) {
                            // Retrofit reports a cancelled call through onFailure. Returning here
                            // keeps a superseded search from stopping the spinner of the newer one
                            // or replacing its results.
                            if (call.isCanceled) {
                                return
                            }
                            view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = false
                            // A null list leaves the new adapter with no rows, so its empty view
                            // with the empty-result text is what shows.
                            showChineseResults(word, null)
                            context?.let {
                                Toast.makeText(it, t.message, Toast.LENGTH_SHORT).show()
                            }
                        }

                        override fun onResponse(call: Call<ApiResponse<List<ChineseSearchResult>>>, response: Response<ApiResponse<List<ChineseSearchResult>>>) {
                            if (call.isCanceled) {
                                return
                            }
                            view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = false
                            // When body() is null, as for an unsuccessful HTTP status, only the
                            // spinner stops and the list keeps its previous content.
                            response.body()?.let {
                                if (it.isSucceed()) {
                                    showChineseResults(word, it.data)
                                } else {
                                    showMessage(it.message)
                                }
                            }
                        }
                    })

                } else {

                    wordSearchCall = apiHelper.wordSearch(word.trim())
                    wordSearchCall?.enqueue(object : Callback<ApiResponse<List<UnitWordEntry>>> {
                        override fun onFailure(call: Call<ApiResponse<List<UnitWordEntry>>>, t: Throwable) {
                            if (call.isCanceled) {
                                return
                            }
                            view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = false
                            // The trimmed text is passed on for highlighting and ordering.
                            showUnitWordResults(trimmedWord, null, true)
                            context?.let {
                                Toast.makeText(it, t.message, Toast.LENGTH_SHORT).show()
                            }
                        }

                        override fun onResponse(call: Call<ApiResponse<List<UnitWordEntry>>>, response: Response<ApiResponse<List<UnitWordEntry>>>) {
                            if (call.isCanceled) {
                                return
                            }
                            view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = false
                            response.body()?.let {
                                if (it.isSucceed()) {
                                    showUnitWordResults(trimmedWord, it.data, true)
                                } else {
                                    showMessage(it.message)
                                }
                            }
                        }
                    })
                }
            } else {
                showHistory()
            }
        }

        // The one-shot task has already run by now. Cancelling the Timer discards it and lets its
        // thread end.
        searchTimer?.cancel()
    }

    /**
     * Handles taps on Chinese results. The tapped entry moves to the front of the saved history.
     * The English words whose ids are in its nearwords are then fetched and shown as unit-word
     * results with fromTypedSearch = false, so opening one of them doesn't write it to history again.
     */
    private inner class HistoryItemClickListener(private val historyAdapter: HistoryAdapter, private val fragment: WordSearchFragment, private val list: List<ChineseSearchResult>?, private val word: String) : BaseQuickAdapter.OnItemChildClickListener {

        /**
         * Does nothing when the fragment is detached from its activity. The tapped entry is the
         * mapped UnitWordEntry, whose wordId and wordName are both the Chinese text.
         */
        override fun onItemChildClick(adapter: BaseQuickAdapter<Any?, BaseViewHolder?>?, view: View?, position: Int) {

            val it = historyAdapter.getItem(position)

            if (fragment.activity != null) {
                fragment.requireView().findViewById<AppCompatEditText>(R.id.searchView).clearFocus()
                fragment.showView(fragment.requireView().findViewById<AppCompatEditText>(R.id.searchView))

                if (it != null) {
                    val recentSearchWordListStr = fragment.sharedPreferences.getString("history", "[]") ?: "[]"
                    val typeToken = object : TypeToken<ArrayList<UnitWordEntry>>() {}
                    val list = Gson().fromJson<ArrayList<UnitWordEntry>>(recentSearchWordListStr, typeToken.type)
                    // Removes any earlier copy with the same wordId before inserting at index 0,
                    // so the history holds no duplicates and the latest tap comes first.
                    val newList = list.filterNot { item -> item.wordId == it.wordId } as ArrayList<UnitWordEntry>
                    newList.add(0, it)
                    fragment.sharedPreferences.edit().putString("history", Gson().toJson(newList)).apply()

                    // Starts empty. saveCallResult stores the fetched list here, and loadFromDb
                    // returns whatever is here at the time.
                    var origin: ArrayList<UnitWordEntry> = arrayListOf()

                    object : NetworkBoundResource<ArrayList<UnitWordEntry>, ArrayList<UnitWordEntry>>(fragment.appExecutors) {

                        override fun saveCallResult(item: ArrayList<UnitWordEntry>) {
                            origin = item
                        }

                        override fun shouldFetch(data: ArrayList<UnitWordEntry>?): Boolean {
                            return true
                        }

                        override fun loadFromDb(): ArrayList<UnitWordEntry> {
                            return origin
                        }

                        override fun createCall(): Call<ApiResponse<ArrayList<UnitWordEntry>>> {
                            // A null nearwords becomes an empty id list instead of failing.
                            return fragment.apiHelper.getWordListByIds(it.nearwords.orEmpty())
                        }

                    }.asLiveData().observe(fragment, Observer {
                        if (it != null) {
                            when (it.status) {
                                Status.ERROR -> {
                                    fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                                    fragment.showMessage(it.message ?: "")
                                }
                                Status.LOADING -> {
                                    fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true
                                }
                                Status.SUCCESS -> {
                                    fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                                    // word is the original Chinese query, so the highlighting and
                                    // exact-match ordering in showUnitWordResults compare English
                                    // names against that query.
                                    fragment.showUnitWordResults(word, it.data, false)
                                }
                                else -> { }
                            }
                        }
                    })
                }
            }

        }
    }

    /**
     * The anonymous subclass keeps the generic type ArrayList<UnitWordEntry> available at runtime,
     * so Gson builds UnitWordEntry objects instead of maps.
     */
    private class HistoryListToken : TypeToken<ArrayList<UnitWordEntry>>()

    /**
     * Builds a fresh adapter on every call, so the list always reflects the stored JSON.
     */
    private fun showHistory() {

        view?.findViewById<RecyclerView>(R.id.recyclerView)?.visibility = View.VISIBLE

        val recentSearchWordListStr = sharedPreferences.getString("history", "[]")
        val list = Gson().fromJson<ArrayList<UnitWordEntry>>(recentSearchWordListStr ?: "[]", HistoryListToken().type)

        val adapter = HistoryAdapter()

        val historyHeaderView = LayoutInflater.from(requireContext()).inflate(R.layout.layout_history_header_view, null)

        historyHeaderView.findViewById<ImageView>(R.id.deleteButton).setOnClickListener {
            // clear() removes every key in this preferences file. In the shown code "history" is
            // the only key written. The method then redraws itself to show the empty list.
            sharedPreferences.edit().clear().apply()
            showHistory()
        }

        adapter.setHeaderView(historyHeaderView)
        /**
         * Putting the name into the search box goes through the TextWatcher, so a history tap
         * becomes a debounced search. A Chinese entry reruns the Chinese search, because its
         * wordName is the Chinese text.
         */
        adapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { _, _, position ->
            adapter.getItem(position)?.apply {
                requireView().findViewById<AppCompatEditText>(R.id.searchView).setText(wordName)
            }
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        adapter.setNewData(list)
    }

    /**
     * fromTypedSearch is passed through to setDetailPage and decides whether opening the word records it.
     */
    private inner class UnitWordItemClickListener(private val bookAdapter: BookUnitWordAdapter, private val fragment: WordSearchFragment, val word: String, private val list: List<UnitWordEntry>?, val fromTypedSearch: Boolean) : BaseQuickAdapter.OnItemChildClickListener {

        /**
         * Runs only while attached to an activity. After binding the detail it always flips to
         * child 1, the detail page.
         */
        override fun onItemChildClick(adapter: BaseQuickAdapter<Any?, BaseViewHolder?>?, view: View?, position: Int) {

            val it = bookAdapter.getItem(position)

            if (fragment.activity != null) {
                fragment.requireView().findViewById<AppCompatEditText>(R.id.searchView).clearFocus()
                fragment.showView(fragment.requireView().findViewById<AppCompatEditText>(R.id.searchView))

                if (it != null) {

                    fragment.requireView().findViewById<ImageView>(R.id.addGlossaryButton).visibility = View.VISIBLE
                    // The listener is set again on each opened word, so the button always adds the
                    // word currently shown.
                    fragment.requireView().findViewById<ImageView>(R.id.addGlossaryButton).setOnClickListener { _ ->
                        fragment.getViewModel(UserGlossaryModel::class.java)?.apply {
                            val wordId = it.wordId
                            // A single Glossary carries the word id and a fixed source name, and
                            // it is sent as a one-element JSON array.
                            val list = arrayListOf(Glossary().apply {
                                this.wordId = wordId
                                sourceName = "单词搜索"
                            })
                            object : NetworkBoundResource<String, String>(appExecutors) {
                                override fun saveCallResult(item: String) {}
                                override fun shouldFetch(data: String?): Boolean = true

                                override fun loadFromDb(): String = ""

                                override fun createCall(): Call<ApiResponse<String>> {
                                    return apiHelper.addWordToUserWordBook(Gson().toJson(list))
                                }
                            }.asLiveData().observe(fragment, Observer {
                                if (it != null) {
                                    when (it.status) {
                                        Status.ERROR -> {
                                            it.message?.let { it1 -> fragment.showMessage(it1) }
                                        }
                                        Status.SUCCESS -> {
                                            it.message?.let { it1 -> fragment.showMessage(it1) }
                                        }
                                        else -> { }
                                    }
                                }
                            })
                        }
                    }

                    fragment.setDetailPage(it, fromTypedSearch)
                }

                fragment.requireView().findViewById<ViewFlipper>(R.id.viewFlipper).displayedChild = 1
            }
        }
    }

    /**
     * Maps each ChineseSearchResult to a UnitWordEntry so HistoryAdapter can render it and history
     * can store it. The Chinese text fills both wordId and wordName, the matched words go into
     * explain, and the English word ids go into nearwords for the later fetch.
     */
    private fun showChineseResults(word: String, list: List<ChineseSearchResult>?) {
        view?.findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            visibility = View.VISIBLE
            val adapter = HistoryAdapter()
            val emptyView = LayoutInflater.from(context).inflate(R.layout.layout_error, null)
            emptyView.findViewById<TextView>(R.id.retryButton).text = getString(R.string.empty_word_result)
            adapter.setEmptyView(emptyView)
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
            adapter.setNewData(list?.map { entry ->
                UnitWordEntry().apply {
                    wordId = entry.chinese
                    wordName = entry.chinese
                    explain = entry.words
                    nearwords = entry.wordids
                }
            }?.toList())
            adapter.onItemChildClickListener = HistoryItemClickListener(adapter, this@WordSearchFragment, list, word)
        }
    }

    /**
     * Replaces the adapter on every call. fromTypedSearch is handed to the click listener, and
     * word is used both for highlighting and for ordering.
     */
    private fun showUnitWordResults(word: String, words: List<UnitWordEntry>?, fromTypedSearch: Boolean) {
        view?.findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            visibility = View.VISIBLE
            val adapter = BookUnitWordAdapter()
            // Set before setNewData so the first bind already highlights.
            adapter.highlightWord = word
            val emptyView = LayoutInflater.from(context).inflate(R.layout.layout_error, null)
            emptyView.findViewById<TextView>(R.id.retryButton).text = getString(R.string.empty_word_result)
            adapter.setEmptyView(emptyView)
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
            // The ordering is stable. An exact, case-sensitive match comes first, then names
            // containing word ignoring case, and all others keep their server order. With word = "app",
            // ["happy", "cat", "app", "Apple"] becomes ["app", "happy", "Apple", "cat"].
            adapter.setNewData(words?.sortedWith(Comparator { o1, o2 ->
                when {
                    o1.wordName == word -> -1
                    o2.wordName == word -> 1
                    o1.wordName.contains(word, true) && !o2.wordName.contains(word, true) -> -1
                    o2.wordName.contains(word, true) && !o1.wordName.contains(word, true) -> 1
                    else -> 0
                }
            }))
            adapter.onItemChildClickListener = UnitWordItemClickListener(adapter, this@WordSearchFragment, word, words, fromTypedSearch)
        }
    }

    /**
     * Same captured list type as HistoryListToken, used by setDetailPage for the same JSON.
     */
    private class HistoryEntryListToken : TypeToken<ArrayList<UnitWordEntry>>()

    /**
     * Pages are the fragments in list order. The list is filled before the adapter is given to the
     * ViewPager, so positions map directly to indexes.
     */
    class SectionFragmentAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        var fragments = ArrayList<Fragment>()
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }
    }

    /**
     * Fills the detail view for one entry. It builds up to three pages in the order unit word,
     * detail URL and English URL, links each tab to its page, selects a tab, hooks header audio
     * and installs a new pager adapter.
     */
    private fun setDetailPage(entry: UnitWordEntry, fromTypedSearch: Boolean) {

        // fromTypedSearch is true only for results of a typed search. Those are saved to the front of history,
        // deduplicated by wordId, and recorded with GetWordMode.SEARCH.
        if (fromTypedSearch) {
            val recentSearchWordListStr = sharedPreferences.getString("history", "[]")
            val list = Gson().fromJson<ArrayList<UnitWordEntry>>(recentSearchWordListStr ?: "[]", HistoryEntryListToken().type)
            val newList = list.filter { item -> item.wordId != entry.wordId } as ArrayList<UnitWordEntry>
            newList.add(0, entry)
            sharedPreferences.edit().putString("history", Gson().toJson(newList)).apply()
            this.getViewModel(UserGlossaryModel::class.java)?.recordWordMode(entry.wordId, GetWordMode.SEARCH)
        }

        requireView().findViewById<AppCompatTextView>(R.id.wordName).text = entry.wordName

        val fragments = ArrayList<Fragment>()

        var unitWordFragment: UnitWordFragment? = null

        // The unit-word page is skipped only when there is no image and at least one URL exists,
        // so fragments is never empty. With no image and only url_detail set, the pager has a
        // single web page. With every field empty, it has only the unit-word page.
        if (TextUtils.isEmpty(entry.image) && (!TextUtils.isEmpty(entry.url_detail) || !TextUtils.isEmpty(entry.url_engexplain))) {
            requireView().findViewById<AppCompatTextView>(R.id.normal).visibility = View.GONE
        } else {
            unitWordFragment = UnitWordFragment.newInstance(0, entry, 0, 1)
            fragments.add(unitWordFragment)
            // The tag stores the page fragment so onPageSelected can match tabs to pages by
            // identity.
            requireView().findViewById<AppCompatTextView>(R.id.normal).tag = unitWordFragment
            // Selects only this tab, then moves the pager to the index of this tab's fragment in
            // the current adapter.
            requireView().findViewById<AppCompatTextView>(R.id.normal).setOnClickListener {
                requireView().findViewById<LinearLayout>(R.id.sectionLayout).run {
                    (0 until childCount).forEach {
                        getChildAt(it).isSelected = getChildAt(it).id == R.id.normal
                    }
                }
                val pagerAdapter = requireView().findViewById<ViewPager>(R.id.wordViewPager).adapter as SectionFragmentAdapter
                pagerAdapter.fragments.forEachIndexed { index, fragment ->
                    if (unitWordFragment == fragment) {
                        requireView().findViewById<ViewPager>(R.id.wordViewPager).currentItem = index
                    }
                }
            }
            requireView().findViewById<AppCompatTextView>(R.id.normal).visibility = View.VISIBLE
        }

        // Adds the detail web page and its tab only when url_detail is non-empty. Otherwise the
        // tab is hidden.
        if (!TextUtils.isEmpty(entry.url_detail)) {
            val urlDetail = entry.url_detail!!
            val webFragment = WebFragment.newInstance(urlDetail)
            fragments.add(webFragment)
            requireView().findViewById<AppCompatTextView>(R.id.deep).tag = webFragment
            requireView().findViewById<AppCompatTextView>(R.id.deep).setOnClickListener {
                requireView().findViewById<LinearLayout>(R.id.sectionLayout).run {
                    (0 until childCount).forEach {
                        getChildAt(it).isSelected = getChildAt(it).id == R.id.deep
                    }
                }
                val pagerAdapter = requireView().findViewById<ViewPager>(R.id.wordViewPager).adapter as SectionFragmentAdapter
                pagerAdapter.fragments.forEachIndexed { index, fragment ->
                    if (webFragment == fragment) {
                        requireView().findViewById<ViewPager>(R.id.wordViewPager).currentItem = index
                    }
                }
            }
            requireView().findViewById<AppCompatTextView>(R.id.deep).visibility = View.VISIBLE
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.deep).visibility = View.GONE
        }

        // Same pattern for the English explanation page, which always comes after the detail page
        // when both exist.
        if (!TextUtils.isEmpty(entry.url_engexplain)) {
            val urlEngexplain = entry.url_engexplain!!
            val webFragment = WebFragment.newInstance(urlEngexplain)
            fragments.add(webFragment)
            requireView().findViewById<AppCompatTextView>(R.id.english).tag = webFragment
            requireView().findViewById<AppCompatTextView>(R.id.english).setOnClickListener {
                requireView().findViewById<LinearLayout>(R.id.sectionLayout).run {
                    (0 until childCount).forEach {
                        getChildAt(it).isSelected = getChildAt(it).id == R.id.english
                    }
                }
                val pagerAdapter = requireView().findViewById<ViewPager>(R.id.wordViewPager).adapter as SectionFragmentAdapter
                pagerAdapter.fragments.forEachIndexed { index, fragment ->
                    if (webFragment == fragment) {
                        requireView().findViewById<ViewPager>(R.id.wordViewPager).currentItem = index
                    }
                }
            }
            requireView().findViewById<AppCompatTextView>(R.id.english).visibility = View.VISIBLE
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.english).visibility = View.GONE
        }

        // Clears every tab, then marks the first child that is visible in layout order as
        // selected.
        requireView().findViewById<LinearLayout>(R.id.sectionLayout).run {
            (0 until childCount).forEach {
                getChildAt(it).isSelected = false
            }
        }
        requireView().findViewById<LinearLayout>(R.id.sectionLayout).run {
            val findold = (0 until childCount).find {
                getChildAt(it).visibility == View.VISIBLE
            }
            if (findold != null) {
                getChildAt(findold).isSelected = true
            }
        }

        // Removing the previous callbacks matters. Each one binds the header wordName to its own
        // entry's sound, so a leftover one could play an earlier word.
        detailLifecycleCallbacks?.let { childFragmentManager.unregisterFragmentLifecycleCallbacks(it) }
        val lifecycleCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
            // When a UnitWordFragment view is created, it is restyled to fit the page: white
            // background, square card, and its own name row hidden because the header shows the
            // name. The header name then plays this entry's sound through that fragment.
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                super.onFragmentViewCreated(fm, f, v, savedInstanceState)
                if (f is UnitWordFragment) {
                    f.requireView().findViewById<LinearLayout>(R.id.unitWordLayout).setBackgroundResource(R.color.white)
                    f.requireView().findViewById<CardView>(R.id.layout_unit_word).radius = 0f
                    f.requireView().findViewById<LinearLayout>(R.id.wordNameLayout).visibility = View.GONE
                    requireView().findViewById<AppCompatTextView>(R.id.wordName).setOnClickListener {
                        f.playAudio(entry.sound)
                    }
                }
            }
        }
        detailLifecycleCallbacks = lifecycleCallbacks
        // true also reports nested child fragments.
        childFragmentManager.registerFragmentLifecycleCallbacks(lifecycleCallbacks, true)

        val adapter = SectionFragmentAdapter(childFragmentManager)
        adapter.fragments.addAll(fragments)
        adapter.notifyDataSetChanged()
        requireView().findViewById<ViewPager>(R.id.wordViewPager).adapter = adapter
        // Keeps every page alive, so switching tabs does not recreate the web pages. The count is
        // at least 1 because fragments is never empty.
        requireView().findViewById<ViewPager>(R.id.wordViewPager).offscreenPageLimit = adapter.fragments.size
        requireView().findViewById<ViewPager>(R.id.wordViewPager).setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // A tab is selected exactly when its tag is the fragment at the new position. Hidden
            // tabs keep stale tags but never match.
            override fun onPageSelected(position: Int) {
                requireView().findViewById<LinearLayout>(R.id.sectionLayout).run {
                    (0 until childCount).forEach {
                        val view = getChildAt(it)
                        try {
                            view.isSelected = view.tag == adapter.getItem(position)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        })
    }

    /**
     * While the detail page is showing, this call switches back to the list and returns false, so
     * that press only leaves the detail. On the list it defers to the base class.
     */
    override fun isNavigationEnabled(): Boolean {
        if (requireView().findViewById<ViewFlipper>(R.id.viewFlipper).displayedChild == 1) {
            requireView().findViewById<ViewFlipper>(R.id.viewFlipper).displayedChild = 0
            return false
        } else {
            return super.isNavigationEnabled()
        }
    }
}
