/*
 * Lets a teacher shape an exam-paper template for one level and then have the server fill it with
 * questions. The template is a list of sections, each holding question types with a per-question
 * score and a count, and it is shown as a nested list that recomputes section and paper totals on
 * every edit. Pressing create saves the template per level in SharedPreferences, sends it as JSON,
 * and replaces the model with the server's filled copy. That copy sets the fetched flag, which
 * enables section preview and publishing. Any later edit clears the flag until the next request.
 * onCreate must run before onViewCreated, because the default model is read from the preferences
 * opened there.
 */
package com.zentanix.android.ui.teacher.features

import android.arch.lifecycle.Observer
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.ExamEntry
import com.zentanix.android.data.api.model.ExamSectionQuestion
import com.zentanix.android.data.api.model.QuestionTypeInfo
import com.zentanix.android.data.api.model.QuestionTypeQuestion
import com.zentanix.android.data.api.model.Section
import com.zentanix.android.data.api.model.TestPaperModelInfo
import com.zentanix.android.data.api.model.TestPaperSection
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.ExamRepository
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.vo.Status
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import retrofit2.Call
import javax.inject.Inject

class TestPaperModelFragment :BaseFragment() {

    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var apiHelper: ApiHelper

    /**
     * Private preferences file named after the class, holding one JSON template per level under
     * the key TAG plus levelId; assigned in onCreate, so buildDefaultModel cannot run before that.
     */
    lateinit var preferences: SharedPreferences

    /**
     * Read from the "level" argument that newInstance stores; it picks both the saved-template key
     * and the level code in buildDefaultModel.
     */
    private lateinit var level: ExamRepository.Level

    /**
     * The one shared model. It is replaced by buildDefaultModel and by each successful server
     * result. Its fetched flag drives the create button label, the publish button and every
     * section's detail button.
     */
    var testPaperModel = TestPaperModelInfo()

    /**
     * Also used as the prefix of the preferences key, so changing it leaves previously saved
     * templates unread.
     */
    val TAG = "TestPaperModelFragment"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires creation through newInstance: with no arguments or no "level" entry, the !! or
        // the cast throws.
        level = arguments!!.getSerializable("level") as ExamRepository.Level
        preferences = context!!.getSharedPreferences(TestPaperModelFragment::class.java.simpleName, Context.MODE_PRIVATE)
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_testpaper_model,container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mToolbar = view.findViewById<Toolbar>(R.id.toolbar_base)
        mToolbar.visibility = View.VISIBLE
        mToolbar.title="组卷"
        mToolbar.navigationIconResource = R.drawable.ic_action_back
        mToolbar.setNavigationOnClickListener { activity?.onBackPressed() }

