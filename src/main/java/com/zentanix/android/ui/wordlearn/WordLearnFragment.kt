/*
 * Drives a word-learning home screen: it binds a WordLearnModel, watches its status, book detail
 * and common word-book info, and turns each into button listeners that push other screens onto
 * main_content. Once common info arrives with a non-empty word list, loadTestMenu seeds a
 * question-type list from built-in JSON, refreshes it from the server through NetworkBoundResource
 * and wires the mode tabs. setupTypeTabs filters that shared list by the selected category tab
 * into a two-column grid, and a card click reaches openTest, which checks the item's open level
 * and picks a practice fragment for its TestType. observeViewModel runs from onViewCreated because
 * it and every observer look views up with requireView.
 */
package com.zentanix.android.ui.wordlearn

import android.Manifest
import android.arch.lifecycle.Observer
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.BookVocabularyDetail
import com.zentanix.android.data.api.model.InAppServiceMode
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.data.api.model.WordBookCommonInfo
import com.zentanix.android.data.api.model.WordBookState
import com.zentanix.android.data.api.model.WordBookWordInfo
import com.zentanix.android.data.api.model.WordQType
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.db.common.AppDatabase
import com.zentanix.android.databinding.FragmentWordLearnBinding
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.common.WordTranslateFragment
import com.zentanix.android.ui.entrance.WordSearchFragment
import com.zentanix.android.ui.practice.PinXieFragment
import com.zentanix.android.ui.practice.QuanPinFragment
import com.zentanix.android.ui.practice.RandomInputFragment
import com.zentanix.android.ui.practice.UserFromTestFragment
import com.zentanix.android.ui.practice.UserTestFragment.TestType
import com.zentanix.android.util.AccessRequestDialog
import com.zentanix.android.util.Logger
import com.zentanix.android.vo.Status
import com.zentanix.android.vo.viewmodel.WordLearnModel
import org.jetbrains.anko.doAsync
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest
import retrofit2.Call
import javax.inject.Inject

/**
 * Every navigation here uses add with addToBackStack rather than replace, so this fragment and its
 * view stay underneath the pushed screen and reappear on back without being rebuilt.
 */
class WordLearnFragment : BaseFragment() {


    /**
     * Injected Room database; only the new-learn click writes to it, through wordBookWordListDao,
     * on a background thread.
     */
    @Inject
    lateinit var database: AppDatabase
    /**
     * Injected executors handed to NetworkBoundResource and used to post the question-type list
     * replacement onto the main thread.
     */
    @Inject
    lateinit var appExecutors: AppExecutors


    /**
     * Injected API helper whose getWordQTypes call supplies the server copy of the question-type
     * list.
     */
    @Inject
    lateinit var apiHelper: ApiHelper


