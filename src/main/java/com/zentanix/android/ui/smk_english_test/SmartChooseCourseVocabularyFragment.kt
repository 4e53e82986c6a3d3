/*
 * Shows a vocabulary course picker for one grade: topics in two paged grids, initial-letter topics
 * in a five-column grid, and a bar showing how many words are learned. onCreate reads the grade,
 * topic list and base URL from the arguments. It loads the category and initials caches from
 * shared preferences and merges all three sources into one word list with duplicates removed.
 * onViewCreated fetches the user's pass records, and on success copies them onto matching words
 * before setupViews builds the grids and progress. A tap on a topic opens its word list or the
 * learning screen, tagged with type 1, 2 or 3 for its source.
 */
package com.zentanix.android.ui.smk_english_test

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.support.v4.content.ContextCompat
import android.support.v4.view.PagerAdapter
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.arch.lifecycle.Observer

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.makeramen.roundedimageview.RoundedImageView
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.SMKEnglishVobHistory
import com.zentanix.android.data.api.model.VobDataCacheData
import com.zentanix.android.data.api.model.VobTopic
import com.zentanix.android.data.api.model.VobWord
import com.zentanix.android.data.api.model.VobWordPass
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.db.common.AppDatabase
import com.zentanix.android.image.BitmapRotator
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.DensityUtil
import com.zentanix.android.util.loadImage
import com.zentanix.android.vo.Status

import java.text.NumberFormat

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_base.*
import kotlinx.android.synthetic.main.fragment_smart_choose_course_vocabulary.*

import org.jetbrains.anko.backgroundColor

import retrofit2.Call

import kotlin.math.roundToInt

/**
 * Views are reached through synthetic layout accessors, so setupViews and updateProgress may run
 * only after the content view exists, as they do from the load observer.
 */
class SmartChooseCourseVocabularyFragment : BaseFragment() {

    /**
     * Assigned in onCreate and only read here, for the cached category and initials JSON.
     */
    lateinit var sharedPreferences: SharedPreferences

    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var database: AppDatabase

    @Inject
    lateinit var appExecutors: AppExecutors

    /**
     * Toggled by the three header edit buttons; each value is pushed into its adapter before that
     * adapter is refreshed.
     */
    var topicEditMode = false
    var categoryEditMode = false
    var alphabetEditMode = false

    /**
     * Parsed from shared preferences in onCreate; either cache may be null, which every ?. chain
     * below allows.
     */
    var categoriesCache: VobDataCacheData? = null
    var initialsCache: VobDataCacheData? = null

    var baseUrl = ""

    /**
     * Selects which words each topic yields through getGraderLevelVobWordList; stays 1 until
     * onCreate reads the argument.
     */
    var gradeLevel = 1
    var vobTopicList: ArrayList<VobTopic> = arrayListOf()
    /**
     * Union of the words of all three sources with duplicates removed; setupViews counts it for
     * the target total and the learned figure.
     */
    var wordList: java.util.ArrayList<VobWord> = arrayListOf()

