/*
 * Shows the grammar topics for one grade level and lets the user open lessons or a test from them.
 * onCreate reads the grade, a grammar tree and node lists from the arguments. onViewCreated then
 * fetches the user's grammar items. When they arrive, the ids of items with score 0 go to the
 * local history DAO on a background thread. The horizontal L3 list is then built from the children
 * of the tree's "词法" node, with the first child selected. Selecting an L3 entry, at start or by
 * tap, fetches a recommend list for it and joins that list with local histories to show progress
 * per topic.
 */
package com.zentanix.android.ui.smk_english_test

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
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
import com.zentanix.android.data.api.model.VobTopic
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.db.common.AppDatabase
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.SmkEnglishGItemUtils
import com.zentanix.android.vo.Resource
import com.zentanix.android.vo.Status
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.doAsync
import retrofit2.Call
import javax.inject.Inject

class SmartChooseCourseGrammarFragment : BaseFragment() {

    /**
     * Injected before use. loadUserGItems and loadRecommendList need apiHelper and appExecutors,
     * and updateHistory and queryHistory need database.
     */
    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var database: AppDatabase

    @Inject
    lateinit var appExecutors: AppExecutors

    /**
     * Set in onCreate from the arguments. showGrammarTree reads only its child named "词法" and that
     * child's children.
     */
    var grammarTree:SMKEnglishGrammarTree? = null

    /**
     * Searched by the test button for the node whose sid equals selectedL3Sid.
     */
    var treeNodes = ArrayList<SMKEnglishGrammarTreeNode>()

    /**
     * Replaced by each successful fetch in GItemsObserver. SmkEnglishGItemUtils.isItemPassed reads
     * it to count learned items.
     */
    var gItems = ArrayList<SMKEnglishGItems>()

    /**
     * The default of 1 is overwritten in onCreate. The value is passed to the history DAO, the
     * recommend request and every child fragment opened here.
     */
    var gradeLevel:Int = 1

    /**
     * Stays empty until showGrammarTree sets it to the first L3 entry's sid.
     */
    var selectedL3Sid:String = ""

    var vobTopics = ArrayList<VobTopic>()

    var baseUrl:String = ""

