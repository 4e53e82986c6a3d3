/*
 * Shows the entrance word levels as one section per category, each with a four-column grid of
 * level cards. It loads the categories from one of two endpoints, chosen by the typeMode argument.
 * renderLevels rebuilds the sections and moves the last-tapped category to the top. Tapping a card
 * opens a bottom sheet with three study modes. openWordLevel then reads the word history from the
 * database on a background thread and records the tap in SharedPreferences. On the UI thread it
 * fetches the level's words and opens either the word list or the exercise screen.
 * LevelListAdapter colours each card from those same preferences.
 */
package com.zentanix.android.ui.entrance

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.support.design.widget.BottomSheetDialog
import android.support.v4.content.ContextCompat
import android.support.v7.widget.CardView
import android.support.v7.widget.GridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.AdvancedLevelInfo
import com.zentanix.android.data.api.model.LevelDetail
import com.zentanix.android.data.api.model.TextbookDirectory
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.data.api.model.WordHistory
import com.zentanix.android.data.db.common.AppDatabase
import com.zentanix.android.data.prefs.PreferencesHelper
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.textbook.BookUnitWordListFragment
import kotlinx.android.synthetic.main.dialog_word_learn_type.view.*
import kotlinx.android.synthetic.main.fragment_entrance_advnced_word_level.view.*
import kotlinx.android.synthetic.main.layout_linearlayout.*
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.sdk27.coroutines.onClick
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import javax.inject.Inject

/**
 * Relies on BaseFragment for the toolbar, swipe layout, error layout, progress and state helpers,
 * user and preferencesHelper used below.
 */
class EntranceAdvancedWordFragment : BaseFragment() {

    @Inject
    lateinit var database: AppDatabase

    @Inject
    lateinit var apiHelper: ApiHelper

    /**
     * Each pending call is kept so a newer load can cancel it and onDestroyView can cancel it.
     * Callbacks act only while their field is non-null, and each completed callback resets it to
     * null.
     */
    private var wordLevelCall: Call<ApiResponse<ArrayList<AdvancedLevelInfo>>>? = null
    private var typeWordLevelCall: Call<ApiResponse<ArrayList<AdvancedLevelInfo>>>? = null
    /**
     * Holds the list most recently passed to renderLevels, already sorted.
     */
    private var levelInfoList: ArrayList<AdvancedLevelInfo>? = null
    /**
     * Set from the fragment arguments in onViewCreated, before any load. It picks the level
     * endpoint, the word-list endpoint and the last-tapped preference key.
     */
    var typeMode: Boolean = false
    /**
     * Name of the SharedPreferences file that stores, per category id, the level last opened.
     * LevelListAdapter reads the same file by its literal name, so the two must stay equal.
     */
    val prefsName: String = "LastViewWord"

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.layout_linearlayout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments fall back to false, so a fragment created without newInstance uses the
        // non-type endpoints.
        typeMode = arguments?.getBoolean(KEY_TYPE_MODE, false) ?: false

        toolbar_base.visibility = View.VISIBLE
        toolbar_base.setTitle(getString(if (typeMode) R.string.advanced_type_word else R.string.advanced_word))
        toolbar_base.navigationIconResource = R.drawable.ic_action_back
        // The menu's item listener does not check which item was tapped, so any item adds a
        // WordSearchFragment over main_content.
        toolbar_base.inflateMenu(R.menu.menu_search)
        toolbar_base.setOnMenuItemClickListener {
            activity?.supportFragmentManager?.beginTransaction()
                    ?.add(R.id.main_content, WordSearchFragment())?.addToBackStack(null)?.commit()
            return@setOnMenuItemClickListener true
        }
        toolbar_base.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        // The first load runs as soon as the view exists. The swipe listener and the error layout
        // repeat the same loadLevels.
        loadLevels()

        // The pull gesture is switched off here, so the refresh listener below runs only if the
        // layout is enabled again.
        swipeRefreshLayout.isEnabled = false
        swipeRefreshLayout.setOnRefreshListener {
            loadLevels()
        }