    companion object FragmentFactory {
        // Puts the values into the arguments Bundle so onCreate can read them back, including when
        // the system recreates the fragment.
        fun newInstance(gradeLevel: Int, vobTopicList: java.util.ArrayList<VobTopic>, baseUrl: String): SmartChooseCourseVocabularyFragment {
            return SmartChooseCourseVocabularyFragment().apply {
                arguments = Bundle().apply {
                    putInt("gradeLevel", gradeLevel)
                    putSerializable("vobTopicList", vobTopicList)
                    putString("baseUrl", baseUrl)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires the arguments set by newInstance; without them the !! and the cast throw.
        gradeLevel = arguments!!.getInt("gradeLevel")
        vobTopicList = arguments?.getSerializable("vobTopicList") as ArrayList<VobTopic>
        baseUrl = arguments?.getString("baseUrl").toString()
        sharedPreferences = context!!.getSharedPreferences("SmartLearningV2Fragment", Context.MODE_PRIVATE)
        val categoriesWords = sharedPreferences.getString("CategoriesWords", "")
        categoriesCache = Gson().fromJson(categoriesWords, VobDataCacheData::class.java)
        val initialsWords = sharedPreferences.getString("InitialsWords", "")
        initialsCache = Gson().fromJson(initialsWords, VobDataCacheData::class.java)

        // Topic words are added first, then category words, then initials words, and distinctBy
        // keeps the first element for each word_id, so a topic-list word wins over a cached one
        // with the same id. For example, ids 5 and 7 from topics plus 7 and 9 from categories
        // leave 5, 7 and 9.
        vobTopicList.forEach { wordList.addAll(it.getGraderLevelVobWordList(gradeLevel)) }
        categoriesCache?.respObj?.topics?.forEach { wordList.addAll(it.getGraderLevelVobWordList(gradeLevel)) }
        initialsCache?.respObj?.topics?.forEach { wordList.addAll(it.getGraderLevelVobWordList(gradeLevel)) }
        val unique = wordList.distinctBy {
            it.word_id
        }
        wordList.clear()
        wordList.addAll(unique)
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_smart_choose_course_vocabulary, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading and error views get the blue page background; tapping the error layout repeats
        // the fetch, which rebuilds everything on success.
        loadingView?.setBackgroundColor(resources.getColor(R.color.light_blue))
        errorView?.setBackgroundColor(resources.getColor(R.color.light_blue))
        loadWordPassStatus()
        layout_error.setOnClickListener { loadWordPassStatus() }
        errorText?.setTextColor(ContextCompat.getColor(context!!, R.color.white))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun setupViews() {
        var learned = 0
        // Counts only words whose pass is exactly 1; any other value, including null, counts as
        // not learned.
        var total = 0
        wordList.forEach {
            if (it.pass == 1) {
                learned += 1
            }
            total += 1
        }

        // The goal label depends on gradeLevel: 2 selects the second label, and 1 or any other
        // value the first.
        tips.text = "你当前目标${if (gradeLevel == 1) "小升初" else if (gradeLevel == 2) "中考" else "小升初"}，需掌握 $total 词"
        // Three cards share the width left after 25dp side margins and two 20dp inner paddings,
        // and each card's height is its width divided by 1.778. On a 1080-pixel screen where those
        // paddings come to 150 and 120 pixels, a card is 270 by about 151.9, and two rows with
        // 45dp titles (135 pixels) give a pager about 574 pixels tall.
        val screenWidth = BitmapRotator.getDisplayMetrics(context).widthPixels.toDouble()
        val outerPadding = DensityUtil.dpToPx(25F * 2, context).toDouble()
        val innerPadding = (DensityUtil.dpToPx(20F, context) * 2).toDouble()
        val itemWidth = (screenWidth - outerPadding - innerPadding) / 3.0
        val itemHeight = itemWidth / 1.778
        // Two rows of items, each with its title area
        val pagerHeight = (DensityUtil.dpToPx(45F, context) + itemHeight) * 2

        // Both pagers get this same height, sized for two rows of three cards, which matches the
        // six topics per page.
        var layoutParams = topicHorizontalScrollView.layoutParams
        layoutParams.height = pagerHeight.roundToInt()

        // Type 1 marks the topic-list pager; fragments opened from it receive this number, and
        // resolveHistoryTopic maps 1 back to vobTopicList.
        val adapter = HorizontalScrollAdapter(context!!, fragmentManager!!, baseUrl, vobTopicList, itemWidth.roundToInt(), itemHeight, activity?.supportFragmentManager, 1, user?.userid.toString(), gradeLevel)

        // Flipping showEdit alone leaves the built pages unchanged; notifyEditModeChanged makes
        // the pager rebuild them so the new item adapters read the flag.
        headerEditLayout.setOnClickListener {
            topicEditMode = !topicEditMode
            adapter.showEdit = topicEditMode
            adapter.notifyEditModeChanged(true)
        }

        topicHorizontalScrollView.apply {
            setAdapter(adapter)
            setCurrentItem(0, true)
        }
        topicCircleIndicator.setViewPager(topicHorizontalScrollView)

        layoutParams = categoryHorizontalScrollView.layoutParams
        layoutParams.height = pagerHeight.roundToInt()
        // Type 2 marks categories; when the cache is absent the empty list gives a pager with zero
        // pages.
        val categoryAdapter = HorizontalScrollAdapter(context!!, fragmentManager!!, baseUrl, categoriesCache?.respObj?.topics ?: arrayListOf(),
                itemWidth.roundToInt(), itemHeight, activity?.supportFragmentManager, 2, user?.userid.toString(), gradeLevel)
        categoryHeaderEditLayout.setOnClickListener {
            categoryEditMode = !categoryEditMode
            categoryAdapter.showEdit = categoryEditMode
            categoryAdapter.notifyEditModeChanged(true)
        }
        categoryHorizontalScrollView.apply {
            setAdapter(categoryAdapter)
            setCurrentItem(0, true)
        }
        categoryCircleIndicator.setViewPager(categoryHorizontalScrollView)

        // Five squares per row, with four 8dp gaps between them inside the 25dp margins. For
        // example, 1080 pixels minus 150 and 96 leaves 834, so each square is 166.8, rounded to
        // 167.
        val alphabetImageSize = (BitmapRotator.getDisplayMetrics(context).widthPixels - DensityUtil.dpToPx(25F * 2, context) - 4 * DensityUtil.dpToPx(8F, context)) / 5
        val alphabetAdapter = AlphabetScrollItemAdapter(context!!, alphabetImageSize.roundToInt())
        // Type 3 marks initials; edit mode always opens the word list, and otherwise the learning
        // screen opens only when some grade word has a pass of null or 0.
        alphabetAdapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            val topic = alphabetAdapter.data[position] as VobTopic
            if (alphabetAdapter.isEditMode) {
                activity?.supportFragmentManager?.beginTransaction()
                        ?.add(R.id.main_content, SMKVobWordListFragment.newInstance(topic, baseUrl, 3,gradeLevel))
                        ?.addToBackStack(null)
                        ?.commit()
            } else {
                // A topic with no words for this grade leaves hasNotPassed false and so opens the
                // word list.
                var hasNotPassed = false
                topic.getGraderLevelVobWordList(gradeLevel).forEach {
                    if ((it.pass ?: 0) == 0) {
                        hasNotPassed = true
                    }
                }
                if (!hasNotPassed) {
                    activity?.supportFragmentManager?.beginTransaction()
                            ?.add(R.id.main_content, SMKVobWordListFragment.newInstance(topic, baseUrl, 3,gradeLevel))
                            ?.addToBackStack(null)
                            ?.commit()
                } else {
                    val topicid = topic.topicid
                    val topicname = topic.topicname
                    // The grade's words are gathered into a new ArrayList before being handed to
                    // the learning screen.
                    val words = arrayListOf<VobWord>().apply { addAll(topic.getGraderLevelVobWordList(gradeLevel)) }
                    activity?.supportFragmentManager?.beginTransaction()
                            ?.add(R.id.main_content, SmartVocabularyLearningV2Fragment.newInstance(topicid, 0, 0, words, 3, topicname, user?.userid.toString(), topic, baseUrl))
                            ?.addToBackStack(null)
                            ?.commit()
                }
            }
        }
        // Unlike the two topic pagers, initials sit in one unpaged grid of five columns.
        alphabetRecycleView.layoutManager = GridLayoutManager(context, 5)
        alphabetRecycleView.adapter = alphabetAdapter
        alphabetAdapter.setNewData(initialsCache?.respObj?.topics ?: arrayListOf())

        // Here edit mode needs only a rebind, since convert reads the flag on every bind.
        alphabetEditLayout.setOnClickListener {
            alphabetEditMode = !alphabetEditMode
            alphabetAdapter.isEditMode = alphabetEditMode
            alphabetAdapter.notifyDataSetChanged()
        }
        updateProgress(learned, total)
    }

    private fun updateProgress(learned: Int, total: Int) {
        // The bar's maximum is the total word count, so its progress can be the raw learned count.
        vobLearnProgress2.max = total
        vobLearnProgress2.progress = learned

        // Move the image
        val learnedRatio = learned.toFloat() / total.toFloat()
        // The man marker and flag follow learned/total. At 100% the man hides and the flag changes
        // image, and at 5% or less the marker sits at a fixed 5dp. Otherwise its left padding is
        // the bar's right edge times the ratio minus 10dp: right 900 with 45 of 100 learned gives
        // 405 minus 10dp. With total 0 the ratio is NaN, both tests fail and the last branch runs.
        if (learnedRatio == 1.0F) {
            man.visibility = View.INVISIBLE
            manLayout.setPadding((((vobLearnProgress2.right * learnedRatio).toInt()).toFloat() - DensityUtil.dpToPx(10F, context!!)).roundToInt(), 0, 0, DensityUtil.dpToPx(10F, context!!).roundToInt())
            flag.setImageResource(R.drawable.juqi)
        } else if (learnedRatio <= 0.05F) {
            man.visibility = View.VISIBLE
            manLayout.setPadding(DensityUtil.dpToPx(5F, context!!).roundToInt(), 0, 0, DensityUtil.dpToPx(10F, context!!).roundToInt())
            flag.setImageResource(R.drawable.mubiaoqizhi)
        } else {
            man.visibility = View.VISIBLE
            manLayout.setPadding((((vobLearnProgress2.right * learnedRatio).toInt()).toFloat() - DensityUtil.dpToPx(10F, context!!)).roundToInt(), 0, 0, DensityUtil.dpToPx(10F, context!!).roundToInt())
            flag.setImageResource(R.drawable.mubiaoqizhi)
        }

        progressText.text = formatPercent(learned, total)
    }


    /**
     * Fetches on every call, since shouldFetch returns true; saveCallResult fills the local list
     * and loadFromDb returns that same list, so success delivers the latest response.
     */
    private fun loadWordPassStatus() {
        val words = arrayListOf<VobWordPass>()
        object : NetworkBoundResource<List<VobWordPass>, List<VobWordPass>>(appExecutors) {
            override fun saveCallResult(item: List<VobWordPass>) {
                words.clear()
                words.addAll(item)
            }

            override fun shouldFetch(data: List<VobWordPass>?): Boolean {
                return true
            }

            override fun loadFromDb(): List<VobWordPass> {
                return words
            }

            override fun createCall(): Call<ApiResponse<List<VobWordPass>>> {
                // Requests the pass records for the current user id through apiHelper.
                return apiHelper.getUserWordPass("https://api.learning-app.example/api/englishgrammar/getUserWordPass/${user?.userid}")
            }
        }.asLiveData().observe(this, Observer { listResource ->
            if (null != listResource) {
                // LOADING shows the spinner, SUCCESS applies the passes and builds the views, and
                // ERROR shows the message only when one is present.
                when (listResource.status) {
                    Status.LOADING -> showProgress(R.string.loading)
                    Status.SUCCESS -> {
                        // Each pass record is matched by worddetailid in all three sources, and
                        // records with a null detailid are skipped. Within one topic the scan
                        // stops at the first match, but every topic is still checked, so a word in
                        // several topics is updated in each.
                        listResource.data?.forEach { pass ->
                            vobTopicList.forEach { topic ->
                                for (word in topic.getGraderLevelVobWordList(gradeLevel)) {
                                    if (pass.detailid != null && word.worddetailid == pass.detailid) {
                                        word.pass = pass.pass
                                        break
                                    }
                                }
                            }

                            categoriesCache?.respObj?.topics?.forEach { topic ->
                                for (word in topic.getGraderLevelVobWordList(gradeLevel)) {
                                    if (pass.detailid != null && word.worddetailid == pass.detailid) {
                                        word.pass = pass.pass
                                        break
                                    }
                                }
                            }

                            initialsCache?.respObj?.topics?.forEach { topic ->
                                for (word in topic.getGraderLevelVobWordList(gradeLevel)) {
                                    if (pass.detailid != null && word.worddetailid == pass.detailid) {
                                        word.pass = pass.pass
                                        break
                                    }
                                }
                            }

                            // wordList is scanned in full without a break, so every entry with
                            // that detail id takes the value, and setupViews then counts from it.
                            wordList.forEach { word ->
                                if (pass.detailid != null && word.worddetailid == pass.detailid) {
                                    word.pass = pass.pass
                                }
                            }
                        }
                        // setupViews runs on every success, including after a retry, and builds
                        // new adapters each time.
                        showContent()
                        setupViews()
                    }
                    Status.ERROR -> listResource.message?.let { showError(it) }
                }
            }
        })
    }

    /**
     * Returns val1/val2 as a locale-formatted percentage, or 0% when val2 is 0. The percent format
     * keeps no decimals by default, so 37 of 120 (0.3083) becomes 31% in an English locale.
     */
    private fun formatPercent(val1: Int, val2: Int): String {
        if (val2 == 0) {
            return "0%"
        }
        val nt = NumberFormat.getPercentInstance()
        //设置保留多少位小数
        nt.minimumFractionDigits = 0
        return nt.format(val1.toDouble() / val2.toDouble())
    }

    /**
     * Finds a topic again from a history record: comingType 1, 2 and 3 select the topic list, the
     * category cache and the initials cache, the same numbers the adapters pass on. Each of the
     * topic's grade words gets the topic's id set as its topicid and is collected. An unknown type
     * or an unmatched id returns a null topic and an empty list.
     */
    fun resolveHistoryTopic(smkEnglishVobHistory: SMKEnglishVobHistory): Pair<VobTopic?, ArrayList<VobWord>> {
        var topic: VobTopic? = null
        val data = arrayListOf<VobWord>()
        when (smkEnglishVobHistory.comingType) {
            1 -> {
                topic = vobTopicList.firstOrNull { it.topicid == smkEnglishVobHistory.topicId }
                topic?.getGraderLevelVobWordList(gradeLevel)?.forEach {
                    it.topicid = topic?.topicid!!
                    data.add(it)
                }
            }
            2 -> {
                topic = categoriesCache?.respObj?.topics?.firstOrNull() { it.topicid == smkEnglishVobHistory.topicId }
                topic?.getGraderLevelVobWordList(gradeLevel)?.forEach {
                    it.topicid = topic?.topicid!!
                    data.add(it)
                }
            }
            3 -> {
                topic = initialsCache?.respObj?.topics?.firstOrNull() { it.topicid == smkEnglishVobHistory.topicId }
                topic?.getGraderLevelVobWordList(gradeLevel)?.forEach {
                    it.topicid = topic?.topicid!!
                    data.add(it)
                }
            }
        }
        return Pair(topic, data)
    }


    /**
     * Pages topics six at a time, each page a new three-column RecyclerView grid; type and userId
     * are passed on to the fragments a tap opens.
     */
    class HorizontalScrollAdapter(val context: Context, val fragmentManager: FragmentManager,
                                  val baseUrl: String,
                                  private val vobTopicList: List<VobTopic>, private val itemWidth: Int,
                                  private val itemHeight: Double, val activityFragmentManager: FragmentManager?,
                                  val type: Int, val userId: String, val gradeLevel: Int) : PagerAdapter() {

        private val pageSize = 6
        /**
         * Holds only the adapter of the most recently created page.
         */
        var itemAdapter: HorizontalScrollItemAdapter? = null
        /**
         * showEdit is handed to each new page's item adapter; editMode is true only inside
         * notifyEditModeChanged, to force the pages to be recreated.
         */
        var showEdit = false
        var editMode = false
        /**
         * Rounds size/6 up: 13 topics give 2 full pages plus 1, so 3 pages; 12 give 2; none give
         * 0.
         */
        override fun getCount(): Int {
            return if (vobTopicList.isNotEmpty()) {
                if ((vobTopicList.size % pageSize) != 0) {
                    vobTopicList.size / pageSize + 1
                } else {
                    vobTopicList.size / pageSize
                }
            } else {
                0
            }
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val recyclerView = RecyclerView(context).apply {
                backgroundColor = Color.WHITE
            }
            recyclerView.layoutManager = GridLayoutManager(context, 3)
            // A page adapter's editMode is fixed at creation from showEdit, which is why a toggle
            // needs the pages rebuilt.
            val adapter = HorizontalScrollItemAdapter(showEdit, context, itemWidth, itemHeight)
            // Same rule as the initials grid: edit mode, or a topic whose grade words are all
            // passed, opens the word list; otherwise the learning screen opens, tagged with this
            // pager's type.
            adapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { _, _, position ->
                val topic = adapter.data[position] as VobTopic
                if (adapter.editMode) {
                    activityFragmentManager?.beginTransaction()
                            ?.add(R.id.main_content, SMKVobWordListFragment.newInstance(topic, baseUrl, type,gradeLevel))
                            ?.addToBackStack(null)
                            ?.commit()
                } else {
                    var hasNotPassed = false
                    val words = topic.getGraderLevelVobWordList(gradeLevel)
                    words.forEach {
                        if ((it.pass ?: 0) == 0) {
                            hasNotPassed = true
                        }
                    }
                    if (!hasNotPassed) {
                        activityFragmentManager?.beginTransaction()
                                ?.add(R.id.main_content, SMKVobWordListFragment.newInstance(topic, baseUrl, type,gradeLevel))
                                ?.addToBackStack(null)
                                ?.commit()
                    } else {
                        activityFragmentManager?.beginTransaction()
                                ?.add(R.id.main_content, SmartVocabularyLearningV2Fragment.newInstance(topic.topicid, 0, 0,
                                        words,
                                        type, topic.topicname,
                                        userId,
                                        topic, baseUrl))
                                ?.addToBackStack(null)
                                ?.commit()
                    }
                }
            }
            itemAdapter = adapter
            recyclerView.adapter = itemAdapter //设置适配器

            // 当前页的开始位置
            val startIndex = position * pageSize
            // 当前页的结束位置
            var endIndex = (position + 1) * pageSize
            // The last page is cut off at the list size: with 13 topics, page 2 spans indices 12
            // to 13, one card.
            if (endIndex > vobTopicList.size) {
                endIndex = vobTopicList.size
            }
            // The returned RecyclerView is the page's key object, which isViewFromObject compares
            // by identity and destroyItem removes.
            container.addView(recyclerView)
            itemAdapter?.setNewData(vobTopicList.subList(startIndex, endIndex))
            return recyclerView
        }

        /**
         * POSITION_NONE makes ViewPager destroy and re-create the page, while the default answer
         * keeps existing pages.
         */
        override fun getItemPosition(`object`: Any): Int {
            return if (editMode) {
                PagerAdapter.POSITION_NONE
            } else {
                super.getItemPosition(`object`);
            }
        }

        /**
         * editMode is raised only while notifyDataSetChanged queries getItemPosition, then reset,
         * so later refreshes keep the pages.
         */
        fun notifyEditModeChanged(editMode: Boolean) {
            this.editMode = editMode
            super.notifyDataSetChanged()
            this.editMode = false
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        override fun isViewFromObject(view: View, o: Any): Boolean {
            return view === o
        }
    }

    /**
     * Binds one topic card at the pager's computed size; editMode sets the edit badge and, through
     * the pager's click listener, what a tap opens.
     */
    class HorizontalScrollItemAdapter(var editMode: Boolean, val context: Context, private val itemWidth: Int, private val itemHeight: Double) : BaseQuickAdapter<VobTopic, BaseViewHolder>(R.layout.item_smk_topic_horizotal_scroll) {

        override fun convert(helper: BaseViewHolder, item: VobTopic) {
            helper.getView<RelativeLayout>(R.id.topicImageLayout).layoutParams.width = itemWidth
            helper.getView<RelativeLayout>(R.id.topicImageLayout).layoutParams.height = itemHeight.roundToInt()


            // Topics without a cover show an oval light-grey placeholder instead of a loaded
            // image.
            if (item.cover == null || item.cover.isEmpty()) {
                helper.getView<RoundedImageView>(R.id.topicImage).setOval(true)
                helper.getView<View>(R.id.topicImage).backgroundColor = Color.parseColor("#EBEBEB")

            } else {
                helper.getView<ImageView>(R.id.topicImage).loadImage(item.cover)
            }
            helper.getView<TextView>(R.id.topicNameText).text = item.topicname

            helper.itemView.findViewById<RoundedImageView>(R.id.topicEditImage).visibility = if (editMode) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // Registering the image area as a child click makes taps reach
            // onItemChildClickListener.
            helper.addOnClickListener(R.id.topicImageLayout)
        }
    }

    /**
     * Square tiles for initial letters; unlike the topic cards, the edit flag can change at any
     * time and is read on every bind.
     */
    class AlphabetScrollItemAdapter(val context: Context, private val itemSize: Int) : BaseQuickAdapter<VobTopic, BaseViewHolder>(R.layout.item_smk_topic_alphabet_horizotal_scroll) {

        private var editMode = false

        override fun convert(helper: BaseViewHolder, item: VobTopic) {
            helper.getView<RelativeLayout>(R.id.alphabetLayout).layoutParams.width = itemSize
            helper.getView<RelativeLayout>(R.id.alphabetLayout).layoutParams.height = itemSize

            helper.getView<ImageView>(R.id.alphabetImage).loadImage(item.cover)
            helper.itemView.findViewById<RoundedImageView>(R.id.topicEditImage).visibility = if (editMode) {
                View.VISIBLE
            } else {
                View.GONE
            }
            helper.addOnClickListener(R.id.alphabetLayout)
        }

        /**
         * Accessor for the private flag; callers must call notifyDataSetChanged for a change to
         * show.
         */
        var isEditMode: Boolean
            get() = editMode
            set(value) {
                editMode = value
            }
    }
}
