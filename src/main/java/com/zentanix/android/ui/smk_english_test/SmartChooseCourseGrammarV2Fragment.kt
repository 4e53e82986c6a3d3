/*
 * Shows a grammar course chooser with two parts: a horizontal header of grammar categories and a
 * vertical list of recommended grammar items with progress bars. onCreate reads the arguments
 * packed by newInstance, so gradeLevel, grammarTree and userId are set before onViewCreated starts
 * loading. loadUserGItems fetches the user's items and saves history for unscored ones, then calls
 * bindViews. bindViews builds the header and wires the status filter. Header clicks and filter
 * choices change parentId and passType, and loadRecommendations sends both in its request. Each
 * recommendation response is joined with local history on a background thread, and the list
 * adapter is built on the UI thread.
 */
package com.zentanix.android.ui.smk_english_test

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer
import android.content.Context
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.SMKEnglishGItems
import com.zentanix.android.data.api.model.SMKEnglishGrammarHistory
import com.zentanix.android.data.api.model.SMKEnglishGrammarTree
import com.zentanix.android.data.api.model.SMKEnglishGrammarTreeNode
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.db.common.AppDatabase
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.vo.Resource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.DateUtils
import com.zentanix.android.vo.Status
import com.zentanix.android.vo.viewmodel.UserEventModel
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.doAsync
import retrofit2.Call
import java.util.ArrayList
import java.util.LinkedList
import javax.inject.Inject

class SmartChooseCourseGrammarV2Fragment : BaseFragment() {

    @Inject
    lateinit var  apiHelper: ApiHelper

    /**
     * Tree for the chosen grade level, taken from the arguments. bindViews looks up its two
     * top-level children by name and throws if either is absent.
     */
    var grammarTree: SMKEnglishGrammarTree? = null

    @Inject
    lateinit var  database: AppDatabase

    @Inject
    lateinit var  appExecutors: AppExecutors

    /**
     * Filter sent as passType in the recommendation request. It is 0, 1 or 2, set by the three
     * status options in bindViews and shown by updateStatusLabel.
     */
    var passType = 0

    /**
     * Whether the status option panel is open. The status header click flips it.
     */
    var statusExpanded = false

    /**
     * Id of the selected header category, sent as parentid. It starts at 0 and is replaced by the
     * id of whichever header entry is clicked.
     */
    var parentId = 0

    /**
     * Only the latest recommendation LiveData is kept, so a new request can detach the observers
     * of the previous one.
     */
    private var recommendLiveData: LiveData<Resource<ArrayList<SMKEnglishGItems>>>? = null

    var nodeList = arrayListOf<SMKEnglishGrammarTreeNode>()

    /**
     * Replaced with the response of each successful loadUserGItems call.
     */
    var gItemList = arrayListOf<SMKEnglishGItems>()

    /**
     * Grade passed to the server, the history DAO and the next fragment. In the tip text, 2 picks
     * the second label and every other value picks the first.
     */
    var gradeLevel = 1

    var baseUrl = ""

    var userId = ""

