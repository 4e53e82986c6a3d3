/*
 * Shows a homework list whose kind depends on the signed-in user: when usertypeid is "30" it shows
 * student homework, and for any other value it shows homework the user has published.
 * onViewCreated attaches the presenter. onUserChanged then installs the matching adapter and
 * starts the first load. The presenter later calls showStudentHomeWork or showTeacherHomeWork, and
 * each casts the current adapter, so it must match the branch that onUserChanged took. Tapping
 * student homework opens a question screen, and openQuestions first merges the saved answers into
 * the questions when the deadline has not passed.
 */
package com.zentanix.android.ui.homework

import android.arch.lifecycle.Observer
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.ClassRoom
import com.zentanix.android.data.api.model.HomeWorkAnswer
import com.zentanix.android.data.api.model.HomeWorkInfo
import com.zentanix.android.data.api.model.Homework
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.data.api.model.TeacherHomeWork
import com.zentanix.android.data.api.model.User
import com.zentanix.android.data.binding.FragmentDataBindingComponent
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.databinding.ItemHomeWorkBinding
import com.zentanix.android.databinding.ItemTeacherHomeWorkBinding
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.common.WebFragment
import com.zentanix.android.ui.question.BaseQuestionFragment.Mode
import com.zentanix.android.ui.student.StudentClassFragment
import com.zentanix.android.ui.teacher.CreateHomeWorkFragment
import com.zentanix.android.util.QuestionUtil
import com.zentanix.android.vo.Resource
import com.zentanix.android.vo.Status
import kotlinx.android.synthetic.main.layout_empty_teacher_homework.view.*
import kotlinx.android.synthetic.main.layout_recyclerview.*
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.appcompat.v7.titleResource
import org.jetbrains.anko.sdk27.coroutines.onClick
import retrofit2.Call
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import javax.inject.Inject

class HomeWorkFragment : BaseFragment(), HomeworkListContract.HomeworkListView {

    /**
     * Set only from the fragment arguments in onCreate, and used only in the non-"30" branch,
     * which hides the toolbar when it is false.
     */
    var showAppBar = false

