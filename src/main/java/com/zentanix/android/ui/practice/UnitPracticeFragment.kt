/*
 * Shows a unit's practice questions as colored blocks, one block per practice category, with a
 * star button and a score for each question. On start it uses the current user's cached daily
 * practice if its timestamp falls on today's calendar date. Otherwise it asks the presenter to
 * load the practice for the unit passed in the arguments, and the presenter answers through
 * showPractice. showPractice groups practices by category, builds a RecyclerView per block, and
 * sets the state that PracticeListAdapter draws. When every question is done it can offer VIP
 * users a reset that clears the cached practice and reloads it.
 */
package com.zentanix.android.ui.practice

import android.content.DialogInterface
import android.databinding.DataBindingUtil
import android.graphics.Color
import android.os.Bundle
import android.support.v4.view.ViewCompat
import android.support.v4.widget.NestedScrollView
import android.support.v7.app.AlertDialog
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zentanix.android.R
import com.zentanix.android.data.api.model.Book
import com.zentanix.android.data.api.model.BookUnit
import com.zentanix.android.data.api.model.PracticeEntry
import com.zentanix.android.data.api.model.SequenceAnswer
import com.zentanix.android.data.api.model.UnitPractice
import com.zentanix.android.data.api.model.UnitPracticeQuestion
import com.zentanix.android.data.api.model.User
import com.zentanix.android.data.binding.FragmentDataBindingComponent
import com.zentanix.android.data.db.DbHelper
import com.zentanix.android.databinding.FragmentUnitPracticeBinding
import com.zentanix.android.ui.book.BookUnitListPresenter.BookUnitPresenterContract
import com.zentanix.android.ui.book.BookUnitListPresenter.BookUnitView
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.DensityUtil
import com.zentanix.android.util.QuestionUtil
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.uiThread
import java.util.Comparator
import java.util.Date
import javax.inject.Inject
import kotlin.collections.sortWith

class UnitPracticeFragment : BaseFragment(), BookUnitView {
    private val bindingComponent = FragmentDataBindingComponent()
    private var binding: FragmentUnitPracticeBinding? = null
    @Inject
    lateinit var presenter: BookUnitPresenterContract
    @Inject
    lateinit var dbHelper: DbHelper
    /**
     * Maps category id to that category's practices. It is rebuilt from scratch on each
     * showPractice and set to null in onDestroyView.
     */
    private var practicesByCategory:SparseArray<ArrayList<UnitPractice>>? =null