    companion object {
        /**
         * Packs the values into a Bundle under string keys. onCreate reads them back by the same
         * keys, so a key renamed in one place must be renamed in the other. The tree and the node
         * list must be Serializable for putSerializable.
         */
        fun newInstance(
            gradeLevel:Int,
            grammarTreeByGradeLevel: SMKEnglishGrammarTree,
            smkEnglishGrammarTreeNodeList:ArrayList<SMKEnglishGrammarTreeNode>,
            baseUrl:String,
            userId: String
        ): SmartChooseCourseGrammarV2Fragment {
            val fragment = SmartChooseCourseGrammarV2Fragment()
            val args = Bundle()
            args.putInt("gradeLevel", gradeLevel)
            args.putSerializable("grammarTreeByGradeLevel", grammarTreeByGradeLevel)
            args.putSerializable("smkEnglishGrammarTreeNodeList",smkEnglishGrammarTreeNodeList)
            args.putString("baseUrl",baseUrl)
            args.putString("userId",userId)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Binds header category buttons and draws the entry whose id equals selectedId with the
     * selected background. The click target is l3Layout, and the item child click listener set in
     * bindViews handles it.
     */
    class SMKGrammarL3Adapter(var selectedId:Int, var context: Context):
            BaseQuickAdapter<SMKEnglishGrammarTree, BaseViewHolder>(R.layout.item_smk_grammar_l3_v2){

        /**
         * The adapter is never passed null helpers or items, so both are forced non-null.
         */
        override fun convert(helper: BaseViewHolder?, item: SMKEnglishGrammarTree?) {
            bindItem(helper = helper!!,data = item!!)
        }

        private fun bindItem(helper: BaseViewHolder?,data: SMKEnglishGrammarTree) {
            helper!!.setText(R.id.l3Text,data.name)

            // Only one entry matches selectedId at a time, so after selectedId changes the whole
            // list must be rebound to move the highlight.
            if (data.id == selectedId){
                helper.getView<TextView>(R.id.l3Layout).backgroundDrawable = context.resources.getDrawable(R.drawable.smk_grammar_l3_button_selected)
            }else{
                helper.getView<TextView>(R.id.l3Layout).backgroundDrawable = context.resources.getDrawable(R.drawable.smk_grammar_l3_button)
            }

            helper.addOnClickListener(R.id.l3Layout)

        }
    }

    /**
     * Binds recommended grammar items. Each row's progress comes from the first history record
     * whose gItemId string equals the item's gitemid as a string.
     */
    class SMKGrammarClassAdapter(var histories:List<SMKEnglishGrammarHistory>?):
            com.chad.library.adapter.base.BaseQuickAdapter<SMKEnglishGItems, com.chad.library.adapter.base.BaseViewHolder>(R.layout.item_smk_grammar_class){

        override fun convert(helper: BaseViewHolder?, item: SMKEnglishGItems?) {
            bindItem(helper = helper!!,data = item!!)
        }

        private fun bindItem(helper: BaseViewHolder?,data: SMKEnglishGItems) {
            helper!!.addOnClickListener(R.id.smkGrammarClassLayout)
            val view:TextView = helper.getView(R.id.grammarText)
            view.text = data.name

            // The two ids are compared as strings, because gItemId is a String and gitemid is
            // converted with toString().
            val firstMatch = histories?.filter { it.gItemId == data.gitemid.toString() }?.take(1)

            // histories must be non-null here, because firstMatch is forced.
            if (firstMatch!!.size > 0) {
                val progressbar = helper.getView<ProgressBar>(R.id.classProgressbar)
                // Levels run from 0 to 4. For example, level 3 fills 3 of 4 steps, and the label
                // shows (3.0 / 4.0 * 100).toInt() = 75%.
                progressbar.max = 4
                progressbar.progress = firstMatch[0].level
                val progressText = helper.getView<TextView>(R.id.classProgressText)
                progressText.text = "进度：${(firstMatch[0].level.toDouble() / 4.toDouble() * 100).toInt()}%"
            } else {
                val progressText = helper.getView<TextView>(R.id.classProgressText)
                progressText.text = "进度：0%"
                val progressbar = helper.getView<ProgressBar>(R.id.classProgressbar)
                progressbar.max = 4
                progressbar.progress = 0

            }
        }
    }
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_smart_choose_course_grammar_v2,container,false)
    }


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // arguments is forced here, so the fragment must be created through newInstance. The two
        // casts throw if the Serializable values are missing or of another type.
        gradeLevel = arguments!!.getInt("gradeLevel")
        grammarTree =  arguments?.getSerializable("grammarTreeByGradeLevel") as SMKEnglishGrammarTree
        nodeList = arguments?.getSerializable("smkEnglishGrammarTreeNodeList") as ArrayList<SMKEnglishGrammarTreeNode>
        // toString() on a missing string gives "null" rather than null.
        baseUrl = arguments?.getString("baseUrl").toString()
        userId = arguments?.getString("userId").toString()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadingView?.setBackgroundColor(this.resources.getColor(R.color.light_blue))
        errorView?.setBackgroundColor(this.resources.getColor(R.color.light_blue))

        // Tapping the error layout repeats the same request, so a failed load can be retried
        // without recreating the fragment.
        loadUserGItems()

        requireView().findViewById<View>(R.id.layout_error).setOnClickListener {
            loadUserGItems()
        }

