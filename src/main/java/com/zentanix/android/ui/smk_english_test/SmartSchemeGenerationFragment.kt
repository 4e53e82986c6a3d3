/*
 * Shows a student's English grammar progress for one grade level, next to a vocabulary score that
 * the caller passes in. After the view is created, a grammar tree is requested for the grade. Only
 * when it arrives does a second request load the user's per-item results, and only the success of
 * that request runs renderProgress. The tree and the item list are kept in fields, so the tab
 * click handlers set up in renderProgress can recount progress on each tap. A nested adapter draws
 * each knowledge-point row as a clamped progress bar with learned and remaining counts.
 */
package com.zentanix.android.ui.smk_english_test

import android.arch.lifecycle.Observer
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
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.SMKEnglishGItems
import com.zentanix.android.data.api.model.SMKEnglishGrammarTree
import com.zentanix.android.data.api.model.SMKEnglishGrammarTreeCacheData
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.db.common.AppDatabase
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.SmkEnglishGItemUtils
import com.zentanix.android.vo.Status
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.NumberFormat
import java.util.Locale
import javax.inject.Inject

/**
 * Instances must come from newInstance, because onCreate reads the arguments with !! and fails if
 * the fragment has no arguments bundle.
 */
class SmartSchemeGenerationFragment : BaseFragment() {


    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_smart_scheme_generation, container, false)
    }

    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var database:AppDatabase

    @Inject
    lateinit var appExecutors: AppExecutors

    /**
     * Null until the grade request succeeds. In renderProgress its first child is treated as the
     * lexical tree and its second as the syntax tree.
     */
    var grammarTree:SMKEnglishGrammarTree?=null

    /**
     * vobTotal and vobRightCount are read only by calculatePercent, where a total of 0 yields a
     * score of 0.
     */
    var vobTotal=0

    var vobRightCount=0

    /**
     * Chooses the grammar-tree URL and the tips text. Values 1 and 2 each have their own text, and
     * any other value leaves tips empty.
     */
    var gradeLevel=1

    /**
     * Replaced by the server list on each successful item load. While it is empty, every pass
     * check is skipped and all counts stay 0.
     */
    var gItems = ArrayList<SMKEnglishGItems>()




    companion object {
        // The keys written here must match those read in onCreate. The parameter order differs
        // from the put order, but each value is stored under its own name.
        fun newInstance(gradeLevel:Int,vobRightCount:Int,vobTotal:Int):SmartSchemeGenerationFragment{
                val fragment = SmartSchemeGenerationFragment()
                val arg = Bundle()
                arg.putInt("gradeLevel",gradeLevel)
                arg.putInt("vobTotal",vobTotal)
                arg.putInt("vobRightCount",vobRightCount)
                fragment.arguments = arg
                return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle.getInt returns 0 for a missing key, so an absent gradeLevel takes the empty-tips
        // branch rather than keeping the default of 1.
        gradeLevel = arguments!!.getInt("gradeLevel")
        vobTotal = arguments!!.getInt("vobTotal")
        vobRightCount = arguments!!.getInt("vobRightCount")
    }




    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadingView?.setBackgroundColor(resources.getColor(R.color.light_blue))
        errorView?.setBackgroundColor(resources.getColor(R.color.light_blue))
        // Starts the two-step load. A tap on the error layout reruns it from the grammar tree, so
        // a failure in either request retries both.
        fetchGrammarTree()
        view.findViewById<View>(R.id.layout_error).setOnClickListener {
            fetchGrammarTree()
        }
        errorText?.setTextColor(ContextCompat.getColor(context!!,R.color.white))
        view.findViewById<ImageView>(R.id.backButton).setOnClickListener {
            backToHome()
        }
        view.findViewById<TextView>(R.id.startLearnButton).setOnClickListener {
            backToHome()
        }
    }

    /**
     * popBackStack only schedules the pop, so the loop below still walks the fragments as they
     * stand. Every SmartLearningV2Fragment found as a child of any of them is told to observe the
     * user again.
     */
    private fun backToHome() {
        fragmentManager?.popBackStack()
        fragmentManager?.fragments?.forEach {
            it.childFragmentManager.fragments.forEach {
                if(it is SmartLearningV2Fragment){
                    it.observeUser()
                }
            }
        }
    }

    private fun fetchUserItems() {
        val cache = ArrayList<SMKEnglishGItems>()
        // The anonymous resource keeps results in the local list cache instead of a database.
        // saveCallResult replaces the list's contents, loadFromDb hands back that same list, and
        // shouldFetch answers true for any data.
        object:NetworkBoundResource<ArrayList<SMKEnglishGItems>,ArrayList<SMKEnglishGItems>>(appExecutors){
            override fun saveCallResult(item: ArrayList<SMKEnglishGItems>) {
                cache.clear()
                cache.addAll(item)
            }

            override fun loadFromDb(): ArrayList<SMKEnglishGItems> {
                return cache
            }

            override fun shouldFetch(data: ArrayList<SMKEnglishGItems>?): Boolean {
                return true
            }

            override fun createCall(): Call<ApiResponse<ArrayList<SMKEnglishGItems>>> {
                // If user is null, the string template puts the text null into the path.
                return apiHelper.getGetUserGItems("https://api.grammar-service.example/api/englishgrammar/GetUserGitems/" + user?.userid)
            }

        }.asLiveData().observe(this, Observer {
            // Null emissions are ignored, and the status decides whether content, an error or the
            // loading view is shown.
            if(it!=null) {
                when (it.status) {
                    Status.SUCCESS -> {
                        // Any exception here is reported through showError instead of crashing,
                        // including a null data list or a failure inside renderProgress. The tab
                        // click handlers run later and are outside this try.
                        try {
                            showContent()
                            gItems = it.data!!
                            renderProgress()
                        } catch (ex: Exception) {
                            showError("数据异常")
                            ex.printStackTrace()
                        }
                    }
                    Status.ERROR -> {
                        showError(it.message)
                    }
                    Status.LOADING -> {
                        showLoading()
                    }
                }
            }
        })
    }

    private fun fetchGrammarTree(){
        showLoading()
        // The grade level forms the last path segment, so each grade gets its own tree.
        apiHelper.getGrammarTreeByGradeLevelV2("https://api.grammar-service.example/api/englishgrammar/GrammarTreeByGradeLevelV2/$gradeLevel")
                .enqueue(object : Callback<ApiResponse<SMKEnglishGrammarTreeCacheData>> {
                    override fun onResponse(call: Call<ApiResponse<SMKEnglishGrammarTreeCacheData>>, response: Response<ApiResponse<SMKEnglishGrammarTreeCacheData>>) {
                        try {
                            val rBody = response.body()
                            if (rBody != null) {
                                // A response with no body is shown as a network error, while a
                                // body whose isSucceed is false shows the server's own message.
                                if (rBody.isSucceed) {
                                    val treeCacheData = rBody.data
                                    // User items are fetched only after the tree is stored,
                                    // because renderProgress needs both. A null data field leaves
                                    // grammarTree null, and the chain still continues.
                                    grammarTree = treeCacheData?.respObj
                                    fetchUserItems()
                                } else {
                                    showError(rBody.message)
                                }
                            } else {
                                showError("网络异常")
                            }
                        } catch (ex: Exception) {
                           showError("数据异常")
                            ex.printStackTrace()
                        }
                    }

                    override fun onFailure(call: Call<ApiResponse<SMKEnglishGrammarTreeCacheData>>, t: Throwable) {
                        showError("网络异常")
                    }
                })
    }

    /**
     * One row of the progress list. title is displayed, while total and learned drive the bar and
     * the two counts.
     */
    class ProgressItem : java.io.Serializable {
        var label:String = ""
        var title:String = ""
        var total:Int = 0
        var learned:Int = 0
        var itemIds:ArrayList<Int> = ArrayList()
    }

    class SMKGrammarL4ProgressAdapter : BaseQuickAdapter<ProgressItem, BaseViewHolder>(R.layout.item_smk_grammar_l4_progress)
    {
        override fun convert(helper: BaseViewHolder, item: ProgressItem) {
            this.bindItem(helper,item)
        }

        protected fun bindItem(helper: BaseViewHolder, item: ProgressItem) {
            val progressbar= helper.getView<ProgressBar>(R.id.learnProgressbar)
            progressbar.max = 100
            // Percent learned, truncated: 7 of 9 gives 77. A total of 0 makes the division NaN,
            // which toInt turns into 0.
            var progress = ((item.learned.toDouble()/item.total.toDouble())*100.00).toInt()
            // Keeps partial progress visibly away from both ends. 1 of 20 gives 5, which is raised
            // to 15, and 19 of 20 gives 95, which is lowered to 85. Exactly 0 and 100 stay as they
            // are.
            if(progress != 0 && progress < 15)
                progress = 15
            else if(progress != 100 && progress > 85)
                progress = 85
            progressbar.progress = progress
            helper.setText(R.id.titleText, item.title)
            helper.setText(R.id.leftText, item.learned.toString())
            helper.setText(R.id.rightText, (item.total - item.learned).toString())
            val progressbarLayoutParams = progressbar.layoutParams
            val leftLayout = helper.getView<android.widget.LinearLayout>(R.id.leftLayout)
            val rightLayout = helper.getView<android.widget.LinearLayout>(R.id.rightLayout)
            // The left and right layouts split the bar's layout width in proportion to the clamped
            // progress. With progress 15 and a width of 400, left gets 60 and right gets 340.
            leftLayout.layoutParams = leftLayout.layoutParams.apply {

                this.width = ((progressbar.progress.toDouble() / progressbar.max.toDouble()) * progressbarLayoutParams.width).toInt()
            }
            rightLayout.layoutParams = rightLayout.layoutParams.apply {
                this.width = (((progressbar.max.toDouble()-progressbar.progress.toDouble()) /  progressbar.max.toDouble() * progressbarLayoutParams.width).toInt())
            }
            // Registers the expand button with the adapter's child click handling, so a listener
            // set on the adapter receives its taps.
            helper.addOnClickListener(R.id.openExpandableButton)
        }

    }

    /**
     * Adds up the result of SmkEnglishGItemUtils.isItemPassed for every item id of the whole tree.
     * The sum is skipped entirely while gItems is empty.
     */
    private fun renderProgress(){
        var learnedVobNum = 0
         grammarTree?.items?.forEach {
            if(gItems.size > 0)
            learnedVobNum += SmkEnglishGItemUtils.isItemPassed(gItems,it)
        }
        // The lexical and syntax trees are taken by position, as the first and second children.
        val lexicalTree = grammarTree?.children?.get(0)
        val syntaxTree = grammarTree?.children?.get(1)
        // Grade 1 relabels the first tab, hides the second tab and reports against the lexical
        // tree's item count. Grade 2 reports against the whole tree. For example, 40 items with 12
        // learned show 28 still to learn.
        view!!.findViewById<TextView>(R.id.tips).text = when(gradeLevel){
            1 -> {
                view!!.findViewById<TextView>(R.id.ciFaText).text = "语法"
                view!!.findViewById<LinearLayout>(R.id.juFaLayout).visibility = View.GONE
                "小升初阶段总共${lexicalTree?.items?.size}个知识点，您已掌握${learnedVobNum}个，还需学习${lexicalTree?.items?.size?.minus(learnedVobNum)}个知识点。"
            }
            2 -> "中考阶段总共${grammarTree?.items?.size}个知识点，您已掌握${learnedVobNum}个，还需学习${grammarTree?.items?.size?.minus(learnedVobNum)}个知识点。"
            else -> ""
        }

        // A single adapter is shared by both tab handlers, and each handler replaces its data with
        // setNewData.
        val adapter = SMKGrammarL4ProgressAdapter()
        view!!.findViewById<RecyclerView>(R.id.l4RecyclerView).backgroundColor = resources.getColor(R.color.white)
        view!!.findViewById<RecyclerView>(R.id.l4RecyclerView).layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        view!!.findViewById<RecyclerView>(R.id.l4RecyclerView).adapter = adapter

        // Tapping the first tab recounts from the lexical tree on every click, so the counts
        // reflect gItems as it stands at tap time.
        view!!.findViewById<TextView>(R.id.ciFaText).setOnClickListener {
            view!!.findViewById<android.widget.LinearLayout>(R.id.ciHuiLayout).visibility = View.GONE
            view!!.findViewById<android.widget.LinearLayout>(R.id.ciFaAndJuFaLayout).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.ciFaText).backgroundResource = R.drawable.round_blue_rect
            view!!.findViewById<TextView>(R.id.juFaText).backgroundResource = 0
            view!!.findViewById<TextView>(R.id.ciHuiText).backgroundResource = 0
            var ciFaLearnTotalNum = 0
            val items = ArrayList<ProgressItem>()
            lexicalTree?.items?.forEach {
                if(gItems.size > 0) {
                    // An item counts as passed if its total is 0 and pass equals 1; otherwise it
                    // passes when right is at least 0.80. For example, right 0.75 with a nonzero
                    // total is not passed.
                    val currentItem = gItems.filter { item -> item.gitemid == it.toLong() }[0]
                    val isItemPassed = when {
                        currentItem.total == 0L -> currentItem.pass == 1
                        else -> currentItem.right >= 0.80
                    }
                    if (isItemPassed)
                        ciFaLearnTotalNum++
                }
            }
            view!!.findViewById<TextView>(R.id.learnCount).text = ciFaLearnTotalNum.toString()
            view!!.findViewById<TextView>(R.id.needLearnCount).text = lexicalTree?.items?.size?.minus(ciFaLearnTotalNum).toString()
            // Rows come from the grandchildren of the lexical tree, one row per grandchild.
            lexicalTree?.children?.forEach {
                it.children.forEach {l->
                    val item = ProgressItem()
                    item.title = l.name
                    var learnedCount = 0
                    // A node with value above 1 is scored over its own item ids, so 5 ids with 3
                    // passed give total 5 and learned 3, shown as 3 and 2. Otherwise the node
                    // itself counts as one item, looked up by its own id.
                    if(l.value > 1) {
                        item.total = l.items.size
                        l.items.forEach {k->
                            if(gItems.size > 0) {
                                val currentItem = gItems.filter { item -> item.gitemid == k.toLong() }[0]
                                val isItemPassed = when {
                                    currentItem.total == 0L -> currentItem.pass == 1
                                    else -> currentItem.right >= 0.80
                                }
                                if (isItemPassed)
                                    learnedCount++
                            }
                        }
                        item.learned = learnedCount
                    }else{
                        item.total = 1
                        learnedCount = when {
                            gItems.size > 0 -> {
                                val currentItem = gItems.filter { it.gitemid == l.id.toLong() }[0]
                                val isItemPassed = when {
                                    currentItem.total == 0L -> currentItem.pass == 1
                                    else -> currentItem.right >= 0.80
                                }
                                when {
                                    isItemPassed -> 1
                                    else -> 0
                                }
                            }
                            else -> 0
                        }
                        item.learned = learnedCount
                    }
                    items.add(item)
                }
            }
            adapter.setNewData(items)
        }

        // Follows the first tab's handler step for step but reads the syntax tree. The counter
        // keeps the same name as in the first tab.
        view!!.findViewById<TextView>(R.id.juFaText).setOnClickListener {
            view!!.findViewById<android.widget.LinearLayout>(R.id.ciHuiLayout).visibility = View.GONE
            view!!.findViewById<android.widget.LinearLayout>(R.id.ciFaAndJuFaLayout).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.ciFaText).backgroundResource = 0
            view!!.findViewById<TextView>(R.id.juFaText).backgroundResource = R.drawable.round_blue_rect
            view!!.findViewById<TextView>(R.id.ciHuiText).backgroundResource = 0
            var ciFaLearnTotalNum = 0
            val items = ArrayList<ProgressItem>()
            syntaxTree?.items?.forEach {
                if(gItems.size > 0) {
                    val currentItem = gItems.filter { item -> item.gitemid == it.toLong() }[0]
                    val isItemPassed = when {
                        currentItem.total == 0L -> currentItem.pass == 1
                        else -> currentItem.right >= 0.80
                    }
                    if (isItemPassed)
                        ciFaLearnTotalNum++
                }
            }
            view!!.findViewById<TextView>(R.id.learnCount).text = ciFaLearnTotalNum.toString()
            view!!.findViewById<TextView>(R.id.needLearnCount).text = syntaxTree?.items?.size?.minus(ciFaLearnTotalNum).toString()
            syntaxTree?.children?.forEach {
                it.children.forEach {l->
                    val item = ProgressItem()
                    item.title = l.name
                    var learnedCount = 0
                    if(l.value > 1) {
                        item.total = l.items.size
                        l.items.forEach {k->
                            if(gItems.size > 0) {
                                val currentItem = gItems.filter { item -> item.gitemid == k.toLong() }[0]
                                val isItemPassed = when {
                                    currentItem.total == 0L -> currentItem.pass == 1
                                    else -> currentItem.right >= 0.80
                                }
                                if (isItemPassed)
                                    learnedCount++
                            }
                        }
                        item.learned = learnedCount
                    }else{
                        item.total = 1
                        learnedCount = when {
                            gItems.size > 0 -> {
                                val currentItem = gItems.filter { it.gitemid == l.id.toLong() }[0]
                                val isItemPassed = when {
                                    currentItem.total == 0L -> currentItem.pass == 1
                                    else -> currentItem.right >= 0.80
                                }
                                when {
                                    isItemPassed -> 1
                                    else -> 0
                                }
                            }
                            else -> 0
                        }
                        item.learned = learnedCount
                    }
                    items.add(item)
                }
            }
            adapter.setNewData(items)
        }

        // The vocabulary tab only switches highlighting and visibility, and nothing in it is
        // recomputed on tap.
        view!!.findViewById<TextView>(R.id.ciHuiText).setOnClickListener {
            view!!.findViewById<TextView>(R.id.ciFaText).backgroundResource = 0
            view!!.findViewById<TextView>(R.id.juFaText).backgroundResource = 0
            view!!.findViewById<TextView>(R.id.ciHuiText).backgroundResource = R.drawable.round_blue_rect
            view!!.findViewById<android.widget.LinearLayout>(R.id.ciHuiLayout).visibility = View.VISIBLE
            view!!.findViewById<android.widget.LinearLayout>(R.id.ciFaAndJuFaLayout).visibility = View.GONE
        }

        // Set once per render. Because of the random offset, a reload can show a slightly
        // different score.
        view!!.findViewById<TextView>(R.id.numberText).text = "${calculatePercent()}"
    }

    // Vocabulary score with a small random offset, clamped to 0..99
    private fun calculatePercent():Int{
        // Both ends are included, giving one of five offsets from -2 to 2.
        val random = IntRange(-2,2).random()
        println("vobRightCount:$vobRightCount---vobTotal:$vobTotal")
        val text = formatPercent(vobRightCount,vobTotal)
        println("text:$text")
        // A zero result returns 0 without the offset, so a score of 0 never turns positive. For 7
        // of 9 the text is 78%, and an offset of -2 gives 76.
        if(text == "0%") {
            return 0
        } else {
            val baseNum = text.replace("%","").toInt()
            var resultNum = baseNum+random

            // After the offset, 101 becomes 99 and -1 becomes 0.
            if(resultNum <= 0)
                resultNum = 0
            else if(resultNum > 99)
                resultNum = 99
            return resultNum
        }
    }

    /**
     * Formats the ratio as a whole percent with US symbols, so 7 of 9 becomes 78% and 1 of 3
     * becomes 33%. A zero total returns 0% before any division.
     */
    private fun formatPercent(rightCount:Int,total:Int):String{
        if(total == 0) {
            return "0%"
        }else{
            val numberFormat = NumberFormat.getPercentInstance(Locale.US);
            numberFormat.minimumFractionDigits = 0
            return numberFormat.format(rightCount.toDouble() / total.toDouble());
        }
    }


}
