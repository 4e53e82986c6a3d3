/*
 * Lets a teacher find a user by an 11-digit mobile number and send a request to add that user to
 * the class passed in through newInstance. The search button starts searchByMobile, whose single
 * result replaces the list in ClassStudentListAdapter. Tapping that row's action button goes
 * through StudentItemClickListener to sendAddRequest. Both requests are anonymous
 * NetworkBoundResource objects observed as LiveData, and their results drive the spinner, the
 * button states and toasts. The adapter reads the fragment's teacherClass to decide each row's
 * button label and whether the button is enabled.
 */
package com.zentanix.android.ui.teacher

import android.arch.lifecycle.Observer
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.ClassStudent
import com.zentanix.android.data.api.model.TeacherClass
import com.zentanix.android.data.binding.FragmentDataBindingComponent
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.databinding.ItemAddClassStudentBinding
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.vo.Status

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_add_class_student_by_search.*

import retrofit2.Call

class AddClassStudentBySearchFragment : BaseFragment() {

    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var appExecutors: AppExecutors


    lateinit var teacherClass: TeacherClass

    companion object {
        /**
         * Stores the class under the key "teacherClass", which onCreate reads back, so the
         * fragment must be built through this method.
         */
        fun newInstance(teacherClass: TeacherClass): AddClassStudentBySearchFragment {
            val fragment = AddClassStudentBySearchFragment()
            val args = Bundle()
            args.putSerializable("teacherClass", teacherClass)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The non-null assertion throws if the fragment was created without the arguments from
        // newInstance; every request and the adapter depend on teacherClass being set here.
        teacherClass = arguments!!.getSerializable("teacherClass") as TeacherClass
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_add_class_student_by_search, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Pull-to-refresh is switched off, so the layout serves only as a loading spinner through
        // isRefreshing.
        swipeRefreshLayout.apply {
            isEnabled = false
        }
        recyclerView.apply {
            layoutManager = LinearLayoutManager(this@AddClassStudentBySearchFragment.context)
        }
        recyclerView.apply {
            val adapter = ClassStudentListAdapter(this@AddClassStudentBySearchFragment)
            // The listener gets this same adapter instance, so getItem(position) reads the list
            // that setNewData fills.
            adapter.onItemChildClickListener = StudentItemClickListener(adapter, this@AddClassStudentBySearchFragment)
            this.adapter=adapter
        }
        backButton.setOnClickListener {
            this.activity?.onBackPressed()
        }
        searchButton.setOnClickListener {
            val mobile = searchView.text.toString().trim()
            // only 11-digit mobile numbers are searched
            if ("^\\d{11}\$".toRegex().matches(mobile)) {
                searchByMobile(mobile)
            } else {
                // Any input that is not exactly 11 digits, for example "1380013800" with 10
                // digits, gets a format-error toast and sends no request.
                Toast.makeText(requireActivity(), "手机号码格式不正确！", Toast.LENGTH_SHORT).show()
            }
        }

    }

    private fun searchByMobile(mobile: String) {
        // shouldFetch always returns true, so each search calls the server. saveCallResult keeps
        // the response in a field that loadFromDb returns, so the result is held in memory rather
        // than in a database.
        val smsCodeRequestTask = object : NetworkBoundResource<ClassStudent, ClassStudent>(appExecutors) {
            var classStudent: ClassStudent? = null

            override fun saveCallResult(item: ClassStudent) {
                classStudent = item
            }

            override fun shouldFetch(data: ClassStudent?) = true

            override fun loadFromDb(): ClassStudent? = classStudent

            override fun createCall(): Call<ApiResponse<ClassStudent>> = apiHelper.findUserByMobile(mobile, teacherClass.classid)
        }
        val smsCodeRequestLiveData = smsCodeRequestTask.asLiveData()


        smsCodeRequestLiveData.observe(this, Observer { resource ->
            resource?.let {
                when (it.status) {
                    // The search button stays disabled while a request is running, so the user
                    // cannot start overlapping searches.
                    Status.LOADING -> {
                        swipeRefreshLayout.apply {
                            isRefreshing = true
                        }
                        searchButton.apply {
                            isEnabled = false
                        }
                    }

                    Status.SUCCESS -> {
                        searchButton.apply {
                            isEnabled = true
                        }
                        swipeRefreshLayout.apply {
                            isRefreshing = false
                        }
                        it.data?.let { classStudent ->
                            val adapter = recyclerView.adapter as ClassStudentListAdapter
                            // Replaces the whole list with the one found user, so the screen never
                            // shows more than one result.
                            adapter.setNewData(mutableListOf<Any>(classStudent))
                        }
                    }

                    Status.ERROR -> {
                        searchButton.apply {
                            isEnabled = true
                        }
                        swipeRefreshLayout.apply {
                            isRefreshing = false
                        }
                        val adapter = recyclerView.adapter as ClassStudentListAdapter
                        // Clears the previous result on failure so a stale user is not left on
                        // screen with a usable add button.
                        adapter.setNewData(mutableListOf())
                        it.message?.let { message ->
                            Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        })

    }

    private fun sendAddRequest(classStudent: ClassStudent) {
        // Uses the same in-memory pattern as searchByMobile, with the server's String reply as the
        // data.
        val smsCodeRequestTask = object : NetworkBoundResource<String, String>(appExecutors) {
            var student: String? = null

            override fun saveCallResult(item: String) {
                student = item
            }

            override fun shouldFetch(data: String?) = true

            override fun loadFromDb(): String? = student

            override fun createCall(): Call<ApiResponse<String>> = apiHelper.addClassStudentRequest(teacherClass.classid, classStudent.userId, classStudent.userName, classStudent.usertypeid)
        }
        val smsCodeRequestLiveData = smsCodeRequestTask.asLiveData()


        smsCodeRequestLiveData.observe(this, Observer { resource ->
            resource?.let {
                when (it.status) {
                    Status.LOADING -> {
                        showState(R.string.loading)
                    }

                    Status.SUCCESS -> {
                        // Counts the request on the local object and rebinds it. For example,
                        // requestCount going from 0 to 1 turns the button label into "已申请" and
                        // disables it, which blocks a second request for this user.
                        classStudent.requestCount += 1
                        val adapter = recyclerView.adapter as ClassStudentListAdapter
                        adapter.setNewData(mutableListOf<Any>(classStudent))

                        hideProgress()
                        it.message?.let { message ->
                            Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
                        }
                    }

                    Status.ERROR -> {
                        hideProgress()

                        it.message?.let { message ->
                            Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Holds the fragment so each row can check it against teacherClass.classStudentList. The list
     * is typed Any, but every item it receives is a ClassStudent.
     */
    class ClassStudentListAdapter(val fragment: AddClassStudentBySearchFragment)
        : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_add_class_student) {

        private var bindingComponent: FragmentDataBindingComponent = FragmentDataBindingComponent()

        /**
         * The cast fails if anything other than a ClassStudent is added to the list.
         */
        override fun convert(helper: BaseViewHolder, item: Any) = bindStudent(helper, item as ClassStudent)

        protected fun bindStudent(holder: BaseViewHolder, item: ClassStudent) {
            // Binds the row's layout to the student through the data-binding component, so the
            // bound fields follow the item.
            val binding = DataBindingUtil.bind<ItemAddClassStudentBinding>(holder.itemView,bindingComponent)
            binding?.item = item
            holder.getView<Button>(R.id.actionButton).apply {
                // The checks run in order. A student already in the class, as judged by contains,
                // shows "已添加". Otherwise a student with requestCount above 0 shows "已申请". Everyone
                // else shows "添加 +".
                text = if (fragment.teacherClass.classStudentList.contains(item)) "已添加"
                else if(item.requestCount>0) "已申请" else "添加 +"
            }
            holder.getView<Button>(R.id.actionButton).apply {
                // Enabled exactly when the label is "添加 +", that is, when the student is not in
                // the class and has no request yet.
                isEnabled = (!fragment.teacherClass.classStudentList.contains(item) && item.requestCount==0)
            }
            // Registers the button for child clicks, without which StudentItemClickListener would
            // never be called.
            holder.addOnClickListener(R.id.actionButton)
        }

    }

    class StudentItemClickListener(private val studentAdapter: ClassStudentListAdapter, private  val fragment:AddClassStudentBySearchFragment): BaseQuickAdapter.OnItemChildClickListener{
        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
            // The nullable cast lets the let block skip the request when there is no item at the
            // clicked position.
            val classStudent = studentAdapter.getItem(position) as ClassStudent?
            classStudent?.let {
                fragment.sendAddRequest(it)
            }
        }

    }


}