        errorText?.setTextColor( ContextCompat.getColor(context!!, R.color.white))

    }

    /**
     * Uses NetworkBoundResource with an in-memory list as its store: saveCallResult copies the
     * response into data, loadFromDb returns that same list, and shouldFetch always returns true,
     * so every call reaches the server.
     */
    private fun loadUserGItems() {
        val data = arrayListOf<SMKEnglishGItems>()
        object : NetworkBoundResource<ArrayList<SMKEnglishGItems>, ArrayList<SMKEnglishGItems>>(appExecutors) {

            override fun saveCallResult(item: ArrayList<SMKEnglishGItems>) {
                data.clear()
                data.addAll(item)
            }

            override fun shouldFetch(data: ArrayList<SMKEnglishGItems>?): Boolean {
                return true
            }

            override fun loadFromDb(): ArrayList<SMKEnglishGItems> {
                return data
            }

            override fun createCall(): Call<ApiResponse<ArrayList<SMKEnglishGItems>>> {
                return apiHelper.getGetUserGItems("https://api.grammarapp.example/api/englishgrammar/GetUserGitems/${user?.userid}")
            }
        }.asLiveData().observe(this, Observer {

            it?.apply {
                when (it.status){
                    Status.SUCCESS -> {
                        try{

                            showContent()

                            // it.data is forced, so a success with no body is caught below and
                            // shown as an error.
                            gItemList = it.data!!

                            if (gItemList.size > 0){
                                // Unscored items are written to the local history off the main thread
                                this@SmartChooseCourseGrammarV2Fragment.doAsync {
                                    var gitemIds = arrayListOf<String>()
                                    // Only items with score 0 are recorded. For example, scores
                                    // [0, 80, 0] send two ids to saveGrammarHistory.
                                    var gItems = gItemList.filter { it.score == 0 }
                                    for (items in gItems){
                                        gitemIds.add(items.gitemid.toString())
                                    }
                                    saveGrammarHistory(gitemIds)

                                    // bindViews touches views, so it is posted back to the UI
                                    // thread after the database write finishes. When the list is
                                    // empty no write is needed, and bindViews runs directly.
                                    requireActivity().runOnUiThread {

                                        bindViews()
                                    }
                                }


                            }else{

                                bindViews()


                            }
                        }catch (e:Exception){
                            showError("数据异常")
                            e.printStackTrace()
                        }

                    }
                    Status.ERROR -> {
                        showError(message)
                    }
                    Status.LOADING -> {
                        showLoading()
                    }
                }
            }
        })
    }


    private fun bindViews() {
        // Picks the first top-level child with each exact name. Both must exist, because get(0) on
        // an empty filter result throws.
        val speak = grammarTree?.children?.filter { it.name == "词法" }?.get(0)
        val read = grammarTree?.children?.filter { it.name == "句法" }?.get(0)

        // The tip count adds the items of both branches. For example, 5 + 7 shows 12.
        requireView().findViewById<TextView>(R.id.tipsText).text = "你当前目标${if (gradeLevel == 1) "小升初" else if (gradeLevel == 2) "中考" else "小升初"}，语法需掌握 ${speak?.items?.size!! + read?.items?.size!!} 个知识点"

        var headerAdapter = SMKGrammarL3Adapter(parentId, context!!)
        // A header click stores the clicked id in the adapter and in parentId, rebinds the header
        // to move the highlight, and reloads recommendations for that category.
        headerAdapter.setOnItemChildClickListener { adapter, view, position ->
            val node = headerAdapter.data[position]
            headerAdapter.selectedId = node.id
            headerAdapter.notifyDataSetChanged()

            parentId = node.id

            loadRecommendations()
        }
        requireView().findViewById<RecyclerView>(R.id.headerRecycleView).layoutManager = LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)
        requireView().findViewById<RecyclerView>(R.id.headerRecycleView).adapter = headerAdapter
        // The header lists the children of both branches in order. Entries whose children are null
        // or empty are dropped, and a synthetic entry is put first.
        var items = LinkedList(speak!!.children)
        items.addAll(read!!.children)
        // classes refers to the same LinkedList as items, so the removal and insertion below both
        // appear in the header data.
        val classes = items
        items.removeAll { it.children == null || it.children.isEmpty() }
        items.addFirst(SMKEnglishGrammarTree(emptyList(), 0, emptyList(), 0, 0, "全部", "", "", "0", 0))
        headerAdapter.setNewData(classes)

        loadRecommendations()

        // Each status option sets passType, updates the label and closes the panel through
        // updateStatusLabel, and then reloads the list.
        requireView().findViewById<TextView>(R.id.systemRecommendationText).setOnClickListener {
            passType = 0
            updateStatusLabel(0)
            loadRecommendations()
        }
        requireView().findViewById<TextView>(R.id.notMasteredText).setOnClickListener {
            passType = 1
            updateStatusLabel(1)
            loadRecommendations()
        }
        requireView().findViewById<TextView>(R.id.haveMasteredText).setOnClickListener {
            passType = 2
            updateStatusLabel(2)
            loadRecommendations()
        }

        // The status header toggles statusExpanded. toggleStatusPanel then applies the visibility
        // together with the arrow rotation.
        requireView().findViewById<RelativeLayout>(R.id.statusTextLayout).setOnClickListener {

            statusExpanded = !statusExpanded

            if (statusExpanded){
                requireView().findViewById<LinearLayout>(R.id.statusLayout).visibility = View.VISIBLE
            }else{
                requireView().findViewById<LinearLayout>(R.id.statusLayout).visibility = View.GONE
            }

            toggleStatusPanel(statusExpanded)
        }

    }

    /**
     * Hands the ids, the current user's id and gradeLevel to the history DAO. It runs inside
     * doAsync, so the database is not touched on the main thread. user is forced here.
     */
    private fun saveGrammarHistory(gItemList: List<String>?) {

        val smkEnglishGrammarHistoryDao = database.sMKEnglishGrammarHistoryDao
        smkEnglishGrammarHistoryDao.updateSMKEnglishGrammarHistoryList(gItemList!!, user!!.userid,gradeLevel)

    }

     /**
      * Requests recommendations for the current gradeLevel, parentId and passType, with sortType
      * fixed at 0. It is called at startup, on header clicks and on status changes, so several
      * requests may overlap.
      */
     private fun loadRecommendations(){
        val data = arrayListOf<SMKEnglishGItems>()
        object : NetworkBoundResource<ArrayList<SMKEnglishGItems>, ArrayList<SMKEnglishGItems>>(appExecutors) {

            override fun saveCallResult(item: ArrayList<SMKEnglishGItems>) {
                data.clear()
                data.addAll(item)
            }

            override fun shouldFetch(data: ArrayList<SMKEnglishGItems>?): Boolean {
                return true
            }

            override fun loadFromDb(): ArrayList<SMKEnglishGItems> {
                return data
            }

            override fun createCall(): Call<ApiResponse<ArrayList<SMKEnglishGItems>>> {
                return apiHelper.fetchGitemRecommandListV2("https://api.grammarapp.example/api/englishgrammar/FetchGitemRecommandListV2/${userId}?gradelevel=${gradeLevel}&parentid=${parentId}&sortType=0&passType=${passType}")

            }
        }.asLiveData().also {
            // Observers on the previous request are removed before this one replaces it, so a late
            // older response cannot overwrite the list for the newer filter.
            recommendLiveData?.removeObservers(this)
            recommendLiveData = it
        }.observe(this, Observer {
            it?.apply {

                when (it.status){
                    Status.SUCCESS -> {
                        try{

                            val gItemList = it.data

                            // History lookup runs off the main thread, the list is built on the UI thread
                            this@SmartChooseCourseGrammarV2Fragment.doAsync {
                                var gitemIds = arrayListOf<String>()
                                // A null body yields an empty id list; the history query still
                                // runs and the adapter receives null.
                                if (gItemList != null) {
                                    for (items in gItemList){
                                        gitemIds.add(items.gitemid.toString())
                                    }
                                }

                                var list = queryGrammarHistory(gitemIds)

                                requireActivity().runOnUiThread {

                                    // A new adapter is built for each response with the matching
                                    // history, so progress always reflects this batch.
                                    var unitAdapter = SMKGrammarClassAdapter(list)

                                    unitAdapter.setOnItemChildClickListener { adapter, view, position ->


                                        getViewModel(UserEventModel::class.java)?.also {
                                            // Each item click logs an AIGrammarEntry event with
                                            // the item's gitemid and the current time before
                                            // navigating.
                                            it.recordEvent(UserEventModel.EventType.AIGrammarEntry, hashMapOf("event" to 1,"gitemid" to unitAdapter.data[position]?.gitemid.toString(),"time" to DateUtils.currentTime()))
                                        }


                                        // complete is true when every listed item has pass 1, and
                                        // also when the list is empty. The next fragment receives
                                        // its negation.
                                        var complete = unitAdapter.data.all { it.pass == 1 }

                                        activity?.supportFragmentManager?.apply {
                                            val fragment = SMKSynchronousLearningV2Fragment.newInstance(
                                                    unitAdapter.data[position].gitemid.toString(),
                                                    unitAdapter.data[position].name,
                                                    gradeLevel,
                                                    !complete,
                                                    unitAdapter.data as ArrayList<SMKEnglishGItems>)
                                            // The learning fragment is added over main_content and
                                            // put on the back stack, so back returns to this list
                                            // with its state kept.
                                            beginTransaction()?.add(R.id.main_content, fragment)?.addToBackStack("SmartLearningV2Fragment")?.commit()
                                        }

                                    }

                                    requireView().findViewById<RecyclerView>(R.id.grammarListRecycleView).layoutManager = LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false)
                                    requireView().findViewById<RecyclerView>(R.id.grammarListRecycleView).adapter = unitAdapter
                                    unitAdapter.setNewData(gItemList)

                                }
                            }


                        }catch (e:Exception){
                            showError("数据异常")
                            e.printStackTrace()
                        }

                    }
                    // A failed recommendation request only shows a message and leaves the current
                    // list and content in place. The LOADING state is ignored for the same reason.
                    Status.ERROR -> {
                        message?.also {
                            showMessage(it)
                        }
                    }
                    Status.LOADING -> {

                    }
                }
            }
        })
    }

    /**
     * Runs on the doAsync thread and returns the stored history for the given ids, user and
     * gradeLevel. SMKGrammarClassAdapter uses it to compute progress.
     */
    private fun queryGrammarHistory(gItemList:List<String>):List<SMKEnglishGrammarHistory> {
        val smkEnglishGrammarHistoryDao = database.sMKEnglishGrammarHistoryDao
        return smkEnglishGrammarHistoryDao.getSMKEnglishGrammarHistoryListByGItemIds(gItemList, user!!.userid,gradeLevel )
    }


    /**
     * Shows or hides the option panel and turns the arrow 180 degrees when open.
     */
    private fun toggleStatusPanel(expanded:Boolean) {
        if (expanded){
            requireView().findViewById<LinearLayout>(R.id.statusLayout).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.statusImage).rotation = 180f
        }else{
            requireView().findViewById<LinearLayout>(R.id.statusLayout).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.statusImage).rotation = 0f
        }
    }

    /**
     * Shows the label and check image for the chosen type: 0 and 1 have their own branches, and
     * any other value falls to the last one. It always closes the panel afterwards.
     */
    private fun updateStatusLabel(type:Int) {
        //状态选择：
        when(type){
            0 ->{
                requireView().findViewById<TextView>(R.id.statusText).text = "系统推荐"
                requireView().findViewById<ImageView>(R.id.systemRecommendationImage).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.notMasteredImage).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.haveMasteredImage).visibility = View.INVISIBLE


            }
            1 ->{
                requireView().findViewById<TextView>(R.id.statusText).text = "未掌握"
                requireView().findViewById<ImageView>(R.id.systemRecommendationImage).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.notMasteredImage).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.haveMasteredImage).visibility = View.INVISIBLE
            }
            else ->{
                requireView().findViewById<TextView>(R.id.statusText).text = "已掌握"
                requireView().findViewById<ImageView>(R.id.systemRecommendationImage).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.notMasteredImage).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.haveMasteredImage).visibility = View.VISIBLE
            }
        }

        // Only the panel is closed here, so the caller must set statusExpanded itself, or the next
        // header tap keeps the old state.
        toggleStatusPanel(false)
    }

    interface Callback2{
        fun onDone()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
