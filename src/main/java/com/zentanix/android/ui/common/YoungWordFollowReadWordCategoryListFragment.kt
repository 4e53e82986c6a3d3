/*
 * Shows a sensor-landscape, two-row, sideways-scrolling grid of phonics subpackages and starts a
 * follow-read session for the one tapped. The PhonicsInfo and GameInfo arguments are read in
 * onCreate, and onViewCreated keeps only subpackages whose clips match a game item, then binds
 * them sorted by id. Saved per-word read counts from shared preferences are loaded into
 * wordInfoList in onViewCreated and again in onResume. On a tap, SubpackageClickListener ranks the
 * subpackage's words by those counts and passes up to four distinct ids to fetchWordsByIds, which
 * adds YoungWordFollowReadFragment on success.
 */
package com.zentanix.android.ui.common

import android.arch.lifecycle.Observer
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.model.GameInfo
import com.zentanix.android.data.api.model.GameInfoItem
import com.zentanix.android.data.api.model.PhonicsInfo
import com.zentanix.android.data.api.model.Subpackage
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.data.api.model.Word
import com.zentanix.android.data.api.model.YoungWordFollowWordInfo
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.db.DbHelper
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.util.ClickThrottle
import com.zentanix.android.util.loadImage
import com.zentanix.android.vo.Status
import javax.inject.Inject

class YoungWordFollowReadWordCategoryListFragment : BaseFragment() {


    companion object {
        /**
         * Stores both objects as Serializable under the same keys onCreate reads back, so the two
         * must stay in step.
         */
        fun newInstance(phonicsInfo: PhonicsInfo, gameInfo: GameInfo): YoungWordFollowReadWordCategoryListFragment {
            val fragment = YoungWordFollowReadWordCategoryListFragment()
            val arg = Bundle()
            arg.putSerializable("phonicsInfo", phonicsInfo)
            arg.putSerializable("gameInfo", gameInfo)
            fragment.arguments = arg
            return fragment
        }
    }

    /**
     * Not injected: onCreate assigns it from the "NewYoungFragment" preferences file, so it must
     * not be read before onCreate runs.
     */
    lateinit var sharedPreferences: SharedPreferences
    @Inject
    lateinit var apiHelper: ApiHelper
    @Inject
    lateinit var appExecutors: AppExecutors
    @Inject
    lateinit var dbHelper: DbHelper

