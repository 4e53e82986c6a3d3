/*
 * Shows one topic's vocabulary words for one grader level on two ViewPager pages: words not yet
 * known (pass 0 or null) and words known (pass 1). The user can move a word between the pages.
 * onCreate reads the arguments packed by newInstance. onViewCreated copies the level's words into
 * wordList, and then loadWordPassList fetches the user's pass marks, merges them into wordList,
 * sorts it and builds the pager. The pass button calls postWordPass, which on success updates the
 * word's mark and makes the pager rebuild both pages from the same shared wordList. Tapping a row
 * opens a learning fragment on top, with the full list.
 */
package com.zentanix.android.ui.smk_english_test

import android.arch.lifecycle.Observer
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.support.v4.content.ContextCompat
import android.support.v4.view.PagerAdapter
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.VobTopic
import com.zentanix.android.data.api.model.VobWord
import com.zentanix.android.data.api.model.VobWordPass
import com.zentanix.android.data.api.model.VobWordPassEntry
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.db.common.AppDatabase
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.DateUtils
import com.zentanix.android.util.loadImage
import com.zentanix.android.vo.Status
import com.zentanix.android.vo.viewmodel.UserEventModel
import kotlinx.android.synthetic.main.fragment_base.*
import kotlinx.android.synthetic.main.fragment_smk_vob_list.*
import kotlinx.android.synthetic.main.layout_smk_vob_list.view.*
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundDrawable

import javax.inject.Inject

import okhttp3.MediaType
import okhttp3.RequestBody

import retrofit2.Call

class SMKVobWordListFragment : BaseFragment() {

    private var vobTopic: VobTopic? = null
    var wordAdapter: VobWordAdapter? = null
    /**
     * Null until the first successful pass-list load builds it in setupViewPager.
     */
    private var pagerAdapter: WordListPageAdapter? = null
    @Inject
    lateinit var apiHelper: ApiHelper
    @Inject
    lateinit var database: AppDatabase
    @Inject
    lateinit var appExecutors: AppExecutors
    lateinit var sharedPreferences: SharedPreferences
    /**
     * Chooses the empty-page wording in WordListPageAdapter (1, 2 or 3); onCreate always sets it
     * from the arguments, so the later !! holds.
     */
    private var type: Int? = null
    /**
     * Selects which of the topic's words are listed, through getGraderLevelVobWordList.
     */
    private var graderLevel = 0
    /**
     * Prefix joined with each word's img path when rows load their image.
     */
    var baseUrl = ""