    companion object Factory {
        /**
         * Stores the flag under the "showAppBar" key, the same key onCreate reads back; when the
         * arguments are missing, the flag stays false.
         */
        fun newInstance(showAppBar: Boolean): HomeWorkFragment {
            val instance = HomeWorkFragment()
            val bundle = Bundle()
            bundle.putBoolean("showAppBar", showAppBar)
            instance.arguments = bundle
            return instance
        }
    }

    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var presenter: HomeworkListContract.HomeworkListPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            showAppBar = getBoolean("showAppBar", false)
        }
    }


    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_recyclerview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Always shown here; the non-"30" branch of onUserChanged may hide it again.
        toolbar_base.visibility = (View.VISIBLE)

        toolbar_base.navigationIconResource = R.drawable.ic_action_back
        toolbar_base.setNavigationOnClickListener { activity?.onBackPressed() }
        toolbar_base.titleResource = R.string.menu_homework_is_vaild
        // Attached before any load starts, and detached in onDestroyView, so presenter callbacks
        // only reach a live view.
        presenter.attach(this)

        recyclerView.layoutManager = LinearLayoutManager(context)

    }

    /**
     * Each branch replaces the adapter, refresh and retry handlers and toolbar menu action, so a
     * later call for another user type rewires the whole screen.
     */
    override fun onUserChanged(user: User, repeated: Boolean) {
        super.onUserChanged(user, repeated)
        when(user.usertypeid){
            "30"->{
                // Must be set before loadStudentHomeWork, because showStudentHomeWork casts
                // recyclerView.adapter to HomeWorkAdapter.
                recyclerView.adapter = HomeWorkAdapter()
                (recyclerView.adapter as HomeWorkAdapter).onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
                    val entity = (recyclerView.adapter as HomeWorkAdapter).getItem(position)
                    entity?.let {
                        // Stays Edit when endtime is null or cannot be parsed, because the catch
                        // leaves it unchanged and the fragment then opens with the homework's own
                        // questions.
                        var mode = Mode.Edit
                        val endtime = it.endtime
                        if (endtime != null) {
                            // Before the deadline the saved answers are loaded for editing; after it the homework is read-only
                            try {
                                // A deadline equal to the current minute still counts as open,
                                // because before() is false for equal times.
                                if (!SimpleDateFormat("yyyy年MM月dd日 HH:mm").parse(endtime).before(Date(System.currentTimeMillis()))) {
                                    openQuestions(it)
                                    return@let
                                }
                                // Only reached when the deadline is already past.
                                mode = Mode.Show
                            } catch (e: Exception) {
                            }
                        }
                        // add keeps this list beneath the question screen, so going back returns
                        // to it.
                        activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content,
                                HomeWorkQuestionFragment.newInstance("${it.hmwkid}", it.hmwkname, it.Questions, mode))?.addToBackStack("HomeWorkQuestionFragment")?.commit()
                    }
                }
                // A null argument marks the first load or a retry; a pull to refresh passes the
                // layout to the presenter instead.
                presenter.loadStudentHomeWork(null)
                swipeRefreshLayout.setOnRefreshListener {
                    presenter.loadStudentHomeWork(swipeRefreshLayout)
                }
                layout_error.onClick {
                    presenter.loadStudentHomeWork(null)
                }
                // Replaces this screen with the class list; returning true marks the menu click as
                // handled.
                toolbar_base.setOnMenuItemClickListener {
                    activity?.apply { supportFragmentManager?.beginTransaction()
                            ?.replace(R.id.main_content,StudentClassFragment())?.addToBackStack(null)?.commit() }
                    true
                }
            }
            else->{
                // This overrides the VISIBLE set in onViewCreated.
                toolbar_base.visibility = if(showAppBar){
                    (View.VISIBLE)
                }else{
                    (View.GONE)
                }
                // Must be in place before loadTeacherHomeWork, because showTeacherHomeWork casts
                // to this type.
                recyclerView.adapter = TeacherHomeWorkAdapter()
                presenter.loadTeacherHomeWork(null)
                swipeRefreshLayout.setOnRefreshListener {
                    presenter.loadTeacherHomeWork(swipeRefreshLayout)
                }
                layout_error.onClick {
                    presenter.loadTeacherHomeWork(null)
                }
                toolbar_base.setOnMenuItemClickListener {
                    activity?.apply { supportFragmentManager?.beginTransaction()
                            ?.replace(R.id.main_content, CreateHomeWorkFragment())
                            ?.addToBackStack("pdf")?.commit() }
                    true
                }
            }
        }

    }


    /**
     * Loads the user's saved answers for this homework, copies them into its questions, and opens
     * the question screen in Edit mode only after the load succeeds.
     */
    private fun openQuestions(homework:Homework){
        var mode = Mode.Edit
        val questions = homework.Questions
        // The questions already held by the homework act as the local data; because shouldFetch
        // always returns true, the answers are requested from the server every time.
        object : NetworkBoundResource<ArrayList<Question>, List<HomeWorkAnswer>>(appExecutors) {
            override fun loadFromDb(): ArrayList<Question> {
                return questions
            }

            override fun shouldFetch(data: ArrayList<Question>?): Boolean {
                return true
            }

            override fun createCall(): Call<ApiResponse<List<HomeWorkAnswer>>> {
                return apiHelper.getUserHomeWorkAnswer(
                        "${homework.hmwkid}", "101")
            }

            /**
             * Writes into the same question objects that loadFromDb returned, so the list passed
             * on at SUCCESS carries the answers; a question with no matching answer keeps its
             * current userAnswer.
             */
            override fun saveCallResult(answerList: List<HomeWorkAnswer>) {
                questions.forEach { question ->
                    val find = answerList.firstOrNull {
                        // An answer must match both the id and the sequence, and when several
                        // match, firstOrNull takes the first.
                        it.questionid == question.questionid && it.question_sequence == question.question_sequence
                    }
                    if (find != null) {
                        question.userAnswer = find.useranswer
                    }
                }
            }


        }.asLiveData().observe(this@HomeWorkFragment, Observer<Resource<ArrayList<Question>>>{ resource->
            if(resource!=null){
                // The observer is bound to this fragment's lifecycle, so no updates arrive after
                // it is destroyed.
                when(resource.status){
                    Status.ERROR->{
                        hideProgress()
                        resource.message?.let { showMessage(it) }
                    }
                    Status.LOADING->showState(R.string.loading)
                    Status.SUCCESS->{
                        hideProgress()
                        // Uses the same questions list whose answers were filled in by
                        // saveCallResult.
                        activity?.supportFragmentManager?.
                                beginTransaction()?.add(R.id.main_content,
                                HomeWorkQuestionFragment.newInstance(
                                        "${homework.hmwkid}",
                                        homework.hmwkname, questions,mode))?.addToBackStack("HomeWorkQuestionFragment")?.commit()

                    }
                }
            }
        })
    }


    /**
     * Rebuilds the empty view and the click listener on every call, then swaps in the new list.
     */
    override fun showTeacherHomeWork(list: List<TeacherHomeWork>) {
        val adapter = recyclerView.adapter as TeacherHomeWorkAdapter
        // The current empty view is passed only as the parent for layout parameters, and
        // attachToRoot is false, so nothing is attached until the adapter takes it.
        val emptyView = LayoutInflater.from(context).inflate(R.layout.layout_empty_teacher_homework, adapter.emptyView as? ViewGroup, false)
        emptyView.createHomeWorkButton.onClick {
            activity?.apply {
                supportFragmentManager
                        ?.beginTransaction()
                        ?.replace(R.id.main_content, CreateHomeWorkFragment())
                        ?.addToBackStack("pdf")
                        ?.commit()
            }
        }
        adapter.emptyView = emptyView
        // The adapter registers three child views for clicks, but only the preview and detail
        // buttons have a branch here.
        adapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { viewAdapter, view, position ->
            val homework = adapter.getItem(position)
            homework?.apply {
                when(view.id){
                    R.id.homeWorkPreviewButton->{
                        // The preview address carries the homework id and the user id, and falls
                        // back to "0" when no user is available.
                        val url = "http://".plus("api").plus(".learnapp.example/question/pdf4android?homeworkid=")
                                .plus(hmwkid).plus("&userid=")
                                .plus(user?.userid ?: "0")
                        activity?.apply {
                            supportFragmentManager?.beginTransaction()
                                    ?.add(R.id.main_content, WebFragment.newInstance(url,hmwkname, true, true))
                                    ?.addToBackStack("pdf")?.commit()
                        }
                    }
                    R.id.homeWorkDetail->{
                        val url = "http://www.learnapp.example/classhomework/classlist/".plus(hmwkid)
                        activity?.apply {
                            supportFragmentManager?.beginTransaction()
                                    ?.add(R.id.main_content, WebFragment.newInstance(url, hmwkname, true))
                                    ?.addToBackStack(null)?.commit()
                        }
                    }
                }
            }

        }
        // When the list is empty, the adapter shows the empty view above, whose button opens
        // homework creation.
        adapter.setNewData(list)

    }


    /**
     * Sorts the classes newest first, then flattens every class's homework into one list, giving
     * each item its class details and regrouped questions.
     */
    override fun showStudentHomeWork(data: List<HomeWorkInfo>) {
        // The data is copied first, so the sort does not reorder the caller's list.
        val list = ArrayList(data)
        val adapter = recyclerView.adapter as HomeWorkAdapter
        val newData:ArrayList<Homework> = ArrayList()
        if (list.size > 1) {
            list.sortWith(CreateTimeComparator<HomeWorkInfo>())
        }
        list.forEach { info ->
            val homeworkList = info.homeworkList
            homeworkList?.forEach {
                // A new ClassRoom is built for each homework, so items from the same class do not
                // share one object.
                it.classRoom = ClassRoom(info.classid, info.userid, info.create_time, info.class_create_time, info.class_name, info.id, info.teacherid)
                it.classRoom?.teacherName = info.teacherName
                // The regrouped questions replace the originals, and they are the list that the
                // item click and openQuestions later use.
                it.Questions = QuestionUtil.groupQuestionsGeneric(it.Questions)
                newData.add(it)
            }
        }
        // If classes came back but none has homework, the empty-homework layout is shown; if no
        // class came back, the empty-class layout is shown.
        val emptyView = LayoutInflater.from(context).inflate(if (list.isNotEmpty()) R.layout.layout_empty_homework else R.layout.layout_empty_student_class, adapter.emptyView as? ViewGroup, false)
        adapter.emptyView = emptyView
        adapter.setNewData(newData)

    }

    /**
     * The generic type is only nominal, because compare casts both values to HomeWorkInfo.
     */
    class CreateTimeComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            // The arguments are swapped, so the order is descending: create_time values 5, 9 and 7
            // sort as 9, 7, 5, and because compareValues puts null first, the reversal puts null
            // times last.
            return compareValues((o2 as HomeWorkInfo).create_time, (o1 as HomeWorkInfo).create_time)
        }
    }

    class HomeWorkAdapter : BaseQuickAdapter<Homework, BaseViewHolder>(R.layout.item_home_work) {

        private val dataBindingComponent = FragmentDataBindingComponent()

        override fun convert(helper: BaseViewHolder, item: Homework) {
            // The binding component passed here lets the item layout use the bindings that
            // FragmentDataBindingComponent provides.
            DataBindingUtil.bind<ItemHomeWorkBinding>(helper.itemView, dataBindingComponent)?.apply {
                setItem(item)
            }
            // The whole item row is the click target that onUserChanged handles.
            helper.addOnClickListener(R.id.studentHomeWorkLayout)
        }
    }

    class TeacherHomeWorkAdapter : BaseQuickAdapter<TeacherHomeWork, BaseViewHolder>(R.layout.item_teacher_home_work) {

        private val dataBindingComponent = FragmentDataBindingComponent()

        override fun convert(helper: BaseViewHolder, item: TeacherHomeWork) {
            DataBindingUtil.bind<ItemTeacherHomeWorkBinding>(helper.itemView, dataBindingComponent)?.apply {
                setItem(item)
            }
            // Class names are joined with a space after each one, so classes "A" and "B" give "A B
            // ".
            val stringBuilder = StringBuilder()
            item.classList.forEach {
                stringBuilder.append(it.class_name).append(" ")
            }
           // A homework with no classes shows a fixed placeholder instead of an empty name.
           val classString = if (item.classList.isEmpty()) "无" else stringBuilder.toString()
            // The format string is rendered through Html.fromHtml, so it may carry markup around
            // the class names.
            helper.setText(R.id.publishClassText,
                    Html.fromHtml(mContext.getString(R.string.teacher_publish_format, classString)))
            helper.addOnClickListener(R.id.teacher_home_work_layout)
            helper.addOnClickListener(R.id.homeWorkPreviewButton)
            helper.addOnClickListener(R.id.homeWorkDetail)
        }
    }


    /**
     * Detaching before the view goes away stops the presenter from calling back into views that no
     * longer exist.
     */
    override fun onDestroyView() {
        presenter.detach()
        super.onDestroyView()
    }


}