    var phonicsInfo: PhonicsInfo? = null
    var gameInfo: GameInfo? = null
    /**
     * Replaced wholesale, not merged, whenever a non-empty JSON string is stored; it stays empty
     * when nothing has been saved.
     */
    var wordInfoList = arrayListOf<YoungWordFollowWordInfo>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedPreferences = context!!.getSharedPreferences("NewYoungFragment", Context.MODE_PRIVATE)
        // The arguments!! means the fragment has to be built through newInstance or otherwise
        // given arguments; the nullable casts yield null when a key is missing.
        phonicsInfo = arguments!!.getSerializable("phonicsInfo") as PhonicsInfo?
        gameInfo = arguments!!.getSerializable("gameInfo") as GameInfo?

    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_young_word_follow_read_word_category_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.backButton).setOnClickListener {
            fragmentManager?.popBackStack()
        }
        // The empty default marks "nothing saved", in which case the current list is kept.
        val wordInfoListJson = sharedPreferences.getString("YoungWordFollowWordInfoList", "")
        if (!wordInfoListJson.isNullOrEmpty()) {
            wordInfoList = Gson().fromJson(wordInfoListJson, WordInfoListToken().type)
        }
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE

        val subpackageAdapter = SubpackageAdapter()
        subpackageAdapter.onItemChildClickListener = SubpackageClickListener(subpackageAdapter, this)
        // Keep only the subpackages that have at least one game item for their clips
        val filterSubPackage = arrayListOf<Subpackage>()
        phonicsInfo?.subpackages?.forEach { item ->
            val filterGameInfoList = arrayListOf<GameInfoItem>()
            item.clips?.forEach { clipInfo ->
                gameInfo?.filter { i -> i.clipId == clipInfo.clipid }?.let { filterGameInfoList.addAll(it) }
            }
            if (filterGameInfoList.isNotEmpty()) {
                filterSubPackage.add(item)
            }
        }
        // Writes the filtered list back onto this fragment's phonicsInfo, so the later sort and
        // bind see only the kept subpackages.
        phonicsInfo?.subpackages = filterSubPackage
        // A span count of 2 with HORIZONTAL orientation lays items out in two rows that scroll
        // sideways.
        view.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(context, 2, RecyclerView.HORIZONTAL, false)
        view.findViewById<RecyclerView>(R.id.recyclerView).adapter = subpackageAdapter
        subpackageAdapter.setNewData(phonicsInfo?.subpackages?.sortedWith(SubpackageIdComparator()))
        view.findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(0)
    }

    override fun shouldResetOrientation(): Boolean {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onResume() {
        // Reloads the saved counts on every resume, using the same empty-string rule as
        // onViewCreated.
        val wordInfoListJson = sharedPreferences.getString("YoungWordFollowWordInfoList", "")
        if (!wordInfoListJson.isNullOrEmpty()) {
            wordInfoList = Gson().fromJson(wordInfoListJson, SavedWordInfoListToken().type)
        }
        super.onResume()
    }

    class SubpackageAdapter : BaseQuickAdapter<Subpackage, BaseViewHolder>(R.layout.item_young_subpackage) {
        override fun convert(helper: BaseViewHolder, item: Subpackage) {
            helper.setText(R.id.name, item.subpackage_title)
            val coverImage = helper.getView<ImageView>(R.id.coverImage)
            coverImage.loadImage(item.subpackageiconfile)

            // Routes taps on the item's root view to the adapter's onItemChildClickListener, which
            // is SubpackageClickListener.
            helper.addOnClickListener(R.id.root)
        }
    }

    class SubpackageIdComparator : Comparator<Subpackage> {
        override fun compare(o1: Subpackage, o2: Subpackage): Int {
            // Ascending subpackage id; compareValues puts a null id before any value.
            return compareValues(o1.subpackageid, o2.subpackageid)
        }
    }

    private fun fetchWordsByIds(ids: String, wordList: ArrayList<Word>) {
        // The resource has no real storage here: shouldFetch is true on every call, and the
        // network result lives only in networkResult, which loadFromDb hands back.
        object : NetworkBoundResource<ArrayList<UnitWordEntry>, ArrayList<UnitWordEntry>>(
                appExecutors = appExecutors
        ) {

            val networkResult = arrayListOf<UnitWordEntry>()

            override fun saveCallResult(item: ArrayList<UnitWordEntry>) {
                // Clearing first keeps a second save from adding entries on top of the first.
                networkResult.clear()
                networkResult.addAll(item)
            }

            override fun shouldFetch(data: ArrayList<UnitWordEntry>?) = true

            override fun loadFromDb() = networkResult

            override fun createCall() = apiHelper.getWordListByIds(ids)

        }.asLiveData().observe(this, Observer {
            it?.let { resource ->
                when (resource.status) {
                    Status.SUCCESS -> {
                        // Uses add rather than replace, so this list stays underneath, and the
                        // back-stack entry lets Back remove the read screen. The full,
                        // undeduplicated wordList goes along with the fetched entries.
                        fragmentManager?.beginTransaction()
                                ?.add(R.id.main_content, YoungWordFollowReadFragment.newInstance(resource.data!!, YoungWordFollowReadOverFragment.FollowReadType.CATEGORY, wordList))
                                ?.addToBackStack("YoungWordFollowReadFragment")
                                ?.commit()

                    }

                    Status.ERROR -> {
                        showMessage(resource.message.toString())
                    }

                    Status.LOADING -> {
                    }
                }
            }
        })
    }

    class SubpackageClickListener(private val subpackageAdapter: SubpackageAdapter,
                                  private val fragment: YoungWordFollowReadWordCategoryListFragment) : BaseQuickAdapter.OnItemChildClickListener {
        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // Drops rapid repeat taps, which would otherwise start a second fetch and stack a
            // second read fragment.
            if (ClickThrottle.isRepeatClick()) {
                return
            }
            val wordList = arrayListOf<Word>()
            // Collects the words of every game item whose clipId matches one of the tapped
            // subpackage's clips; a word shared by several items appears several times.
            subpackageAdapter.data[position].clips?.forEach { clipInfo ->
                fragment.gameInfo?.filter { i -> i.clipId == clipInfo.clipid }?.forEach { item ->
                    wordList.addAll(item.words)
                }
            }
            // Every Word with a matching id receives the saved count; saved entries with
            // no matching word are ignored.
            fragment.wordInfoList.forEach { wordInfo ->
                wordList.filter { i -> i.wordId == wordInfo.wordId }.forEach {
                    it.wordCount = wordInfo.count
                }
            }
            // Least-read words first; request up to four distinct word ids
            if (wordList.size>1){
                // Counts of 3, 0 and 1 end up ordered 0, 1, 3. The sort is stable, so words with
                // equal counts keep their collection order.
                wordList.sortWith(WordCountComparator())
            }
            val processedWordList = arrayListOf<Word>()
            val processedWordIdSet = hashSetOf<String>()
            // A HashSet add returns false for an id it already holds, so only the first copy is
            // kept, which after sorting is the lowest-count one. For example, A(0), B(1), A(0),
            // C(2), D(3), E(5) becomes A, B, C, D, E, and take(4) sends "A,B,C,D".
            wordList.forEach { word ->
                if (processedWordIdSet.add(word.wordId)) {
                    processedWordList.add(word)
                }
            }
            fragment.fetchWordsByIds(processedWordList.take(4).joinToString(",") { it.wordId }, wordList)
        }
    }

    /**
     * Gson needs a TypeToken subclass to keep the generic ArrayList<YoungWordFollowWordInfo>
     * element type at runtime; both tokens here describe that same type.
     */
    class WordInfoListToken : TypeToken<ArrayList<YoungWordFollowWordInfo>>()

    class SavedWordInfoListToken : TypeToken<ArrayList<YoungWordFollowWordInfo>>()

    class WordCountComparator : Comparator<Word> {

        override fun compare(o1: Word, o2: Word): Int {
            // Ascending wordCount, so the least-read words sort to the front.
            return compareValues(o1.wordCount, o2.wordCount)
        }
    }
}