    companion object {
        /**
         * The bundle keys here must match those read back in onCreate; VobTopic is stored as a
         * Serializable.
         */
        fun newInstance(vobTopic: VobTopic, baseUrl: String, type: Int, grader_level: Int): SMKVobWordListFragment {
            val fragment = SMKVobWordListFragment()
            val bundle = Bundle()
            bundle.putSerializable("vobTopic", vobTopic)
            bundle.putString("baseUrl", baseUrl)
            bundle.putInt("type", type)
            bundle.putInt("graderLevel", grader_level)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Single list shared by reference with the pager adapter and passed to the learning fragment;
     * sorts and pass updates change it in place, which is what lets refreshData show new marks.
     */
    private val wordList = ArrayList<VobWord>()

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_smk_vob_list, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Expects arguments set by newInstance; without them the !! throws.
        vobTopic = arguments!!.getSerializable("vobTopic") as VobTopic?
        baseUrl = arguments!!.getString("baseUrl")
        type = arguments!!.getInt("type")
        graderLevel = arguments!!.getInt("graderLevel")

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadingView?.setBackgroundColor(resources.getColor(R.color.light_blue))
        errorView?.setBackgroundColor(resources.getColor(R.color.light_blue))
        // Tapping the error layout reruns the whole fetch, so progress shows again.
        layout_error.setOnClickListener {
            loadWordPassList()
        }
        errorText?.setTextColor(ContextCompat.getColor(context!!, R.color.white))

        toolbar.visibility = View.VISIBLE
        toolbar.navigationIconResource = R.drawable.ic_action_back
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        toolbar.title = vobTopic?.topicname
        // Each word of the chosen level is stamped with the topic id so rows and the learning
        // fragment carry it; if vobTopic is null nothing is added and both pages come up empty.
        vobTopic?.getGraderLevelVobWordList(graderLevel)?.forEach {
            it.topicid = vobTopic?.topicid!!
            wordList.add(it)
        }
        // Pages are built only after the pass marks arrive, so the tab counts reflect the server's
        // marks.
        loadWordPassList()

    }


    /**
     * Builds a fresh adapter over wordList on each call; page 0 starts selected and the tab layout
     * reads its titles, counts included, from the adapter.
     */
    fun setupViewPager() {
        pagerAdapter = WordListPageAdapter(context!!, wordList, baseUrl, activity?.supportFragmentManager, appExecutors, this, apiHelper, type!!, vobTopic?.topicname.toString())
        viewPager.adapter = pagerAdapter
        viewPager.setCurrentItem(0, true)
        smkTabLayout.setupWithViewPager(viewPager)
    }

    private fun loadWordPassList() {
        val wordPassList = ArrayList<VobWordPass>()

        // A local list stands in for storage: saveCallResult fills it from the response and
        // loadFromDb hands it back, while shouldFetch returning true sends every load to the
        // network.
        object : NetworkBoundResource<List<VobWordPass>, List<VobWordPass>>(appExecutors) {
            override fun saveCallResult(item: List<VobWordPass>) {
                wordPassList.clear()
                wordPassList.addAll(item)
            }

            override fun shouldFetch(data: List<VobWordPass>?) = true


            override fun loadFromDb(): List<VobWordPass> {
                return wordPassList
            }

            // The user id is appended as text; a null user makes the path end in the text null.
            override fun createCall() = apiHelper.getUserWordPass("https://api.learning-service.example/api/englishgrammar/getUserWordPass/" + user?.userid)

        }.asLiveData().observe(this, Observer {
            if (it != null) {
                when (it.status) {

                    Status.SUCCESS -> {
                        try {
                            showContent()
                            // Marks are matched by worddetailid against detailid, e.g. an entry
                            // with detailid 7 and pass 1 moves the word with detail id 7 to page
                            // 1; unmatched words keep their pass and unknown detail ids are
                            // ignored.
                            it.data?.let {
                                it.forEach { wordPass ->
                                    wordList.find { it.worddetailid == wordPass.detailid }?.pass = wordPass.pass
                                }
                            }
                            // Sorts alphabetically by word text, with null words first.
                            if (wordList.size > 1) wordList.sortWith(WordListSortComparator())
                            setupViewPager()

                        } catch (e: Exception) {
                            showError("数据异常")
                            e.printStackTrace()
                        }
                    }
                    Status.ERROR -> {
                        it.message?.let {
                            showError(it)
                        }
                    }

                    Status.LOADING -> {
                        showProgress(R.string.loading)
                    }

                }
            }
        })
    }

    /**
     * Saves one word's new mark (1 known, 0 not known) for the current user, using the same
     * local-list pattern as loadWordPassList and keeping only the response string; on success it
     * updates the word locally and rebuilds the pages.
     */
    private fun postWordPass(vobWord: VobWord, pass: Int) {
        var result = ""

        object : NetworkBoundResource<String, String>(appExecutors) {

            override fun saveCallResult(item: String) {
                result = item
            }

            override fun shouldFetch(data: String?) = true


            override fun loadFromDb(): String {
                return result
            }

            override fun createCall(): Call<ApiResponse<String>> {

                // The body is a VobWordPassEntry holding a one-element words list, serialized by
                // Gson; the user id text is converted with toInt, so a non-numeric id throws here.
                val JSON = MediaType.parse("application/json; charset=utf-8")
                val wordPassEntry = VobWordPassEntry()
                val wordPassList = ArrayList<VobWordPass>()
                val wordPass = VobWordPass()
                wordPass.detailid = vobWord.worddetailid
                wordPass.wordid = vobWord.word_id
                wordPass.topic = vobTopic?.topicid
                wordPass.pass = pass
                wordPassList.add(wordPass)
                wordPassEntry.words = wordPassList
                wordPassEntry.userid = user?.userid?.toInt()
                val body: RequestBody = RequestBody.create(JSON, Gson().toJson(wordPassEntry))

                return apiHelper.setWordPass("https://api.learning-service.example/api/englishgrammar/SetWordPass", body)
            }

        }.asLiveData().observe(this, Observer {
            if (it != null) {
                when (it.status) {

                    Status.SUCCESS -> {
                        hideLoading()
                        try {
                            // Re-sorts by word text before the refresh, so the rebuilt pages list
                            // words in order.
                            if (wordList.size > 1) wordList.sortWith(WordListSortAfterSaveComparator())
                            // Writes the new mark to the tapped word itself once wordList holds an
                            // entry with its word_id; refreshData then rebuilds both pages, so the
                            // word changes page and the title counts change.
                            wordList.forEach {
                                if (vobWord.word_id == it.word_id) {
                                    vobWord.pass = pass
                                }
                            }
                            pagerAdapter?.refreshData(true, wordList)
                        } catch (e: Exception) {
                            showError("数据异常")
                            e.printStackTrace()
                        }
                    }

                    // A toast appears only when the resource supplies a message; the local mark
                    // stays as it was.
                    Status.ERROR -> {
                        hideLoading()
                        it.message?.let {
                            Toast.makeText(requireActivity(), "网络异常", Toast.LENGTH_SHORT).show()
                        }
                    }

                    Status.LOADING -> {
                        showState(R.string.saving)
                    }
                }
            }
        })
    }


    /**
     * Binds a word row with its image, word and explanation. notLearnedMode only picks the pass
     * button's label: it is true on page 1 (known words), where the button offers to unmark, and
     * false on page 0.
     */
    class VobWordAdapter(private val baseUrl: String, var notLearnedMode: Boolean, val context: Context) : BaseQuickAdapter<VobWord, BaseViewHolder>(R.layout.item_vob_word) {

        override fun convert(helper: BaseViewHolder, item: VobWord) {
            bindWordItem(helper, item)
        }

        /**
         * -1 means no row is highlighted; it is compared with worddetailid, so only the tapped
         * detail gets the blue border.
         */
        var selectedId: Int = -1

        protected fun bindWordItem(helper: BaseViewHolder, item: VobWord) {
            helper.getView<ImageView>(R.id.wordImage).loadImage(baseUrl + item.img)
            helper.getView<TextView>(R.id.wordTitle).text = item.word
            helper.getView<AppCompatTextView>(R.id.textJsonTextView).text = item.detail_explain

            // Both branches set the background because rows are reused, and a stale border would
            // otherwise stay.
            if (selectedId == item.worddetailid) {
                helper.getView<View>(R.id.layout).backgroundColor = Color.WHITE
                helper.getView<View>(R.id.layout).backgroundDrawable = context.resources.getDrawable(R.drawable.border_blue_rect)
            } else {
                helper.getView<View>(R.id.layout).backgroundDrawable = null
                helper.getView<View>(R.id.layout).backgroundColor = Color.WHITE
            }

            helper.setVisible(R.id.passButton, true)


            // Sends taps on the button and on the whole row to the page adapter's child-click
            // listener, which tells them apart by view id.
            helper.addOnClickListener(R.id.passButton)
            helper.addOnClickListener(R.id.layout)

            if (notLearnedMode)
                helper.setText(R.id.passButton, "不会")
            else
                helper.setText(R.id.passButton, "已会")
        }
    }

    /**
     * Two fixed pages over wordList: page 0 lists words whose pass is 0 or null, and page 1 lists
     * those with pass 1; a word with any other pass shows on neither page.
     */
    class WordListPageAdapter(val context: Context, var wordList: ArrayList<VobWord>, val baseUrl: String, val fragmentManager: FragmentManager?, val appExecutors: AppExecutors, private val smkVobWordListFragment: SMKVobWordListFragment, val apiHelper: ApiHelper, val type: Int, val topicName: String)
        : PagerAdapter() {

        private val titles = arrayListOf("不会", "已会")
        /**
         * True only during refreshData's notify call.
         */
        var dataChanged: Boolean = false
        override fun getCount() = titles.size


        /**
         * Inflates a new page view each time ViewPager asks for one, with nothing cached, so
         * rebuilt pages always read the current wordList.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = layoutInflater.inflate(R.layout.layout_smk_vob_list, null)

            if (position != 0) {
                view.notLearnText.visibility = View.GONE
                view.learnText.visibility = View.VISIBLE
            } else {
                view.notLearnText.visibility = View.VISIBLE
                view.learnText.visibility = View.GONE
            }

            val adapter = VobWordAdapter(baseUrl, position == 1, context)
            adapter.setOnItemChildClickListener { _, view, i ->
                when (view.id) {
                    R.id.passButton -> {
                        // The button gives the word the other page's mark: page 0 sends 1 and page
                        // 1 sends 0.
                        smkVobWordListFragment.postWordPass(adapter.data[i], if (position == 0) 1 else 0)
                    }
                    else -> {
                        // A row tap highlights the row, records an entry event with code 5, and
                        // adds the learning fragment over main_content on the back stack, so Back
                        // returns here.
                        adapter.selectedId = adapter.data[i].worddetailid
                        adapter.notifyDataSetChanged()
                        val analyticsInstance = smkVobWordListFragment.getViewModel(UserEventModel::class.java)
                        analyticsInstance?.recordEvent(UserEventModel.EventType.AIWordEntry, hashMapOf("event" to 5, "wordid" to adapter.data[i].word_id, "tipicid" to adapter.data[i].topicid, "time" to DateUtils.currentTime()))

                        fragmentManager?.beginTransaction()?.add(R.id.main_content,
                                SmartVocabularyLearningV2Fragment.newInstance(adapter.data[i].topicid, adapter.data[i].word_id, adapter.data[i].worddetailid, wordList, 0, "", smkVobWordListFragment.user?.userid.toString()))?.addToBackStack(null)?.commit()

                    }
                }
            }
            view.recyclerView.layoutManager = LinearLayoutManager(context)
            view.recyclerView.adapter = adapter
            // Null pass counts as 0, e.g. a word with no mark lands on page 0.
            adapter.setNewData(wordList.filter { (it.pass ?: 0) == position })
            // An empty page hides its header and shows tips chosen by page and type. Page 1 empty
            // means nothing is mastered yet, and page 0 empty means everything is; a type outside
            // 1 to 3 leaves the tips text as inflated.
            if (adapter.data.size == 0) {
                view.emptyLayout.visibility = View.VISIBLE
                view.notLearnText.visibility = View.GONE
                view.learnText.visibility = View.GONE
                if (position != 0) {
                    view.tips2.text = "赶紧去学习吧！加油加油~！~"
                    when (type) {
                        1 -> {
                            view.tips.text = "你还未有掌握该主题下的小升初单词 "
                        }
                        2 -> {
                            view.tips.text = "你还未有掌握该类别下的小升初单词"
                        }
                        3 -> {
                            view.tips.text = "你还未有掌握${topicName}字母开头的小升初单词"
                        }
                    }
                } else {
                    when (type) {
                        1 -> {
                            view.tips.text = "你已掌握该主题下的小升初单词"
                            view.tips2.text = "继续去其他主题下看看吧"
                        }
                        2 -> {
                            view.tips.text = "你已掌握该类别下的小升初单词"
                            view.tips2.text = "继续去其他类别下看看吧"
                        }
                        3 -> {
                            view.tips.text = "你已掌握${topicName}字母开头的小升初单词"
                            view.tips2.text = "继续去其他字母下看看吧"
                        }
                    }
                }
            } else
                view.emptyLayout.visibility = View.GONE


            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        /**
         * Counts with the same rule as the page filter, e.g. three words with pass 0 or null give
         * the first title followed by (3).
         */
        override fun getPageTitle(position: Int): String {
            return "${titles[position]}(${if (position == 0) {
                wordList.count { (it.pass ?: 0) == 0 }
            } else wordList.count { (it.pass ?: 0) == 1 }})"
        }

        /**
         * Each page's key object is its inflated view, as returned by instantiateItem.
         */
        override fun isViewFromObject(view: View, o: Any): Boolean {
            return view == o
        }

        /**
         * Returning POSITION_NONE while dataChanged is set makes ViewPager destroy every page and
         * instantiate it again.
         */
        override fun getItemPosition(`object`: Any): Int {
            return if (!dataChanged) {
                super.getItemPosition(`object`)
            } else {
                POSITION_NONE
            }
        }


        /**
         * Swaps in the list and raises dataChanged only around notifyDataSetChanged. ViewPager
         * asks getItemPosition during that call, so resetting the flag afterwards keeps later
         * updates from forcing a rebuild. The notify also lets the tab layout wired in
         * setupViewPager reread the titles with their new counts.
         */
        fun refreshData(changed: Boolean, vobWordList: ArrayList<VobWord>) {
            wordList = vobWordList
            dataChanged = changed
            super.notifyDataSetChanged()
            dataChanged = false

        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


}