        layout_error.onClick {
            loadLevels()
        }
    }

    /**
     * Starts the request for the current mode and shows progress until a callback swaps the screen
     * to content or to the network error state.
     */
    private fun loadLevels() {
        showProgress(R.string.loading)
        if (typeMode) {
            // Any still-running request of the same mode is cancelled before the field is
            // overwritten.
            if (typeWordLevelCall != null && !typeWordLevelCall!!.isCanceled) {
                typeWordLevelCall?.cancel()
            }
            typeWordLevelCall = apiHelper.getEntranceTypeWordLevelInfo()
            typeWordLevelCall?.enqueue(object : Callback<ApiResponse<ArrayList<AdvancedLevelInfo>>> {
                override fun onFailure(call: Call<ApiResponse<ArrayList<AdvancedLevelInfo>>>, t: Throwable) {
                    // A null field means the view was destroyed or the call already finished, so
                    // the callback changes nothing.
                    if (typeWordLevelCall != null) {
                        swipeRefreshLayout?.isRefreshing = false
                        showCount(R.string.error_network)
                        typeWordLevelCall = null
                    }
                }

                override fun onResponse(call: Call<ApiResponse<ArrayList<AdvancedLevelInfo>>>, response: Response<ApiResponse<ArrayList<AdvancedLevelInfo>>>) {
                    if (typeWordLevelCall != null) {
                        swipeRefreshLayout?.isRefreshing = false
                        val body = response.body()
                        if (body != null) {
                            // This path checks the API's own success flag. A successful body with
                            // null data shows content but renders no sections.
                            if (body.isSucceed) {
                                showContent()
                                val textbookInfo = body.data
                                if (textbookInfo != null) {
                                    renderLevels(textbookInfo)
                                }

                            } else {
                                showCount(R.string.error_network)
                            }

                        } else {
                            showCount(R.string.error_network)
                        }
                        // Clearing the field marks the request as done, so onDestroyView has
                        // nothing left to cancel.
                        typeWordLevelCall = null
                    }
                }
            })
        } else {
            if (wordLevelCall != null && !wordLevelCall!!.isCanceled) {
                wordLevelCall?.cancel()
            }
            wordLevelCall = apiHelper.getEntranceWordLevelInfo()
            wordLevelCall?.enqueue(object : Callback<ApiResponse<ArrayList<AdvancedLevelInfo>>> {
                override fun onFailure(call: Call<ApiResponse<ArrayList<AdvancedLevelInfo>>>, t: Throwable) {
                    if (wordLevelCall != null) {
                        swipeRefreshLayout.isRefreshing = false
                        showCount(R.string.error_network)
                        wordLevelCall = null
                    }
                }

                override fun onResponse(call: Call<ApiResponse<ArrayList<AdvancedLevelInfo>>>, response: Response<ApiResponse<ArrayList<AdvancedLevelInfo>>>) {
                    if (wordLevelCall != null) {
                        swipeRefreshLayout.isRefreshing = false
                        // This path checks only the HTTP status, not the body's success flag. A
                        // null body or null data leaves the content shown but empty.
                        if (response.isSuccessful) {
                            showContent()


                            // Reading the body happens on a background thread, and rendering is
                            // posted back to the UI thread. requireActivity throws if the fragment
                            // has been detached by then.
                            doAsync {
                                response.body()?.data?.let { result ->

                                    requireActivity().runOnUiThread {
                                        renderLevels(result)
                                    }
                                }
                            }


                        } else {
                            showCount(R.string.error_network)
                        }
                        wordLevelCall = null
                    }
                }
            })
        }
    }

    /**
     * Clears the container and rebuilds everything: the intro header first, then one section per
     * category in sorted order.
     */
    private fun renderLevels(categoryList: ArrayList<AdvancedLevelInfo>) {
        levelInfoList = categoryList

        linearLayout.removeAllViews()

        val headerView = LayoutInflater.from(context).inflate(R.layout.entrance_advnced_word_level_intro, linearLayout, false)
        linearLayout.addView(headerView)

        // The last tapped category is moved to the top
        categoryList.sortWith(Comparator { o1, o2 ->

            val lastTap = loadLastTapCategory(typeMode)

            // The comparator reads the last-tapped id on every comparison. A matching category
            // sorts before any other, and all other pairs compare equal. Because the list sort is
            // stable, the rest keep server order. For example, with last tap "B" and order A, B,
            // C, the result is B, A, C.
            if (lastTap == o1.categoryid) {
                -1
            } else if (lastTap == o2.categoryid) {
                1
            } else {
                0
            }

        })

        // Each category gets a freshly inflated section holding its own adapter and click handler.
        for (category in categoryList) {
            val view = LayoutInflater.from(context).inflate(R.layout.fragment_entrance_advnced_word_level, null)


            // The total is the sum of comma-separated entries in each level's ids. For example,
            // "1,2,3" and "4,5" give 5. An empty ids string still splits into one entry, so it
            // counts 1.
            var allNum = 0
            for (i in 0 until category.levelList.size) {
                allNum += category.levelList[i].ids.split(",").size
            }

            view.sectionText.setText("${category.category} （ 共${allNum}个）")

            // Setup Recycler View
            view.itemRecyclerView.layoutManager = GridLayoutManager(context, 4)
            // The adapter gets the category so it can build its preference keys as categoryid plus
            // level.
            val levelListAdapter = LevelListAdapter(category, preferencesHelper)
            view.itemRecyclerView.adapter = levelListAdapter
            levelListAdapter.setNewData(category.levelList)
            // This fires only for the child view registered with addOnClickListener in the
            // adapter, which is wordLevelText. Each tap builds a new bottom sheet.
            levelListAdapter.setOnItemChildClickListener { _, _, position ->
                levelListAdapter.getItem(position)?.let { levelDetail ->

                    val wordlearnTypeDialog = BottomSheetDialog(context!!)

                    val wordlearnTypeView = LayoutInflater.from(context!!).inflate(R.layout.dialog_word_learn_type, null)


                    // The three buttons pass type 0, 1 or 2 to openWordLevel. That value selects
                    // the word list, a practice exercise or an exam exercise.
                    wordlearnTypeView.word_learn_type_self.onClick {
                        wordlearnTypeDialog.dismiss()

                        openWordLevel(category, levelListAdapter, levelDetail, 0)
                    }

                    wordlearnTypeView.word_learn_type_radom.onClick {
                        wordlearnTypeDialog.dismiss()

                        openWordLevel(category, levelListAdapter, levelDetail, 1)
                    }


                    wordlearnTypeView.word_learn_type_exam.onClick {
                        wordlearnTypeDialog.dismiss()

                        openWordLevel(category, levelListAdapter, levelDetail, 2)
                    }


                    wordlearnTypeDialog.setContentView(wordlearnTypeView)
                    wordlearnTypeDialog.show()

                }

            }
            linearLayout.addView(view)
        }
    }



    /**
     * The key includes the mode, for example "true_last_tap_categoryid", so type mode and normal
     * mode each remember their own last category.
     */
    private fun saveLastTapCategory(typeMode: Boolean, levelInfo: AdvancedLevelInfo) {
        val prefName = "${typeMode}_last_tap_categoryid"
        context?.getSharedPreferences(prefsName, Context.MODE_PRIVATE)?.run { edit().putString(prefName, levelInfo.categoryid).apply() }
    }

    /**
     * Returns the stored id for the mode, or "" if nothing is stored.
     */
    private fun loadLastTapCategory(typeMode: Boolean): String {
        val prefName = "${typeMode}_last_tap_categoryid"
        context?.getSharedPreferences(prefsName, Context.MODE_PRIVATE)?.run {

            return getString(prefName, "")
        }

        // This is reached only when the fragment has no context. Then no category counts as last
        // tapped, and the sort keeps server order.
        return ""
    }


    /**
     * Runs the database read on a background thread, then does the preference writes and the
     * network request on the UI thread. type is the mode picked in the bottom sheet.
     */
    private fun openWordLevel(
            category: AdvancedLevelInfo,
            levelListAdapter: LevelListAdapter,
            levelDetail: LevelDetail,
            type: Int) {

        doAsync {

            //获取 上次查看过 的单元
            val key = "${category.categoryid}${levelDetail.level}"

            // The history lookup uses the user id, or "" with no user, together with the
            // categoryid+level key. For example, category "12" and level "3" give "123". The same
            // key becomes the fragment tag and the directory id below.
            val wordHistoryDao = database.wordHistoryDao
            val wordHistory: WordHistory? = wordHistoryDao.getWordHistory(user?.userid
                    ?: "", key)


            requireActivity().runOnUiThread {
                // Stores the opened level under the category id in the LastViewWord file, so the
                // adapter will paint this card orange.
                context?.getSharedPreferences(prefsName, Context.MODE_PRIVATE)?.edit()?.putString(category.categoryid, levelDetail.level)?.apply()

                //记录最后点击的类目
                saveLastTapCategory(typeMode, category)

                // Rebinding the grid moves the orange highlight to the card that was just opened.
                // The tap is saved just above, so the next renderLevels moves this category to the
                // top.
                levelListAdapter.notifyDataSetChanged()


                // showState is balanced by hideProgress in each callback below.
                showState(R.string.loading)


                // Shared handler for both endpoints. A null body only hides the progress. A failed
                // body shows its message. Success opens the screen chosen by type.
                fun render(response: Response<ApiResponse<ArrayList<UnitWordEntry>>>) {
                    hideProgress()
                    val body = response.body()
                    if (body != null) {
                        if (body.isSucceed) {
                            val wordEntries = body.data
                            if (wordEntries != null) {
                                var position = 0


                                // The start position is the index of the entry whose wordId
                                // matches the saved history. If several match, the last one wins.
                                // With no history or no match it stays 0.
                                wordEntries.forEachIndexed { index, unitWordEntry ->
                                    //获取当前 单元指针,跳转到该页
                                    if (unitWordEntry.wordId == wordHistory?.wordId) {
                                        position = index
                                    }
                                }

                                activity?.let {

                                    // Wraps the level in a TextbookDirectory that carries only the
                                    // key, then opens the word list at the given position. It is
                                    // added on top of main_content with a back-stack entry.
                                    fun openList(title: String, data: ArrayList<UnitWordEntry>, position: Int) {

                                        val textbookDirectory: TextbookDirectory = TextbookDirectory(
                                                "", key, "", "",
                                                "", "", "", "",
                                                0, 0, 0, 0, emptyList())


                                        BookUnitWordListFragment.newInstance(title, data, textbookDirectory, position).let { fragment ->

                                            it.supportFragmentManager.beginTransaction()
                                                    .add(R.id.main_content, fragment, key)?.addToBackStack(null)?.commit()
                                        }
                                    }

                                    // Opens the exercise screen with the whole word list. The
                                    // position from history is not used in this mode.
                                    fun makeExercise(title: String, data: ArrayList<UnitWordEntry>, isExam: Boolean) {

                                        EntranceExerciseFragment.newInstance(title, data, isExam).let { fragment ->

                                            it.supportFragmentManager.beginTransaction()
                                                    .add(R.id.main_content, fragment, key)?.addToBackStack(null)?.commit()
                                        }
                                    }

                                    // The title combines the category name and the level number,
                                    // and both next screens use it.
                                    val name = "${category.category} （ ${levelDetail.level}级 ）"

                                    // Any type other than 0 or 1 falls through to the exam.
                                    when (type) {
                                        0 -> openList(name, wordEntries, position)
                                        1 -> makeExercise(name, wordEntries, false)
                                        else -> makeExercise(name, wordEntries, true)
                                    }
                                }
                            }
                        } else {
                            showMessage(body.message)
                        }
                    }
                }

                // In type mode the words are fetched by the level's id list. Otherwise they are
                // fetched by category id and level number.
                if(typeMode){
                    apiHelper.getWordListByIds(levelDetail.ids).enqueue(object: Callback<ApiResponse<ArrayList<UnitWordEntry>>> {
                        override fun onFailure(call: Call<ApiResponse<ArrayList<UnitWordEntry>>>, t: Throwable) {

                            hideProgress()
                            showPosition(R.string.error_network)
                        }

                        override fun onResponse(call: Call<ApiResponse<ArrayList<UnitWordEntry>>>, response: Response<ApiResponse<ArrayList<UnitWordEntry>>>) {
                            render(response)
                        }
                    })

                }else{
                    apiHelper.getEntranceLevelWordList(category.categoryid, levelDetail.level).enqueue(object: Callback<ApiResponse<ArrayList<UnitWordEntry>>> {
                        override fun onFailure(call: Call<ApiResponse<ArrayList<UnitWordEntry>>>, t: Throwable) {
                            hideProgress()
                            showPosition(R.string.error_network)
                        }

                        override fun onResponse(call: Call<ApiResponse<ArrayList<UnitWordEntry>>>, response: Response<ApiResponse<ArrayList<UnitWordEntry>>>) {
                            render(response)
                        }
                    })

                }
            }
        }
    }

    /**
     * Cancels any pending level request and nulls both fields, so late callbacks find null and
     * leave the destroyed view alone.
     */
    override fun onDestroyView() {
        if (wordLevelCall != null) {
            wordLevelCall!!.cancel()
            wordLevelCall = null
        }
        typeWordLevelCall?.cancel()
        typeWordLevelCall = null
        super.onDestroyView()
    }

    companion object Factory {
        const val KEY_TYPE_MODE = "typeMode"

        /**
         * The mode travels in the arguments Bundle, so the framework keeps it when it recreates
         * the fragment.
         */
        fun newInstance(typeMode: Boolean): EntranceAdvancedWordFragment {
            val fragment = EntranceAdvancedWordFragment()
            val args = Bundle()
            args.putBoolean(KEY_TYPE_MODE, typeMode)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Binds one category's levels into cards. It reads the WordPass and LastViewWord preference
     * files from its adapter context.
     */
    class LevelListAdapter(private val advancedLevelInfo: AdvancedLevelInfo, val preferencesHelper: PreferencesHelper) : BaseQuickAdapter<LevelDetail, BaseViewHolder>(R.layout.item_word_level) {

        override fun convert(helper: BaseViewHolder, item: LevelDetail) {
            bindLevel(helper, item)
        }

        private fun bindLevel(helper: BaseViewHolder, item: LevelDetail) {
            // Same categoryid+level key as openWordLevel. The pass check below looks for exactly
            // this string as the stored value.
            val key = "${advancedLevelInfo.categoryid}${item.level}"

            // The label shows the level and its number of comma-separated ids. For example, level
            // "2" with ids "7,8,9" gives "Lv2 (3)".
            helper.setText(R.id.wordLevelText,
                "Lv${item.level} (${item.ids.split(",").size})")


            val wordLevelInfo = helper.getView<View>(R.id.wordLevelInfo)
            wordLevelInfo.visibility = View.GONE

            helper.getView<TextView>(R.id.wordLevelText).setTextColor(Color.WHITE)
            // School levels 1 to 3 each set a card colour, and any other value keeps the layout's
            // colour. This runs on every bind, so a recycled card loses its old colour. toInt
            // throws if schoollevel is not numeric.
            when (item.schoollevel.toInt()) {
                1 -> helper.getView<CardView>(R.id.card).setCardBackgroundColor(Color.parseColor("#029aff"))

                2 -> helper.getView<CardView>(R.id.card).setCardBackgroundColor(Color.parseColor("#66b5ff"))

                3 -> helper.getView<CardView>(R.id.card).setCardBackgroundColor(Color.parseColor("#9bd4ff"))
            }


            //是否通过

            val passMap = mContext.getSharedPreferences("WordPass", Context.MODE_PRIVATE)

            //记录最后查看
            val lastView = mContext.getSharedPreferences("LastViewWord", Context.MODE_PRIVATE)

            // Later checks override earlier colours. A passed level turns the card white with dark
            // grey text.
            if (passMap.getString(key, "") == key) {
                helper.getView<CardView>(R.id.card).setCardBackgroundColor(Color.parseColor("#ffffff"))
                helper.getView<TextView>(R.id.wordLevelText).setTextColor(Color.DKGRAY)
            }


            // The last-opened level of this category is checked last, so its orange card overrides
            // both the school-level and the passed colours.
            if (lastView.getString(advancedLevelInfo.categoryid, "") == item.level) {
                helper.getView<CardView>(R.id.card).setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.orange))
                helper.getView<TextView>(R.id.wordLevelText).setTextColor(Color.WHITE)
            }

            // Registers the label as the child view whose taps reach the item-child click listener
            // set in renderLevels.
            helper.addOnClickListener(R.id.wordLevelText)
        }

    }

}