    /**
     * Holds the latest recommend LiveData so loadRecommendList can detach its observers before
     * starting a new request. Without this, an older response could rebind the recommend list
     * after a newer one.
     */
    private var recommendLiveData: LiveData<Resource<ArrayList<SMKEnglishGrammarTree>>>? = null

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, bundle: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_smart_choose_course_grammar,container,false)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments!! and the non-null casts below throw if a key is missing, so the fragment must
        // be built through newInstance.
        gradeLevel = arguments!!.getInt("gradeLevel")
        grammarTree = arguments?.getSerializable("grammarTreeByGradeLevel") as SMKEnglishGrammarTree
        treeNodes =  arguments?.getSerializable("smkEnglishGrammarTreeNodeList") as ArrayList<SMKEnglishGrammarTreeNode>
        vobTopics = arguments?.getSerializable("vobTopicList") as ArrayList<VobTopic>
        // On a null string, Kotlin's toString gives the text "null", so baseUrl is never null.
        baseUrl = arguments?.getString("baseUrl").toString()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tints the loading and error views before the first load so that each state shows the
        // light blue background.
        loadingView?.setBackgroundColor(resources.getColor(R.color.light_blue))
        errorView?.setBackgroundColor(resources.getColor(R.color.light_blue))
        // The result comes back through GItemsObserver, which switches between the loading, error
        // and content views.
        loadUserGItems()

        // A tap on the error layout repeats the whole fetch, and that fetch adds a new observer.
        requireView().findViewById<View>(R.id.layout_error).setOnClickListener {
            loadUserGItems()
        }

        errorText?.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))

        // Compares every tree node against the selected sid. Each match adds a test fragment to
        // main_content with a back-stack entry, passing the node's itemid, 0, false and the grade.
        requireView().findViewById<AppCompatButton>(R.id.ceYiCe).setOnClickListener {
            treeNodes.forEach {node->
                if (node.sid == selectedL3Sid)
                {
                    activity?.supportFragmentManager?.beginTransaction()
                        ?.add(
                            R.id.main_content,
                            SMKLexicalAndSyntaxTestFragment.newInstance(node.itemid,0,false,gradeLevel)
                        )
                        ?.addToBackStack("DailyQuestionFragment")?.commit()
                }
            }
        }
    }

    /**
     * Turns the states of the grammar-item fetch into fragment UI changes. It holds a reference to
     * the fragment and calls its private members.
     */
    private class GItemsObserver(private val fragment:SmartChooseCourseGrammarFragment): Observer<Resource<ArrayList<SMKEnglishGItems>>> {
        override fun onChanged(t: Resource<ArrayList<SMKEnglishGItems>>?) {
            handleResult(t)
        }

        fun handleResult(t: Resource<ArrayList<SMKEnglishGItems>>?)
        {
            t?.let {
                when(it.status){
                    Status.SUCCESS->{
                        try {

                            fragment.showContent()
                            // If a SUCCESS carries no data, the !! throws; the catch below then
                            // shows the error view.
                            fragment.gItems = it.data!!
                            if(fragment.gItems.size>0) {
                                // The DAO write runs off the main thread, and showGrammarTree
                                // touches views, so it is posted back with runOnUiThread. For
                                // example, scores [0, 3, 0] with gitemids 11, 12, 13 send ["11",
                                // "13"] to updateHistory.
                                fragment.doAsync {
                                    val gItemIds = ArrayList<String>()

                                    fragment.gItems.filter { item -> item.score == 0  }.forEach { items ->

                                        gItemIds.add(items.gitemid.toString())

                                    }

                                    fragment.updateHistory(gItemIds)

                                    fragment.requireActivity().runOnUiThread {
                                        fragment.showGrammarTree()
                                    }


                                }
                            }else{
                                // An empty list skips the history update and builds the tree right
                                // away.
                                fragment.showGrammarTree()
                            }


                        }catch (ex:Exception)
                        {
                            // Only exceptions thrown on this thread land here. A failure inside
                            // the doAsync block runs on another thread and does not reach this
                            // catch.
                            fragment.showError("数据异常")
                            ex.printStackTrace()
                        }

                    }
                    Status.ERROR->{
                        fragment.showError(t.message)
                    }
                    Status.LOADING->{
                        fragment.showLoading()
                    }
                }
            }

        }
    }

    /**
     * The anonymous resource uses no database. loadFromDb returns the in-memory list that
     * saveCallResult clears and refills, and shouldFetch returns true for any data. The request
     * path is built from the current user's id.
     */
    private fun loadUserGItems()
    {
        val resource = object : NetworkBoundResource<ArrayList<SMKEnglishGItems>, ArrayList<SMKEnglishGItems>>(appExecutors) {

            private val items = ArrayList<SMKEnglishGItems>()

            override fun loadFromDb(): ArrayList<SMKEnglishGItems> {
                return items
            }

            override fun shouldFetch(data: ArrayList<SMKEnglishGItems>?): Boolean {
                return true
            }

            override fun createCall(): Call<ApiResponse<ArrayList<SMKEnglishGItems>>> {
                return apiHelper.getGetUserGItems("https://api.learning-app.example/api/englishgrammar/GetUserGitems/" + user?.userid)
            }

            override fun saveCallResult(item: ArrayList<SMKEnglishGItems>) {
                items.clear()
                items.addAll(item)

            }
        }
        // The fragment is the lifecycle owner, so delivery stops when it is destroyed. Each call
        // observes a new LiveData.
        resource.asLiveData().observe(this, GItemsObserver(this))

    }


    /**
     * Requires grammarTree to have a child named "词法" that itself has at least one child.
     * Otherwise get(0) or !! throws, because the ?. calls only guard against nulls.
     */
    private fun showGrammarTree()
    {
        requireView().findViewById<RecyclerView>(R.id.l3RecyclerView).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.whiteLine).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.learnViewLayout).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.recommendView).visibility = View.VISIBLE

        var learnedNum = 0;
        val l3Trees =  grammarTree?.children?.filter { it.name == "词法" }?.get(0)?.children
        // The first L3 entry starts out selected. The adapter receives the same sid so it can
        // highlight that entry.
        selectedL3Sid = l3Trees?.get(0)!!.sid

        val l3Adapter =
            SMKGrammarL3Adapter(selectedL3Sid)
        // Fires when the l3Text view that bindItem registers is tapped.
        l3Adapter.setOnItemChildClickListener(L3ItemClickListener(l3Adapter, this))

        requireView().findViewById<RecyclerView>(R.id.l3RecyclerView).apply {
            backgroundColor = ContextCompat.getColor(context, R.color.white)

            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = l3Adapter
        }
        l3Adapter.setNewData(l3Trees)
        val currentL3Tree = l3Trees?.get(0)
        // Loads the recommend list for the initially selected entry. TreeObserver fills
        // recommendView when it arrives.
        loadRecommendList(currentL3Tree!!.id)
        currentL3Tree.items.forEach {

            // Item ids are strings parsed with toInt, so a non-numeric id throws. isItemPassed
            // returns an Int that is summed. For example, items ["5", "8", "9"] where only 5 and 9
            // return 1 give learned 2 and not learned 1.
            var item = it.toInt()
            learnedNum += SmkEnglishGItemUtils.isItemPassed(gItems,item);
        }
        requireView().findViewById<TextView>(R.id.learnedNum).text = "$learnedNum"
        requireView().findViewById<TextView>(R.id.notLearnedNum).text = "${currentL3Tree.items.size - learnedNum}"
    }

    /**
     * Handles recommend-list results. LOADING does nothing, so the current content stays visible.
     * ERROR shows a message, not the error view.
     */
    private class TreeObserver(private val fragment:SmartChooseCourseGrammarFragment): Observer<Resource<ArrayList<SMKEnglishGrammarTree>>> {
        override fun onChanged(t: Resource<ArrayList<SMKEnglishGrammarTree>>?) {
            handleResult(t)
        }

        fun handleResult(t: Resource<ArrayList<SMKEnglishGrammarTree>>?)
        {
            t?.let {
                when(it.status){
                    Status.SUCCESS->{
                        try {

                            val data = it.data


                            fragment.doAsync {

                                // Collects the ids of the returned trees so histories can be
                                // looked up for exactly the rows about to be shown.
                                val gradeTreeIds = ArrayList<String>()

                                data?.forEach { tree ->

                                    gradeTreeIds.add(tree.id.toString());
                                }

                                // A database read, so it stays inside doAsync. The adapter is
                                // built on the UI thread only after it returns.
                                val histories = fragment.queryHistory(gradeTreeIds)

                                fragment.requireActivity().runOnUiThread {
                                    // A new adapter is made for each result and replaces the one
                                    // on recommendView.
                                    var smkGrammarClassAdapter = SMKGrammarClassAdapter(histories)
                                    smkGrammarClassAdapter.setOnItemChildClickListener(object: BaseQuickAdapter.OnItemChildClickListener{
                                        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

                                            // A row tap opens the lesson fragment for that row's
                                            // id and name at the current grade. It does nothing if
                                            // the fragment is detached from its activity.
                                            val hTrans = fragment.activity?.supportFragmentManager?.beginTransaction()

                                            if(hTrans!=null) {
                                                val smartLearningV2Fragment = SMKSynchronousLearningV2Fragment.newInstance(
                                                    smkGrammarClassAdapter.data[position].id.toString(),
                                                    smkGrammarClassAdapter.data[position].name,
                                                    fragment.gradeLevel
                                                )

                                                // When the lesson reports it has finished, the
                                                // histories for the same ids are queried again in
                                                // the background. The adapter is then refreshed so
                                                // each row's progress matches the database.
                                                smartLearningV2Fragment.listener = object : OnCourseChooseListener {
                                                    override fun onFinished() {

                                                        doAsync {

                                                            val updatedHistories = fragment.queryHistory(gradeTreeIds)

                                                            smartLearningV2Fragment.requireActivity().runOnUiThread {
                                                                smkGrammarClassAdapter.histories = updatedHistories
                                                                smkGrammarClassAdapter.notifyDataSetChanged()
                                                            }

                                                        }
                                                    }


                                                }

                                                hTrans.add(R.id.main_content,smartLearningV2Fragment)

                                                    ?.addToBackStack("SmartLearningV2Fragment")
                                                    ?.commit()
                                            }

                                        }

                                    })

                                    fragment.requireView().findViewById<RecyclerView>(R.id.recommendView).apply {
                                        backgroundColor = ContextCompat.getColor(context, R.color.white)
                                        layoutManager = LinearLayoutManager(fragment.context, LinearLayoutManager.VERTICAL, false)
                                        adapter = smkGrammarClassAdapter
                                    }
                                    // The adapter gets the trees after its click listener and
                                    // layout are set. Each row looks up its own history in
                                    // bindItem.
                                    smkGrammarClassAdapter.setNewData(data) // 通过Adapter设置要显示的数据
                                }


                            }

                        }catch (ex:Exception)
                        {
                            fragment.showError("数据异常")
                            ex.printStackTrace()
                        }

                    }
                    Status.LOADING->{

                    }
                    Status.ERROR->{
                        // An ERROR without a message shows nothing.
                        it.message?.let { message -> fragment.showMessage(message) }
                    }
                }
            }

        }
    }

    /**
     * Runs the DAO update on the calling thread, which is the doAsync thread here. user!! throws
     * if no user is signed in.
     */
    private fun updateHistory(ids:List<String>)
    {
        database.sMKEnglishGrammarHistoryDao.updateSMKEnglishGrammarHistoryList(ids,user!!.userid,gradeLevel)

    }

    /**
     * Set on the lesson fragment by TreeObserver. onFinished triggers the history refresh of the
     * recommend list.
     */
    interface OnCourseChooseListener{
        fun onFinished()
    }

    /**
     * Returns the histories matching the given ids for the current user and grade. It blocks, so
     * callers run it on a background thread.
     */
    private fun queryHistory(ids:List<String>):List<SMKEnglishGrammarHistory>?
    {
        return database.sMKEnglishGrammarHistoryDao.getSMKEnglishGrammarHistoryListByGItemIds(ids,user!!.userid,gradeLevel)
    }

    private fun loadRecommendList(id:Int)
    {
        val resource = object : NetworkBoundResource<ArrayList<SMKEnglishGrammarTree>, ArrayList<SMKEnglishGrammarTree>>(appExecutors) {

            private val items = ArrayList<SMKEnglishGrammarTree>()

            override fun loadFromDb(): ArrayList<SMKEnglishGrammarTree> {
                return items
            }

            override fun shouldFetch(data: ArrayList<SMKEnglishGrammarTree>?): Boolean {
                return true
            }

            override fun createCall(): Call<ApiResponse<ArrayList<SMKEnglishGrammarTree>>> {
                // The request carries the user id, the chosen L3 tree id as gitemid and the grade
                // as gradeid.
                return apiHelper.fetchGitemRecommandList("https://api.learning-app.example/api/englishgrammar/fetchGitemRecommandList/" + user?.userid+"?gitemid=${id.toString()}&gradeid=$gradeLevel")
            }

            override fun saveCallResult(item: ArrayList<SMKEnglishGrammarTree>) {
                items.clear()
                items.addAll(item)

            }
        }
        // Must run before the new LiveData is observed; see recommendLiveData.
        recommendLiveData?.removeObservers(this)
        val liveData = resource.asLiveData()
        recommendLiveData = liveData
        liveData.observe(this, TreeObserver(this))

    }

    /**
     * Handles a tap on an L3 entry. It moves the adapter's highlight, reloads the recommend list
     * for that entry and recounts the learned and not-learned totals from fragment.gItems.
     */
    private class L3ItemClickListener(private val adapter: SMKGrammarL3Adapter, private val fragment:SmartChooseCourseGrammarFragment): BaseQuickAdapter.OnItemChildClickListener {
        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

            this.adapter.selectedSid = this.adapter.data[position].sid
            val tree = this.adapter.data[position]
            // Redraws every row because bindItem compares each row's sid with selectedSid; without
            // this the old highlight stays.
            this.adapter.notifyDataSetChanged()
            fragment.loadRecommendList(tree.id)

            var learnedNum = 0;
            tree?.items?.forEach {

                var item = it.toInt()
                learnedNum += SmkEnglishGItemUtils.isItemPassed(fragment.gItems,item);
            }
            fragment.requireView().findViewById<TextView>(R.id.learnedNum).text = "$learnedNum"
            fragment.requireView().findViewById<TextView>(R.id.notLearnedNum).text = "${tree.items.size - learnedNum}"

        }

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    companion object {

        /**
         * The bundle keys here must match the ones onCreate reads. The tree and both lists travel
         * as Serializable.
         */
        fun newInstance(gradeLevel: Int, grammarTreeByGradeLevel:SMKEnglishGrammarTree, smkEnglishGrammarTreeNodeList:ArrayList<SMKEnglishGrammarTreeNode>,vobTopicList:ArrayList<VobTopic>,baseUrl:String): SmartChooseCourseGrammarFragment {
            val fragment = SmartChooseCourseGrammarFragment()
            val bundle = Bundle()
            bundle.putInt("gradeLevel",gradeLevel)
            bundle.putSerializable("grammarTreeByGradeLevel",grammarTreeByGradeLevel)
            bundle.putSerializable("smkEnglishGrammarTreeNodeList",smkEnglishGrammarTreeNodeList)
            bundle.putSerializable("vobTopicList",vobTopicList)
            bundle.putString("baseUrl",baseUrl)

            fragment.arguments = bundle
            return fragment
        }
    }


    /**
     * Rows show a topic name, a grade tag and progress. histories is a var so TreeObserver can
     * swap in fresh results and call notifyDataSetChanged.
     */
    class SMKGrammarClassAdapter(var histories: List<SMKEnglishGrammarHistory>?) : BaseQuickAdapter<SMKEnglishGrammarTree, BaseViewHolder>(R.layout.item_smk_grammar_class) {


        override fun convert(helper: BaseViewHolder, item: SMKEnglishGrammarTree) {
            bindItem(helper, item)
        }

        // 绑定item
        // 注：此处是绑定item里的所有控件
        private fun bindItem(helper: BaseViewHolder, item: SMKEnglishGrammarTree) {
            // Registering the row layout is what makes a tap on it reach the
            // OnItemChildClickListener set in TreeObserver.
            helper.addOnClickListener(R.id.smkGrammarClassLayout)

            // 对类别标题进行赋值
            var title = helper.getView<TextView>(R.id.grammarText)
            title.text = item.name

            // 按等级设置标签
            var tagTextView = helper.getView<TextView>(R.id.smkGrammarClassTag)
            var tag = ""
            // Levels 1–4 get the green tag and 5–7 the blue one. Any other level gets an empty tag
            // and its background is not set here.
            when (item.level)
            {
                1,2,3,4->
                {
                    tagTextView.backgroundResource = R.drawable.round_green_white
                    tag = "小升初"
                }
                5,6,7->
                {
                    tagTextView.backgroundResource = R.drawable.round_blue_white
                    tag = "中考"
                }
                else->{
                    tag = ""

                }
            }
            tagTextView.text = tag

            // hCount is 0 or 1, counting whether any history matches this row's id. The first
            // match's level drives progress out of 4; for example, level 3 gives progress 3 and
            // the text 75%, since 3 / 4 × 100 = 75.
            var hCount = histories?.filter { it.gItemId == item.id.toString() }?.take(1)?.count()!!

            if(hCount>0) {
                helper.getView<ProgressBar>(R.id.classProgressbar).max = 4
                helper.getView<ProgressBar>(R.id.classProgressbar).progress = histories!!.filter { it.gItemId == item.id.toString() }[0].level
                helper.getView<TextView>(R.id.classProgressText).text = "进度：${((histories!!.filter { it.gItemId == item.id.toString() }[0].level.toDouble() / 4.toDouble()) * 100.0).toInt()}%"

            }else{
                // With no history, the bar and text are reset to zero so a recycled row keeps no
                // earlier progress.
                helper.getView<TextView>(R.id.classProgressText).text = "进度：0%"
                helper.getView<ProgressBar>(R.id.classProgressbar).max = 4
                helper.getView<ProgressBar>(R.id.classProgressbar).progress =0

            }

        }

    }


    /**
     * Draws the horizontal row of L3 entries and highlights the one whose sid equals selectedSid.
     * Whoever changes selectedSid must call notifyDataSetChanged.
     */
    class SMKGrammarL3Adapter(selectL3Sid:String) :
        BaseQuickAdapter<SMKEnglishGrammarTree, BaseViewHolder>(R.layout.item_smk_grammar_l3) {

        var selectedSid = selectL3Sid
        /**
         * 实现数据绑定：将每个item视为一个单位子项进行布局 & 设置数据
         *
         * @param helper：BaseViewHolder类的辅助类
         * @param item:    数据类
         */
        // 重写该方法：绑定数据
        override fun convert(helper: BaseViewHolder, item: SMKEnglishGrammarTree) {
            bindItem(helper, item)
        }

        // 绑定item
        // 注：此处是绑定item里的所有控件
        private fun bindItem(helper: BaseViewHolder, item: SMKEnglishGrammarTree) {
            helper.setText(R.id.l3Text, item.name)
            // Both branches set the text color and the selectBK visibility, so recycled rows never
            // keep a stale highlight.
            if (item.sid == selectedSid) {
                helper.getView<TextView>(R.id.l3Text).setTextColor(Color.parseColor("#2893F5"))
                helper.setVisible(R.id.selectBK,true)


            } else {
                helper.getView<TextView>(R.id.l3Text).setTextColor(Color.parseColor("#000000"))
                helper.setVisible(R.id.selectBK,false)


            }
            // This registration makes a tap on the text reach L3ItemClickListener.
            helper.addOnClickListener(R.id.l3Text)

        }


    }
}