    /**
     * Inflates the data-bound layout, attaches the shared WordLearnModel with this fragment as
     * lifecycle owner so LiveData bindings update, and sets the static click handlers that do not
     * depend on loaded data.
     */
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<FragmentWordLearnBinding>(inflater, R.layout.fragment_word_learn, container, false).apply {
            viewModel = getViewModel(WordLearnModel::class.java)
            lifecycleOwner = this@WordLearnFragment
            // Nested scrolling is off so the word list scrolls with its parent container instead
            // of on its own.
            wordList.isNestedScrollingEnabled = false
            // The refresh layout is disabled, so the user cannot pull to refresh; the status
            // observer still toggles the separate swipeRefreshLayout spinner.
            refreshLayout.isEnabled = false
            startButton.apply {
                setOnClickListener {
                    activity?.supportFragmentManager?.beginTransaction()?.apply {
                        add(R.id.main_content, BNCTestTabFragment())
                        addToBackStack(null)
                        commit()
                    }
                }
            }
            countText.apply {
                setOnClickListener {
                    activity?.supportFragmentManager?.beginTransaction()?.apply {
                        add(R.id.main_content, WordSearchFragment())
                        addToBackStack(null)
                        commit()
                    }
                }
            }
            // The add button leads to picture translation, which first needs camera and storage
            // permissions.
            addButton.apply {
                setOnClickListener {
                    searchWordByPic()
                }
            }
        }
        return binding.root
    }



    /**
     * Opens WordTranslateFragment when camera and write-storage permissions are both granted;
     * otherwise shows an explanation dialog whose confirm callback requests camera and write
     * storage directly with request code 1. Any exception is only printed, so a failure leaves the
     * screen unchanged.
     */
    private fun searchWordByPic() {
        try {

            val perms = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
            // Only perms[0] and perms[1] are checked here; the read-storage entry at perms[2] is
            // not part of this test.
            if (EasyPermissions.hasPermissions(requireContext(), perms[0]) && EasyPermissions.hasPermissions(requireContext(), perms[1])) {
                activity?.supportFragmentManager?.beginTransaction()?.apply {
                    add(R.id.main_content, WordTranslateFragment())
                    addToBackStack(null)
                    commit()
                }
            } else {
                // 缺少权限时先弹框说明，再直接申请摄像头和存储权限
                AccessRequestDialog.showPermissionDialog(requireContext(), "示例应用想使用您的摄像头、存储权限", "翻译图片需要用到OCR词库识别，请允许申请打开你的存储和相机权限，以便你可以使用。", "请到设置-应用-示例应用-权限中打开摄像头、存储权限")
                {
                    // The request goes through EasyPermissions' helper with request code 1, so a
                    // permission result handler must match that code to continue after the user
                    // answers.
                    PermissionRequest.Builder(this, 1, perms[0], perms[1]).build().helper.directRequestPermissions(1, perms[0], perms[1])
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Observes the selected book's vocabulary detail and points the change-book button at the
     * plan-setting screen for that detail. A null detail changes nothing, so any listener bound
     * for an earlier detail stays in place.
     */
    private class BookDetailObserver(private val fragment: WordLearnFragment) : Observer<BookVocabularyDetail> {
        override fun onChanged(detail: BookVocabularyDetail?) {
            bindBookDetail(detail)
        }

        fun bindBookDetail(detail: BookVocabularyDetail?) {
            if (detail != null) {
                // A fresh listener is made on every emission, so the button always opens the plan
                // screen for the latest non-null detail.
                fragment.requireView().findViewById<TextView>(R.id.changeBookButton).setOnClickListener(ChangeBookClickListener(detail, fragment))
            }
        }

        /**
         * Holds the detail captured at bind time and, on click, pushes
         * WordLearnPlanSetFragment.newInstance(detail) onto main_content with a back-stack entry.
         */
        private class ChangeBookClickListener(private val detail: BookVocabularyDetail, private val fragment: WordLearnFragment) : View.OnClickListener {
            override fun onClick(v: View) {
                fragment.activity?.supportFragmentManager?.beginTransaction()?.apply {
                    add(R.id.main_content, WordLearnPlanSetFragment.newInstance(detail))
                    addToBackStack(null)
                    commit()
                }
            }
        }
    }

    /**
     * Observes the common word-book info: it logs the sizes of the recent and all word lists,
     * binds the new-learn button to this info, and builds the test menu only when allWordList has
     * at least one word. A null info is ignored.
     */
    private class WordBookInfoObserver(private val fragment: WordLearnFragment) : Observer<WordBookCommonInfo> {
        override fun onChanged(info: WordBookCommonInfo?) {
            bindWordBookInfo(info)
        }

        fun bindWordBookInfo(info: WordBookCommonInfo?) {
            if (info != null) {
                Logger.DebugLog.e("需要复习的单词个数" + info.recentLearnWordList.size + " " + info.allWordList.size)
                fragment.requireView().findViewById<TextView>(R.id.newLearnButton).setOnClickListener(NewLearnClickListener(info, fragment, info))

                if (info.allWordList.isNotEmpty()) {
                    // Both lists are passed on and captured by the tab and card listeners, so
                    // later clicks use this snapshot until the next emission rebuilds the menu.
                    fragment.loadTestMenu(info.recentLearnWordList, info.allWordList)
                }
            }
        }

        /**
         * On click shows a saving state, then on an Anko background thread splits
         * detail.wordidlist on commas and writes one WordBookWordInfo per id with state Default,
         * and finally hides the saving state on the UI thread. If detail or its id list is null,
         * nothing is written but the state is still hidden.
         */
        private class NewLearnClickListener(private val info: WordBookCommonInfo, private val fragment: WordLearnFragment, private val info1: WordBookCommonInfo) : View.OnClickListener {
            override fun onClick(v: View) {
                fragment.showState(R.string.saving)
                fragment.doAsync {
                    info.detail?.wordidlist?.let {
                        // For example, a wordidlist of "12,34,56" yields three ids, so three rows
                        // are passed to updateWordList in one call.
                        val idList = it.split(",")
                        val infoList = mutableListOf<WordBookWordInfo>()
                        idList.forEach {
                            val wordInfo = WordBookWordInfo().apply {
                                // A missing current user id falls back to "-1", so rows are still
                                // written under that placeholder owner.
                                userId = fragment.preferencesHelper.currentUserId ?: "-1"
                                bookFileName = info.detail?.filename ?: ""
                                wordId = it
                                wordState = WordBookState.Default
                            }
                            infoList.add(wordInfo)
                        }
                        fragment.database.wordBookWordListDao.updateWordList(*infoList.toTypedArray())
                    }
                    // The UI is touched only via runOnUiThread because this block runs off the
                    // main thread; requireActivity throws if the fragment has been detached by
                    // then.
                    fragment.requireActivity().runOnUiThread {
                        fragment.hideState()
                    }
                }
            }
        }
    }

    /**
     * Marks exactly the child of typeTabLayout whose id matches as selected and clears every other
     * child, so setupTypeTabs can read the active category back from the selection flags.
     */
    private fun highlightTypeTab(id: Int) {
        val typeTabLayout = requireView().findViewById<LinearLayout>(R.id.typeTabLayout)
        for (i in 0 until typeTabLayout.childCount) {
            val child = typeTabLayout.getChildAt(i)
            if (child.id == id) {
                child.isSelected = true
            } else {
                child.isSelected = false
            }
        }
    }

    /**
     * The view exists at this point, which the requireView lookups in observeViewModel depend on.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeViewModel()

        // Preselects the zhiyi category so the first setupTypeTabs call finds a selected child and
        // shows that category rather than the fallback branch.
        view.findViewById<LinearLayout>(R.id.zhiyiTab).isSelected = true


    }

    /**
     * Observe data from the viewmodel.
     */
    private fun observeViewModel() {
        // The status drives the two test buttons: their listeners are removed while loading or
        // after an error and attached only on success, so a tap before data is ready does nothing.
        getViewModel(WordLearnModel::class.java)?.status?.observe(this, Observer {
            when (it) {
                Status.LOADING -> {
                    showContent()
                    requireView().findViewById<AppCompatButton>(R.id.testCountLearn).setOnClickListener(null)
                    requireView().findViewById<AppCompatButton>(R.id.wordChuangGuan).setOnClickListener(null)
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true
                }
                // On success the spinner stops and both buttons get listeners that push the test
                // screen or the test tab screen in TEST_COUNT mode.
                Status.SUCCESS -> {
                    showContent()
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                    requireView().findViewById<AppCompatButton>(R.id.testCountLearn).setOnClickListener {
                        activity?.supportFragmentManager?.beginTransaction()?.apply {
                            add(R.id.main_content, WordLearnTestFragment())
                            addToBackStack(null)
                            commit()
                        }
                    }
                    requireView().findViewById<AppCompatButton>(R.id.wordChuangGuan).setOnClickListener {
                        activity?.supportFragmentManager?.beginTransaction()?.apply {
                            add(R.id.main_content, WordLearnTestTabFragment.newInstance(WordLearnTestTabFragment.TestMode.TEST_COUNT))
                            addToBackStack(null)
                            commit()
                        }
                    }

                }
                // On error a network-error message is shown through showCount and the buttons are
                // disarmed, leaving the error layout click below as the retry path.
                Status.ERROR -> {
                    showCount(R.string.error_network)
                    requireView().findViewById<AppCompatButton>(R.id.testCountLearn).setOnClickListener(null)
                    requireView().findViewById<AppCompatButton>(R.id.wordChuangGuan).setOnClickListener(null)
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false

                }
                // A null status only stops the spinner and leaves the current button listeners as
                // they are.
                null -> {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                }
                else -> {
                }
            }

        })
        // Both observers are tied to this fragment's lifecycle, so they stop receiving once it is
        // destroyed; each receives the fragment to reach its views and database.
        getViewModel(WordLearnModel::class.java)?.bookDetail?.observe(this, BookDetailObserver(this))
        getViewModel(WordLearnModel::class.java)?.commonInfo?.observe(this, WordBookInfoObserver(this))

        // Starts the first load; its results reach the status, bookDetail and commonInfo observers
        // registered just above.
        getViewModel(WordLearnModel::class.java)?.loadBookDetail()

        // Tapping the error layout repeats the same load, which drives status back through
        // LOADING.
        requireView().findViewById<View>(R.id.layout_error).setOnClickListener {
            getViewModel(WordLearnModel::class.java)?.loadBookDetail()
        }
    }

    /**
     * Builds the practice menu: fills a local list from a built-in JSON array of seventeen
     * question types (ids 1 to 17, each with an open level of 0 or 1, a category and a sort key),
     * then asks the server for a newer list. When the resource emits data, it installs the
     * mode-tab listener and renders the current tab. The local list is shared by reference with
     * every listener, so replacing its contents updates what later clicks read.
     */
    private fun loadTestMenu(recentWords: List<UnitWordEntry>, allWords: List<UnitWordEntry>) {
        Logger.DebugLog.e("加载单词训练菜单")
        //先加载内置的题型列表，再联网更新
        val wordQTypes = ArrayList<WordQType>()
        try {
            wordQTypes.clear()
            // If parsing fails the exception is printed and the list stays empty, so the grid
            // shows nothing until the server list arrives.
            wordQTypes.addAll(Gson().fromJson("[{\"wordQtypeid\":1,\"wordQtypename\":\"英文选意\",\"openlevel\":0,\"category\":\"知意\",\"sort\":1},{\"wordQtypeid\":2,\"wordQtypename\":\"中文选词\",\"openlevel\":0,\"category\":\"知意\",\"sort\":2},{\"wordQtypeid\":3,\"wordQtypename\":\"看词选图\",\"openlevel\":1,\"category\":\"知意\",\"sort\":3},{\"wordQtypeid\":4,\"wordQtypename\":\"拼写组合\",\"openlevel\":0,\"category\":\"会写\",\"sort\":4},{\"wordQtypeid\":5,\"wordQtypename\":\"全拼练习\",\"openlevel\":0,\"category\":\"会写\",\"sort\":5},{\"wordQtypeid\":6,\"wordQtypename\":\"拼写填空\",\"openlevel\":1,\"category\":\"会写\",\"sort\":6},{\"wordQtypeid\":7,\"wordQtypename\":\"听写\",\"openlevel\":1,\"category\":\"会写\",\"sort\":7},{\"wordQtypeid\":8,\"wordQtypename\":\"看词听音\",\"openlevel\":0,\"category\":\"能听\",\"sort\":8},{\"wordQtypeid\":9,\"wordQtypename\":\"看意听音\",\"openlevel\":0,\"category\":\"能听\",\"sort\":9},{\"wordQtypeid\":10,\"wordQtypename\":\"听音选词\",\"openlevel\":1,\"category\":\"能听\",\"sort\":10},{\"wordQtypeid\":11,\"wordQtypename\":\"听音辨意\",\"openlevel\":0,\"category\":\"能听\",\"sort\":11},{\"wordQtypeid\":12,\"wordQtypename\":\"听音选图\",\"openlevel\":1,\"category\":\"能听\",\"sort\":12},{\"wordQtypeid\":13,\"wordQtypename\":\"听句选词\",\"openlevel\":1,\"category\":\"能听\",\"sort\":13},{\"wordQtypeid\":14,\"wordQtypename\":\"看图听音\",\"openlevel\":0,\"category\":\"能听\",\"sort\":14},{\"wordQtypeid\":15,\"wordQtypename\":\"看词测音\",\"openlevel\":1,\"category\":\"擅说\",\"sort\":15},{\"wordQtypeid\":16,\"wordQtypename\":\"看句说词\",\"openlevel\":1,\"category\":\"擅说\",\"sort\":16},{\"wordQtypeid\":17,\"wordQtypename\":\"看意说词\",\"openlevel\":1,\"category\":\"擅说\",\"sort\":17}]", object : TypeToken<ArrayList<WordQType>>() {}.type))
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        object : NetworkBoundResource<ArrayList<WordQType>, ArrayList<WordQType>>(appExecutors) {
            override fun saveCallResult(item: ArrayList<WordQType>) {
                //操作本地数据
                // The tab listeners read the list on the main thread, so it is replaced there,
                // before the result that follows it.
                appExecutors.mainThread().execute {
                    wordQTypes.clear()
                    wordQTypes.addAll(item)
                }
            }

            /**
             * Always fetching means the network call runs on every menu build, even though a list
             * was just loaded from JSON.
             */
            override fun shouldFetch(data: ArrayList<WordQType>?) = true

            /**
             * The "database" side of the resource is the in-memory list, so the built-in types
             * serve as the cached value shown while the request runs.
             */
            override fun loadFromDb() = wordQTypes
            override fun createCall(): Call<ApiResponse<ArrayList<WordQType>>> {
                return apiHelper.getWordQTypes()
            }
        }.asLiveData().observe(this, Observer { type ->
            if (type?.data != null) {
                // Posting to the tab layout defers the setup until its pending layout pass, so
                // getTabAt and selectedTabPosition read a laid-out TabLayout.
                view?.findViewById<TabLayout>(R.id.modeTabLayout)?.post {
                    val tabLayout = view?.findViewById<TabLayout>(R.id.modeTabLayout)
                    // setOnTabSelectedListener replaces any listener set by an earlier emission
                    // instead of stacking another one.
                    tabLayout?.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                        override fun onTabSelected(tab: TabLayout.Tab?) {
                            tab?.let {
                                //重新加载二级菜单
                                setupTypeTabs(wordQTypes, it, recentWords, allWords)
                            }
                        }

                        override fun onTabReselected(tab: TabLayout.Tab?) {

                        }

                        override fun onTabUnselected(tab: TabLayout.Tab?) {

                        }
                    })
                    // Renders the currently selected tab immediately, because the listener only
                    // fires on later selection changes.
                    val tab = tabLayout?.getTabAt(tabLayout.selectedTabPosition)
                    if (tab != null) {
                        setupTypeTabs(wordQTypes, tab, recentWords, allWords)
                    }
                }
            }
        })
    }

    /**
     * Reads which category child is selected, rebinds the four category tabs so each click
     * highlights itself and re-renders, then fills a two-column grid with the question types of
     * that category in sort order. The count shown on each card is the size of allWords on mode
     * tab 0 and of recentWords otherwise.
     */
    private fun setupTypeTabs(wordQTypes: ArrayList<WordQType>, tab: TabLayout.Tab, recentWords: List<UnitWordEntry>, allWords: List<UnitWordEntry>) {
        // Stays 0 when no category child is selected, and 0 matches none of the ids, so the else
        // branch's category is used.
        var selectedId = 0
        view?.findViewById<LinearLayout>(R.id.typeTabLayout)?.let {
            for (i in 0 until it.childCount) {
                val child = it.getChildAt(i)
                if (child.isSelected)
                    selectedId = child.id
            }
        }
        //设置子菜单点击事件
        view?.findViewById<LinearLayout>(R.id.zhiyiTab)?.apply {
            // Each click calls this method again with the same captured arguments, which rebinds
            // these listeners and rebuilds the adapter for the new selection.
            setOnClickListener {
                highlightTypeTab(it.id)
                setupTypeTabs(wordQTypes, tab, recentWords, allWords)
            }
        }

        view?.findViewById<LinearLayout>(R.id.huixieTab)?.apply {
            setOnClickListener {
                highlightTypeTab(it.id)
                setupTypeTabs(wordQTypes, tab, recentWords, allWords)
            }
        }
        view?.findViewById<LinearLayout>(R.id.nengtingTab)?.apply {
            setOnClickListener {
                highlightTypeTab(it.id)
                setupTypeTabs(wordQTypes, tab, recentWords, allWords)
            }
        }
        view?.findViewById<LinearLayout>(R.id.nengshuoTab)?.apply {
            setOnClickListener {
                highlightTypeTab(it.id)
                setupTypeTabs(wordQTypes, tab, recentWords, allWords)
            }
        }


        view?.findViewById<RecyclerView>(R.id.bottomRecyclerView)?.apply {
            layoutManager = GridLayoutManager(context, 2)
            // A new adapter is built on each call, so the card counts and lock state reflect the
            // tab and service state at that moment.
            val testAdapter = TestSectionAdapter(this@WordLearnFragment, if (tab.position == 0) allWords.size else recentWords.size)
            val listData = when (selectedId) {
                R.id.zhiyiTab -> {
                    wordQTypes.filter {
                        // The try/catch turns any exception from reading category into false, so
                        // such an entry is dropped instead of breaking the whole filter.
                        try {
                            it.category == "知意"
                        } catch (e: Exception) {
                            false
                        }
                    }.sortedWith(ZhiyiComparator())
                }
                R.id.huixieTab -> {
                    wordQTypes.filter {
                        try {
                            it.category == "会写"
                        } catch (e: Exception) {
                            false
                        }
                    }.sortedWith(HuixieComparator())
                }
                R.id.nengtingTab -> {
                    wordQTypes.filter {
                        try {
                            it.category == "能听"
                        } catch (e: Exception) {
                            false
                        }
                    }.sortedWith(NengtingComparator())
                }
                else -> {
                    wordQTypes.filter {
                        try {
                            it.category == "擅说"
                        } catch (e: Exception) {
                            false
                        }
                    }.sortedWith(NengshuoComparator())
                }
            }
            // An empty filtered list simply leaves the grid empty.
            testAdapter.setNewData(listData)
            // The listener captures the same tab, word lists and shared question-type list used to
            // build this grid.
            testAdapter.setOnItemChildClickListener(TestItemChildClickListener(testAdapter, this@WordLearnFragment, tab, allWords, recentWords, selectedId, wordQTypes))
            adapter = testAdapter
        }
    }

    /**
     * Handles a card click: when the adapter's word count is above zero it calls openTest with
     * relearn mode set for tab 0, the matching word list copied into a new ArrayList, a copy of
     * all words, the clicked question type and the TestType matched by name. A zero count shows a
     * message instead.
     */
    class TestItemChildClickListener(private val testAdapter: TestSectionAdapter, private val fragment: WordLearnFragment, private val tab: TabLayout.Tab, private val allWords: List<UnitWordEntry>, private val recentWords: List<UnitWordEntry>, private val selectedId: Int, private val wordQTypes: ArrayList<WordQType>) : BaseQuickAdapter.OnItemChildClickListener {
        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
            //setOnItemChildClickListener方法只响应btn区域的点击
            if (testAdapter.getWordCount() > 0) {
                fragment.openTest(tab.position == 0, ArrayList(if (tab.position == 0) allWords else recentWords), ArrayList(allWords), testAdapter.getItem(position), testAdapter.findTestType(position))
            } else
            {
                fragment.showMessage("暂时没有可供复习的单词，快去背单词吧")
            }

        }

    }

    /**
     * 打开一个测试
     */
    private fun openTest(isRelearn: Boolean, words: ArrayList<UnitWordEntry>?, allWords: ArrayList<UnitWordEntry>?, type: WordQType?, testType: TestType?) {
        // Nothing happens when the clicked name matched no TestType or the word list is null.
        if (testType != null && words != null) {
            val fragment: Fragment
            // 对词库中的词汇数量进行截断
            val wordRange: ArrayList<UnitWordEntry> = if (words.size > 20 && !isRelearn)
                ArrayList(words.take(20))//取出并复制前面的20个元素
            else
                words
            // 检查权限
            if (type?.openlevel == 1 && !requireService(InAppServiceMode.WORD_PRACTICE.inapp_service_id)) {
                return
            }
            // The TestType decides the screen: the listed choice and audio types share
            // UserFromTestFragment with the full word list for distractors, while the input types
            // go to PinXieFragment, QuanPinFragment or RandomInputFragment with just the test
            // words.
            fragment = when (testType) {
                TestType.NameFromAudio,
                TestType.NameFromNearWord,
                TestType.PicFromAudio,
                TestType.VideoFromName,
                TestType.VideoFromPic,
                TestType.NameFromExampleAudio,
                TestType.NameFromExplainAudio,
                TestType.NameFromVideo,
                TestType.ExplainFromVideo,
                TestType.PicFromVideo,
                TestType.AudioFromName,
                TestType.AudioFromExplain,
                TestType.AudioFromPic,
                TestType.SpeakFromWord,
                TestType.SpeakFromExample,
                TestType.SpeakFromExplain,
                TestType.VideoFromChinese,
                TestType.FromEnglish,
                TestType.FromChinese,
                TestType.FromAudio,
                TestType.FromPic -> {
                    UserFromTestFragment.newInstance(testType.desc, testType, wordRange, allWords ?: ArrayList())
                }
                TestType.ChoseInput -> PinXieFragment.newInstance(testType, wordRange)
                TestType.FullInput, TestType.FullInputFromAudio,TestType.InputFromSynonyms,TestType.InputFromNearWord -> QuanPinFragment.newInstance(testType, wordRange)
                TestType.RandomInput -> RandomInputFragment.newInstance(testType, wordRange)
                else -> {
                    // Any other TestType gets a plain empty Fragment, which is still pushed onto
                    // the back stack.
                    Fragment()
                }
            }

            //进入测试UI
            activity?.supportFragmentManager?.beginTransaction()?.apply {
                add(R.id.main_content, fragment)
                addToBackStack(null)
                commit()
            }

        }
    }

    /**
     * Orders question types by their sort key; compareValues treats a null type or a null sort as
     * lower than any value, so such entries come first.
     */
    class ZhiyiComparator:Comparator<WordQType>
    {
        override fun compare(o1: WordQType?, o2: WordQType?): Int {
            return compareValues(o1?.sort, o2?.sort)
        }
    }
    /**
     * Same sort-key ordering, used for the huixie category.
     */
    class HuixieComparator:Comparator<WordQType>
    {
        override fun compare(o1: WordQType?, o2: WordQType?): Int {
            return compareValues(o1?.sort, o2?.sort)
        }
    }
    /**
     * Same sort-key ordering, used for the nengting category.
     */
    class NengtingComparator:Comparator<WordQType>
    {
        override fun compare(o1: WordQType?, o2: WordQType?): Int {
            return compareValues(o1?.sort, o2?.sort)
        }
    }
    /**
     * Same sort-key ordering, used for the category in the fallback branch.
     */
    class NengshuoComparator:Comparator<WordQType>
    {
        override fun compare(o1: WordQType?, o2: WordQType?): Int {
            return compareValues(o1?.sort, o2?.sort)
        }
    }

    /**
     * Grid adapter for question-type cards; wordCount is fixed at construction and printed on
     * every card, and the fragment is kept so each bind can ask whether the word-practice service
     * is available.
     */
    class TestSectionAdapter constructor(val fragment: WordLearnFragment, private val wordCount: Int) : BaseQuickAdapter<WordQType, BaseViewHolder>(R.layout.item_word_test) {

        fun getWordCount(): Int {
            return wordCount
        }

        /**
         * The card's TestType is found by matching its desc to the item's name; without a match
         * the default icon is used.
         */
        override fun convert(helper: BaseViewHolder, item: WordQType) {
            val type = TestType.values().firstOrNull {
                it.desc == item.wordQtypename
            }
            helper.setImageResource(R.id.nameButton, type?.drawableRes ?: R.drawable.yingwenxuanyi)
            helper.setText(R.id.itemName, item.wordQtypename)
            helper.setText(R.id.wordCount,"$wordCount"+"词")
            // The lock icon shows only for open-level 1 types when checkService returns false; the
            // check runs on each bind, so scrolling re-evaluates it.
            helper.getView<View>(R.id.lock).visibility = if (item.openlevel == 1 && !fragment.checkService(InAppServiceMode.WORD_PRACTICE.inapp_service_id, false)) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // The word count is hidden only for the DailyExercise type, which takes no counted
            // word list.
            helper.getView<View>(R.id.wordCount).visibility=if (type==TestType.DailyExercise) View.GONE else View.VISIBLE
            // Registering testCardView as a child click target is what routes card taps to the
            // adapter's OnItemChildClickListener.
            helper.addOnClickListener(R.id.testCardView)
        }

        /**
         * Linear scan over all TestType values for the first whose desc equals the item's name at
         * this position; returns null when nothing matches or no item exists there.
         */
        fun findTestType(position:Int): TestType?
        {
            TestType.values().forEach {
                if (it.desc==getItem(position)?.wordQtypename)
                    return it

            }
            return null
        }


    }

    /**
     * Adds nothing to the superclass teardown; listeners that may run later reach views through
     * view? or requireView.
     */
    override fun onDestroyView() {
        super.onDestroyView()

    }
}