    /**
     * Fills the point labels from the new user. While no view exists, the safe calls make this do
     * nothing.
     */
    override fun onUserChanged(user: User, logined: Boolean) {
        super.onUserChanged(user, logined)
        view?.findViewById<AppCompatTextView>(R.id.localPointText)?.text = getString(R.string.local_point_format,user.localpoint)
        view?.findViewById<AppCompatTextView>(R.id.pointText)?.text = getString(R.string.point_format,user.point)
        view?.findViewById<AppCompatTextView>(R.id.totalLocalPointText)?.text = getString(R.string.daliy_point_info,user.point,user.localpoint)
    }
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.bind<FragmentUnitPracticeBinding>(
                inflater.inflate(R.layout.fragment_unit_practice, container, false)
                ,bindingComponent)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attach(this)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar_base)
        toolbar?.visibility = View.VISIBLE
        toolbar?.title = getString(R.string.menu_practice)
        toolbar?.setNavigationIcon(R.drawable.ic_action_back)
        toolbar?.setNavigationOnClickListener{
            activity?.onBackPressed()
        }
        // The user lookup and JSON parse run off the main thread, and any view work is sent back
        // through uiThread. If no user record exists for the id, nothing is shown and nothing is
        // loaded.
        doAsync {
            //检查缓存
            val uid: String = preferencesHelper.currentUserId ?: "-1"
            val user = dbHelper.getUser(uid)
            if(user!=null){
                val helper = if(TextUtils.isEmpty(user.dailyPractice)){
                    null
                }else{
                    Gson().fromJson(user.dailyPractice,PracticeEntry::class.java)
                }
                if(helper != null){
                    val pdate = Date(helper.timeStamp)
                    val now = Date(System.currentTimeMillis())
                    // Same-day test: the cached entry is reused only when year, month and day of
                    // month all match the current time in the default time zone. An entry stored
                    // yesterday at 23:59 falls through to a fresh load.
                    if(pdate.year==now.year&&pdate.month==now.month&&pdate.date==now.date){
                        uiThread {
                            binding?.item = helper.practiceInfo
                            showPractice(helper)
                        }
                        // Returning here skips the presenter load below, so cached data is not
                        // overwritten on the same day.
                        return@doAsync
                    }

                }


                uiThread {
                    val unit: BookUnit? = arguments?.getSerializable("unit") as? BookUnit
                    if(unit!=null) {
                        binding?.item = unit
                        presenter.loadUserPractice(unit.UnitCode, null)
                        // Clicking the error layout repeats the same load request for the same
                        // unit code.
                        view.findViewById<View>(R.id.layout_error)?.onClick {
                            presenter.loadUserPractice(unit.UnitCode, null)
                        }
                    }
                }
            }
        }


    }

    /**
     * The practiceEntry passed in is mutated: questions get type fields copied onto them and are
     * replaced by grouped lists. The same entry object is then handed to PracticeListFragment.
     */
    override fun showPractice(practiceEntry: PracticeEntry) {
        if (practiceEntry == null) return
        practicesByCategory = SparseArray()
        val contentLayout = view?.findViewById<LinearLayout>(R.id.contentLayout)
        contentLayout?.removeAllViews()
        practiceEntry.practiceInfo.practiceList?.let {
            for(practice in it){
                // Practices with no questions are dropped, so a category whose practices are all
                // empty gets no block.
                if(practice.Questions.isEmpty())continue
                if(practicesByCategory?.get(practice.practicecategoryid)==null){
                    practicesByCategory?.put(practice.practicecategoryid,ArrayList())
                }
                practicesByCategory?.get(practice.practicecategoryid)?.add(practice)
            }
        }
        val allquestions = ArrayList<UnitPracticeQuestion>()
        // SparseArray keeps keys in ascending order, so counting i down from size-1 adds blocks
        // highest category id first. With keys {1,3,5}, s=0 gives i=2 (key 5) and s=2 gives i=0
        // (key 1). s is the on-screen position passed to the adapter.
        for(s in 0 until (practicesByCategory?.size()?:0)){
            //类型从高到低
            val i = (practicesByCategory?.size()?:0) - s - 1
            val item = practicesByCategory?.valueAt(i)
            item?.let{
                if(it.size>1){
                    // Sorts practices by type id in descending order, so ids 4, 2, 7 become 7, 4,
                    // 2.
                    it.sortWith(PracticeTypeComparator())
                }
                //获取颜色和名字
                if(it.isNotEmpty()) {
                    val color = it[0].practicecategorycolor
                    val name = it[0].practicecategory
                    val pv = LayoutInflater.from(context).inflate(R.layout.item_unit_practice_recyclerview, contentLayout, false)
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse, so the first practice's category color must be a valid color string.
                    pv.setBackgroundColor(Color.parseColor(color))
                    pv.findViewById<AppCompatTextView>(R.id.textView).text = name
                    // i==0 is the lowest category id, which is added last, so only the bottom
                    // block gets the extra 32dp bottom padding.
                    if(i==0) {
                        pv.setPadding(0, 0, 0, DensityUtil.dpToPx(32f, context).toInt())
                    }
                    contentLayout?.addView(pv)
                    // Turning off nested scrolling lets the outer NestedScrollView scroll every
                    // block as one page.
                    ViewCompat.setNestedScrollingEnabled(pv.findViewById(R.id.recyclerView),false)

                    val rv = pv.findViewById<RecyclerView>(R.id.recyclerView)
                    rv.layoutManager = LinearLayoutManager(context)

                    val datas = ArrayList<UnitPracticeQuestion>()
                    val adapter = PracticeListAdapter(s,practicesByCategory?.size()?:0)
                    for(practice in it){
                        //添加type
                        for(question in practice.Questions){
                            // The adapter reads the type name and point from each question, so
                            // these fields are copied down from the owning practice before
                            // grouping.
                            question.practicetypeid = practice.practicetypeid
                            question.practicetypename = practice.practicetypename
                            question.point = practice.points
                        }
                        // Writing the grouped list back into practice.Questions keeps
                        // practiceEntry consistent with what this list shows.
                        practice.Questions = QuestionUtil.groupUnitPracticeQuestions(practice.Questions)
                        datas.addAll(practice.Questions)
                        allquestions.addAll(practice.Questions)
                    }
                    adapter.setNewData(datas as List<Any?>)
                    pv.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
                    // This fires for child views registered through addOnClickListener. The
                    // adapter registers the star button only for questions in state 0.
                    adapter.setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener{_, _, position ->
                        val q = adapter.getItem(position) as UnitPracticeQuestion?
                        if(q!=null&&user!=null) {
                           // Opening a question needs at least 10 local points. Otherwise a
                           // message is shown and nothing navigates.
                           if(user!!.localpoint<10){
                               showPosition(R.string.no_enough_local_point)
                           }else{
                               activity?.let {mActivity->
                                   val showScoreTree = allquestions.isNotEmpty()&& allquestions[0].q_identity==q.q_identity
                                   mActivity.supportFragmentManager.beginTransaction().replace(R.id.main_content, PracticeListFragment.newInstance(practiceEntry, q,showScoreTree)).addToBackStack(null).commit()
                               }

                           }
                        }
                    })
                }
            }
        }

        var finish = true

        // finish stays true only if no question is in state -1 or 0. An empty question list also
        // counts as finished.
        for(q in allquestions){
            if(q.state==-1||q.state==0){
                finish = false
            }
        }
        if(finish){
            view?.findViewById<FrameLayout>(R.id.finishLayout)?.visibility = View.VISIBLE
            if(user?.isVip==true){
                // Only VIP users get the restart dialog. The OK action is wired to the negative
                // button and Cancel to the positive one.
                AlertDialog.Builder(context!!).setMessage(R.string.info_new_pratrice).setNegativeButton(R.string.ok, DialogInterface.OnClickListener { _, _ ->
                    //清除数据
                    doAsync {
                        val uid = preferencesHelper.currentUserId?:"-1"
                        dbHelper.updateUserLocalpoint(0, uid)
                        val uid2 = preferencesHelper.currentUserId?:"-1"
                        dbHelper.updateUserDailyPractice("", uid2)
                    }

                    val unit: BookUnit? = arguments?.getSerializable("unit") as? BookUnit
                    if(unit!=null){
                        presenter.loadUserPractice(unit.UnitCode,null)
                    }

                }).setPositiveButton(R.string.cancel,null).show()
            }
        }else{
            view?.findViewById<FrameLayout>(R.id.finishLayout)?.visibility = View.GONE
            var focusedQuestion = false
            // Detects whether some question is already in state 0, the state whose star button is
            // clickable.
            for(q in allquestions.asReversed()){
                if(q.state==0)
                    focusedQuestion = true
            }
            if(!focusedQuestion) {
                // If none is, the question nearest the end of allquestions that is still in state
                // -1 becomes state 0. States [1,-1,-1] become [1,-1,0].
                for(q in allquestions.asReversed()){
                    if(q.state==-1&&!focusedQuestion){
                        q.state = 0
                        focusedQuestion = true
                    }
                }
            }

            //刷新界面
            contentLayout?.let{
                for(index in 0 until it.childCount){
                    // Each block added above is a ViewGroup whose direct children are scanned for
                    // the RecyclerView. Its adapter must be notified because question states
                    // changed after setNewData.
                    val ll:ViewGroup = it.getChildAt(index) as ViewGroup
                    for(index2 in 0 until ll.childCount){
                        val childView = ll.getChildAt(index2)
                        if(childView is RecyclerView){
                            childView.adapter?.notifyDataSetChanged()
                        }
                    }
                }
            }

            // Posting delays the scroll until the blocks have been laid out, so FOCUS_DOWN reaches
            // the real bottom.
            view?.findViewById<NestedScrollView>(R.id.nestedScrollView)?.post {
                view?.findViewById<NestedScrollView>(R.id.nestedScrollView)?.fullScroll(View.FOCUS_DOWN)
            }
        }
    }
    /**
     * Orders practices by practicetypeid from high to low, with a and b swapped inside
     * compareValues.
     */
    class PracticeTypeComparator : Comparator<UnitPractice>{
        override fun compare(a: UnitPractice, b: UnitPractice): Int =compareValues(b.practicetypeid,a.practicetypeid)
    }

    override fun showBookUnits(book: Book, units: List<BookUnit>) {

    }
    /**
     * categoryIndex is the block's on-screen position (0 = top) and categoryCount is the number of
     * blocks. Together they decide which connector views between rows are hidden.
     */
    class PracticeListAdapter (val categoryIndex:Int, val categoryCount:Int): BaseQuickAdapter<Any?, BaseViewHolder>(R.layout.item_unit_practice) {
        override fun convert(helper: BaseViewHolder, item: Any?) {
            convertItem(helper,item as UnitPracticeQuestion)
        }
        protected fun convertItem(helper: BaseViewHolder,item: UnitPracticeQuestion){
            // In the top block the first row hides its header. In the bottom block the last row
            // hides its footer. With a single block both rules apply and the range check below is
            // empty (1..-1).
            if(categoryIndex==0){
                if(helper.adapterPosition==0){
                    helper.getView<View>(R.id.headerView).visibility = View.INVISIBLE
                }else{
                    helper.getView<View>(R.id.headerView).visibility = View.VISIBLE
                }
            }
            if(categoryIndex==categoryCount-1){
                if(helper.adapterPosition==data.size-1){
                    helper.getView<View>(R.id.footerView).visibility = View.INVISIBLE
                }else{
                    helper.getView<View>(R.id.footerView).visibility = View.VISIBLE
                }
            }
            // Middle blocks show both header and footer on every row.
            if(categoryIndex in 1..(categoryCount-2)){
                helper.getView<View>(R.id.headerView).visibility = View.VISIBLE
                helper.getView<View>(R.id.footerView).visibility = View.VISIBLE
            }
            helper.setText(R.id.questionTitle,item.practicetypename)
            // State -1 shows a plain star and a zero score, and its button only shows a toast.
            // State 0 shows the current star and registers the button for the fragment's
            // child-click listener. State 1 shows a done star and a computed score.
            when(item.state){
                -1->{
                    helper.setImageResource(R.id.practiceButton,R.drawable.staricon)
                    helper.setText(R.id.questionScore, mContext.getString(R.string.practice_score_format, 0.toString()))

                    helper.getView<View>(R.id.practiceButton).onClick {
                        Toast.makeText(mContext, R.string.finish_select_question_first,Toast.LENGTH_LONG).show()
                    }
                }
                0->{
                    helper.setImageResource(R.id.practiceButton,R.drawable.star_current)
                    helper.addOnClickListener(R.id.practiceButton)
                    helper.setText(R.id.questionScore, mContext.getString(R.string.practice_score_format, 0.toString()))
                }
                1->{
                    helper.setImageResource(R.id.practiceButton,R.drawable.star_done)
                    // A question without children scores its full point if
                    // QuestionUtil.checkAnswer accepts the stored answer, and 0 otherwise.
                    var score = if(item.childQuestion.isEmpty()) {
                        if (QuestionUtil.checkAnswer(item, item.useranswer))
                            item.point
                        else
                            0
                    }else{
                        try {
                            // For grouped questions, useranswer is parsed as a JSON list of
                            // SequenceAnswer. Any exception while parsing or checking gives a
                            // score of 0.
                            val answers = Gson().fromJson<ArrayList<SequenceAnswer>>(item.useranswer, object : TypeToken<ArrayList<SequenceAnswer>>() {}.type)

                            var correctCount = 0
                            val childs = item.childQuestion
                            for(child in childs){
                                // Each child's answer is found with a probe built from the child's
                                // question_sequence. A child with no match (index -1) counts as
                                // wrong.
                                val index = answers.indexOf(SequenceAnswer(child.question_sequence,""))
                                if(index>=0){
                                    if(QuestionUtil.checkAnswer(child,answers[index].answer)){
                                        correctCount++
                                    }
                                }
                            }
                            // The score is the fraction of correct children times the point, with
                            // the decimal part cut off: 3 of 4 correct with point 10 gives 7.5,
                            // shown as 7.
                            val p = correctCount.toFloat()/item.childQuestion.size * item.point
                            p.toInt()
                        }catch (e:Exception){
                            e.printStackTrace()
                            0
                        }
                    }
                    helper.setText(R.id.questionScore, mContext.getString(R.string.practice_score_format, score.toString()))
                }
            }
        }
    }
    override fun onDestroyView() {
        // Clears the block views and the category map, and detaches the presenter before the view
        // goes away, so later presenter callbacks do not reach this fragment.
        val contentLayout = view?.findViewById<LinearLayout>(R.id.contentLayout)
        contentLayout?.removeAllViews()
        practicesByCategory = null
        presenter.detach()
        super.onDestroyView()
    }

    companion object Factory {
        /**
         * The unit is stored under "unit". onViewCreated and the restart dialog read it back from
         * there to load the practice.
         */
        fun newInstance(unit: BookUnit): UnitPracticeFragment {
            val fragment = UnitPracticeFragment()
            fragment.arguments = Bundle().apply {
                putSerializable("unit", unit)
            }

            return fragment
        }
    }
}