        view.findViewById<RecyclerView>(R.id.recyclerView).isNestedScrollingEnabled=false
        view.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        // Every section row gets spacing_large above and below, so two neighbouring sections end
        // up twice that distance apart.
        val largeOffset  = resources.getDimensionPixelSize(R.dimen.spacing_large)
        view.findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(object :RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.top = largeOffset
                outRect.bottom = largeOffset

            }
        })

        // The adapter keeps a reference to this fragment so each row can read
        // testPaperModel.fetched and call updateSummary.
        view.findViewById<RecyclerView>(R.id.recyclerView).adapter = TestPaperModelAdapter(this@TestPaperModelFragment).apply {
            // Only viewDetailButton is registered as a child click in
            // TestPaperModelAdapter.convert, so this fires just for a section's detail button,
            // which is enabled only after a successful fetch.
            onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { _,_ ,position ->
                getItem(position)?.let {
                    // The one-section model holds the clicked section object itself rather than a
                    // copy, together with the current level and fetched flag.
                    val modelInfo=TestPaperModelInfo().apply {
                        level=testPaperModel.level
                        fetched=testPaperModel.fetched
                        sectionList=arrayListOf(it)
                    }
                    // 判断modelInfo中是否有可用的试题
                    var hasQuestion=false
                    // A section counts as usable when at least one of its question types has an
                    // entry; if the server returned none for every type, the message below is
                    // shown instead of the preview.
                    modelInfo.sectionList.forEach { s->
                        s.questionTypeInfoList.forEach { t->
                            if (t.questionEntries.isNotEmpty()){
                                hasQuestion=true
                            }
                        }
                    }
                    if (hasQuestion){
                        // The preview is added on top of main_content, not replacing it, and is
                        // put on the back stack so back returns to this list.
                        activity?.supportFragmentManager?.beginTransaction()?.apply {
                            add(R.id.main_content,TestPaperModelPreviewFragment.newInstance(modelInfo).apply {
                                listener = (object : TestPaperModelPreviewFragment.QuestionsListener{
                                    // The preview hands back its edited question list. The section
                                    // in testPaperModel whose id matches the clicked section gets
                                    // its question types rebuilt from that list.
                                    override fun onQuestionsChanged(questionList: ArrayList<QuestionTypeQuestion>) {
                                        // 将questionList 加入到对应的大题下
                                        testPaperModel.sectionList.forEach {s->
                                            if (s.sectionId==it.sectionId){
                                                s.questionTypeInfoList.clear()
                                                // groupBy keeps first-seen order, so each distinct
                                                // info becomes one type whose entries are its
                                                // questions in list order. A type with no question
                                                // left disappears from the section. info is set in
                                                // saveCallResult, and a question without it makes
                                                // the !! throw.
                                                questionList.groupBy { q-> q.info!! }.forEach { (info, q) ->
                                                    s.questionTypeInfoList.add(info.apply { questionEntries= ArrayList(q)  })
                                                }
                                            }
                                        }
                                    }
                                })
                            })
                        }?.addToBackStack(null)?.commit()
                    }else{
                        showMessage("该类型下暂时没有可用的题目，请稍后再试～")
                    }
                }
            }
        }

        // Restores this level's saved template if there is one, else the built-in one, then binds
        // it and fills in the totals.
        testPaperModel=buildDefaultModel(level)
        showSections(testPaperModel)


        // Enabled only while fetched is true (see updateSummary). It flattens the model into an
        // ExamEntry: one Section per template section and one ExamSectionQuestion per fetched
        // question, carrying the question's id and its own score.
        view.findViewById<AppCompatButton>(R.id.publishButton).setOnClickListener {
            val examEntry= ExamEntry().apply {
                // Clearing first guarantees the entry holds exactly the sections built below,
                // whatever ExamEntry starts with.
                sectionList.clear()
                testPaperModel.sectionList.forEach {ts->
                    val ss=Section().apply {
                        sectionid=ts.sectionId
                        sectionname=ts.sectionName
                    }
                    ts.questionTypeInfoList.forEach {qt->
                        qt.questionEntries.forEach {q->
                            val tq = ExamSectionQuestion().apply {
                                questionId=q.questionid
                                questionScore=q.score
                            }
                            ss.sectionQuestion.add(tq)
                        }
                    }
                    this.sectionList.add(ss)
                }
            }

            // Added over the current screen on a back stack entry named "pdf".
            activity?.supportFragmentManager?.beginTransaction()?.apply {
                add(R.id.main_content,ExercisePublishFragment.newInstance(examEntry))
            }?.addToBackStack("pdf")?.commit()
        }

        view.findViewById<AppCompatButton>(R.id.createButton).setOnClickListener {
            generateQuestions()
        }
    }

    /**
     * Turns the current on-screen template into a server request. It copies the adapter rows into
     * the model and drops old questions. It then marks the model unfetched, refreshes the UI,
     * saves the template and fires the request.
     */
    private fun generateQuestions() {
        // 获取recyclerview中所有section的数据
        val adapter=view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter as TestPaperModelAdapter
        // A new list, but holding the same section objects the adapter rows have already mutated
        // through the score and count buttons.
        testPaperModel.sectionList= ArrayList(adapter.data)
        testPaperModel.sectionList.forEach { s->
            s.questionTypeInfoList.forEach {t->
                t.questionEntries.clear()
            }
        }
        // Reset before the request, so publish and detail buttons stay disabled while it runs and
        // after a failure.
        testPaperModel.fetched=false
        adapter.notifyDataSetChanged()
        updateSummary()
        // 先将testPaperModel存到SharePre
        preferences.edit().putString("$TAG${level.levelId}",Gson().toJson(testPaperModel)).apply()

        // Here the "database" is the in-memory model and shouldFetch is always true, so every
        // press hits the server. createCall sends the cleared model as JSON. saveCallResult fills
        // testPaperModel in place, and that is the same object loadFromDb returns.
        object : NetworkBoundResource<TestPaperModelInfo, TestPaperModelInfo>(appExecutors) {
            override fun saveCallResult(item: TestPaperModelInfo) {
                // Links each returned question back to its QuestionTypeInfo; the preview callback
                // groups questions by this link.
                item.sectionList.forEach {s->
                    s.questionTypeInfoList.forEach {t->
                        t.questionEntries.forEach {q->
                            q.info=t
                        }
                    }
                }
                testPaperModel.sectionList.clear()
                testPaperModel.sectionList.addAll(item.sectionList)
            }

            override fun loadFromDb(): TestPaperModelInfo = testPaperModel

            override fun shouldFetch(data: TestPaperModelInfo?): Boolean = true

            override fun createCall(): Call<ApiResponse<TestPaperModelInfo>> = apiHelper.getQuestionListByModel(Gson().toJson(testPaperModel))

        }.asLiveData().observe(this, Observer {
            when(it?.status){
                Status.SUCCESS->{
                    hideState()
                    // The returned model replaces the current one and is marked fetched. Rebinding
                    // then re-enables the detail buttons and, via updateSummary, the publish
                    // button with the label switching to regenerate.
                    it.data?.let { t->
                        testPaperModel=t
                        testPaperModel.fetched=true
                        showSections(testPaperModel)
                    }
                }
                // The model stays unfetched; only a non-null message is shown.
                Status.ERROR->{
                    hideState()
                    it.message?.let { m->
                        showMessage(m)
                    }
                }
                Status.LOADING->{
                    showState(R.string.submiting)
                }
                null -> {
                }
            }
        })
    }

    /**
     * setNewData hands the model's own sectionList to the adapter, so later row edits change the
     * model directly.
     */
    private fun showSections(testPaperModel: TestPaperModelInfo) {
        (view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter as TestPaperModelAdapter).setNewData(testPaperModel.sectionList)
        updateSummary()
    }

    /**
     * Lists the sections; each row hosts a nested QuestionTypeAdapter whose button clicks are
     * handled here.
     */
    class TestPaperModelAdapter(private val testPaperModelFragment: TestPaperModelFragment ) : BaseQuickAdapter<TestPaperSection, BaseViewHolder>(R.layout.test_paper_model_header) {

        /**
         * A section's score is the sum of score times count over its types. For example, types (2
         * points, 5 questions) and (2 points, 5 questions) give 20分. A total of 0 hides the text.
         * It also refreshes the paper summary, so binding any row updates the totals.
         */
        private fun updateSectionScore(section: TestPaperSection, sectionScoreTextView: TextView) {
            var score=0
            section.questionTypeInfoList.forEach{q->
                score+=q.score*q.count
            }
            sectionScoreTextView.visibility= if (score==0) View.GONE else View.VISIBLE
            sectionScoreTextView.text="${score}分"
            testPaperModelFragment.updateSummary()
        }

        override fun convert(helper: BaseViewHolder, item: TestPaperSection) {
            helper.setText(R.id.titleTextView,item.sectionName)
            val scoreTextView = helper.getView<TextView>(R.id.sectionScoreText)
            updateSectionScore(item,scoreTextView)
            helper.getView<Button>(R.id.viewDetailButton).apply {
                isEnabled=testPaperModelFragment.testPaperModel.fetched
                visibility=View.VISIBLE
                helper.addOnClickListener(R.id.viewDetailButton)
            }
            // Each bind creates a fresh nested adapter and layout manager for this section's
            // question types.
            helper.getView<RecyclerView>(R.id.typeRecyclerView).apply {
                isNestedScrollingEnabled=false
                layoutManager=LinearLayoutManager(context)
                adapter=QuestionTypeAdapter().apply {
                    // Score never drops below 1 and count never below 0; both increments are
                    // unbounded. Every accepted change clears fetched, since the fetched questions
                    // no longer match the template. It then redraws all sections, which disables
                    // their detail buttons and the publish button.
                    onItemChildClickListener =BaseQuickAdapter.OnItemChildClickListener { _, childView, i ->
                        getItem(i)?.let {t->
                            when(childView.id){
                                R.id.scoreSubButton->{
                                    // A score of 1 stays 1; a score of 3 becomes 2 and the section
                                    // total drops by the type's count.
                                    if (t.score>1){
                                        t.score-=1
                                        testPaperModelFragment.testPaperModel.fetched=false
                                        updateSectionScore(item,scoreTextView)
                                        this@TestPaperModelAdapter.notifyDataSetChanged()
                                    }
                                }
                                R.id.scoreAddButton->{
                                    t.score+=1
                                    testPaperModelFragment.testPaperModel.fetched=false
                                    updateSectionScore(item,scoreTextView)
                                    this@TestPaperModelAdapter.notifyDataSetChanged()
                                }
                                R.id.countSubButton->{
                                    if (t.count>0){
                                        t.count-=1
                                        testPaperModelFragment.testPaperModel.fetched=false
                                        updateSectionScore(item,scoreTextView)
                                        this@TestPaperModelAdapter.notifyDataSetChanged()
                                    }
                                }
                                R.id.countAddButton->{
                                    t.count+=1
                                    testPaperModelFragment.testPaperModel.fetched=false
                                    updateSectionScore(item,scoreTextView)
                                    this@TestPaperModelAdapter.notifyDataSetChanged()
                                }
                            }
                        }
                    }
                }
                (adapter as QuestionTypeAdapter).setNewData(item.questionTypeInfoList)
            }
        }

    }

    /**
     * Totals are taken from the adapter's rows, not from testPaperModel directly. For example, one
     * type with score 2 and count 5 adds 10 to the score and 5 to the count. The button label and
     * publish state follow the fetched flag.
     */
    private fun updateSummary () {
        // 获取整个试卷的总分数和题目数量
        val data=(view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter as TestPaperModelAdapter).data
        var totalScore=0
        var totalCount=0
        data.forEach {ts->
            ts.questionTypeInfoList.forEach {t->
                totalScore+=t.score*t.count
                totalCount+=t.count
            }
        }
        view!!.findViewById<TextView>(R.id.totalScoreTextView).text="${totalScore}分"
        view!!.findViewById<TextView>(R.id.totalCountTextView).text="${totalCount}"
        view!!.findViewById<AppCompatButton>(R.id.createButton).text=if (testPaperModel.fetched) "重新组卷" else "开始组卷"
        view!!.findViewById<AppCompatButton>(R.id.publishButton).isEnabled=testPaperModel.fetched
    }

    /**
     * Binds one question type: its name, score, count and the subtotal score times count. The four
     * adjust buttons are registered so the section adapter's child listener receives their clicks.
     */
    class QuestionTypeAdapter : BaseQuickAdapter<QuestionTypeInfo, BaseViewHolder>(R.layout.layout_question_type_model) {
        override fun convert(helper: BaseViewHolder, item: QuestionTypeInfo) {
            helper.setText(R.id.type_name,item.typeName)
            helper.setText(R.id.scoreTextView,item.score.toString())
            helper.setText(R.id.countTextView,item.count.toString())
            helper.setText(R.id.itemScore,"${item.score*item.count}分")
            helper.addOnClickListener(R.id.scoreSubButton)
            helper.addOnClickListener(R.id.scoreAddButton)
            helper.addOnClickListener(R.id.countSubButton)
            helper.addOnClickListener(R.id.countAddButton)
        }
    }

    /**
     * Builds the built-in template and returns this level's saved JSON in its place when present.
     * JUNIOR maps to 200, SENIOR to 300 and any other level to 100. Sections appear in list order,
     * not id order.
     */
    private fun buildDefaultModel(level:ExamRepository.Level): TestPaperModelInfo {
        val template=TestPaperModelInfo().apply {
            this.level = when(level){
                ExamRepository.Level.JUNIOR->200
                ExamRepository.Level.SENIOR->300
                else->100
            }
            sectionList.add(TestPaperSection().apply {
                sectionId = 10
                sectionName = "听力测试"
                questionTypeInfoList.add(QuestionTypeInfo().apply {
                    typeId = 1
                    typeName = "单选"
                    count = 5
                    score = 2
                })
                questionTypeInfoList.add(QuestionTypeInfo().apply {
                    typeId = 13
                    typeName = "系列单选"
                    countEditable = false
                    score = 5
                })
                questionTypeInfoList.add(QuestionTypeInfo().apply {
                    typeId = 5
                    typeName = "填空"
                    count = 5
                    score = 2
                })
            })
            sectionList.add(TestPaperSection().apply {
                sectionId = 30
                sectionName = "词汇运用"
                questionTypeInfoList.add(QuestionTypeInfo().apply {
                    typeId = 1
                    typeName = "单选"
                    count = 5
                })
                questionTypeInfoList.add(QuestionTypeInfo().apply {
                    typeId = 5
                    typeName = "填空"
                    count = 5
                })
            })

            sectionList.add(TestPaperSection().apply {
                sectionId = 20
                sectionName = "语法辨析"
                questionTypeInfoList.add(QuestionTypeInfo().apply {
                    typeId = 1
                    typeName = "单选"
                    count = 5
                })
                questionTypeInfoList.add(QuestionTypeInfo().apply {
                    typeId = 5
                    typeName = "填空"
                    count = 5
                })
            })
            sectionList.add(TestPaperSection().apply {
                sectionId = 40
                sectionName = "完形填空"
                questionTypeInfoList.add(QuestionTypeInfo().apply {
                    typeId = 6
                    typeName = "系列单选"
                    countEditable = false
                    score = 10
                })
                questionTypeInfoList.add(QuestionTypeInfo().apply {
                    typeId = 6
                    typeName = "系列单选"
                    countEditable = false
                    score = 10
                })
                questionTypeInfoList.add(QuestionTypeInfo().apply {
                    typeId = 6
                    typeName = "系列单选"
                    countEditable = false
                    score = 10
                })
            })
            sectionList.add(TestPaperSection().apply {
                sectionId = 50
                sectionName = "阅读理解"
                questionTypeInfoList.add(QuestionTypeInfo().apply {
                    typeId = 7
                    typeName = "系列单选"
                    countEditable = false
                    score = 10
                })
                questionTypeInfoList.add(QuestionTypeInfo().apply {
                    typeId = 7
                    typeName = "系列单选"
                    countEditable = false
                    score = 10
                })
                questionTypeInfoList.add(QuestionTypeInfo().apply {
                    typeId = 7
                    typeName = "系列单选"
                    countEditable = false
                    score = 10
                })
            })
            sectionList.add(TestPaperSection().apply {
                sectionId = 60
                sectionName = "书面表达"
                questionTypeInfoList.add(QuestionTypeInfo().apply {
                    typeId = 14
                    typeName = "写作"
                    score = 15
                })
            })
        }
        // With no saved entry the default is the template's own JSON, so a fresh parsed copy is
        // returned. Any parse failure falls back to the template object. The key uses the
        // fragment's level field, which is the same value onViewCreated passes in.
        return try {
            Gson().fromJson(preferences.getString("$TAG${this.level.levelId}",Gson().toJson(template)),TestPaperModelInfo::class.java)
        }catch (e:Exception) {
            template
        }
    }

    companion object {
        /**
         * Stores the level under "level", the key onCreate reads it back from.
         */
        fun newInstance(level: ExamRepository.Level):TestPaperModelFragment {
            val fragment=TestPaperModelFragment()
            val bundle=Bundle()
            bundle.putSerializable("level",level)
            fragment.arguments=bundle
            return fragment
        }
    }

}
