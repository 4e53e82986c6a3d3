/*
 * Shows the teacher's class rooms in a swipe-refreshable list and hands loading to an injected
 * ClassListContract presenter. onViewCreated sets up the toolbar, attaches the presenter and gives
 * the list a layout manager. onUserChanged installs a fresh adapter and starts a load. It also
 * wires pull-to-refresh and the error view to reload. showTeacherClasses fills that adapter, adds
 * an empty view for creating a class room, and opens detail or report screens on taps. The
 * presenter stays attached until onDestroyView.
 */
package com.zentanix.android.ui.homework

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.model.ClassRoom
import com.zentanix.android.data.api.model.TeacherClass
import com.zentanix.android.data.api.model.User
import com.zentanix.android.data.binding.FragmentDataBindingComponent
import com.zentanix.android.databinding.ItemTeacherClassBinding
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.teacher.CreateClassRoomFragment
import com.zentanix.android.ui.teacher.features.StudentLearnReportFragment
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.appcompat.v7.titleResource
import org.jetbrains.anko.sdk27.coroutines.onClick
import javax.inject.Inject

class ClassRoomFragment : BaseFragment(), ClassListContract.ClassListView {
    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var presenter: ClassListContract.ClassListPresenter

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_recyclerview, container, false);
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Toolbar>(R.id.toolbar_base).apply {
            visibility = View.VISIBLE
            titleResource = R.string.menu_class
            navigationIconResource = R.drawable.ic_action_back
            setNavigationOnClickListener { activity?.onBackPressed() }
        }

        // Attached before onUserChanged can call loadTeacherClasses. It is detached in
        // onDestroyView, so the presenter never outlives this view.
        presenter.attach(this)

        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@ClassRoomFragment.context)
        }
    }


    override fun onUserChanged(user: User, repeated: Boolean) {
        super.onUserChanged(user, repeated)

        // Each user change builds a new adapter, which drops the rows shown before.
        // showTeacherClasses casts recyclerView.adapter to TeacherClassAdapter, so this must be
        // set before any results arrive.
        val adapter = TeacherClassAdapter()
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = adapter

        // Only the pull-to-refresh path passes the SwipeRefreshLayout. The first load and the
        // error-view retry pass null.
        presenter.loadTeacherClasses(null)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            // Looked up through the nullable view, so a refresh that fires after the view is gone
            // passes null instead of throwing.
            presenter.loadTeacherClasses(view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout))
        }
        requireView().findViewById<View>(R.id.layout_error).onClick {
            presenter.loadTeacherClasses(null)
        }
    }


    override fun onDestroyView() {
        presenter.detach()
        super.onDestroyView()
    }

    override fun showTeacherClasses(list: java.util.ArrayList<TeacherClass>) {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        val adapter = recyclerView.adapter as TeacherClassAdapter
        adapter.setNewData(list)
        // A new empty view is inflated with no parent on every delivery. It replaces the previous
        // one on the adapter.
        val emptyView = LayoutInflater.from(this.context).inflate(R.layout.layout_empty_teacher_class_room, null)
        // Reloads the class list once a new class room has been created
        val createClassRoomCallBack = object : CreateClassRoomFragment.ResultCallback {
            override fun onCreateFinished() {
                presenter.loadTeacherClasses(view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout))
            }
        }
        emptyView.findViewById<AppCompatButton>(R.id.createClassRoomButton).onClick {
            activity?.let { it ->
                it.supportFragmentManager.beginTransaction().add(R.id.main_content, CreateClassRoomFragment().apply {
                    callback = createClassRoomCallBack
                }).addToBackStack("CreateClassRoomFragment").commit()
            }
        }
        adapter.setEmptyView(emptyView)
        adapter.setOnItemChildClickListener { baseAdapter, view, position ->
            val item = (requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter as TeacherClassAdapter).getItem(position)
            item?.let {
                when (view.id) {
                    // A tap on the row body replaces this fragment with the class room detail
                    // screen. Back returns here.
                    R.id.layout_teacher_class -> {
                        activity?.let {
                            it.supportFragmentManager.beginTransaction().apply {
                                this.replace(R.id.main_content, ClassRoomInfoFragment.newInstance(baseAdapter.getItem(position) as TeacherClass))
                                        .addToBackStack(null)
                                        .commit()
                            }
                        }
                    }
                    // The report button adds the report screen over this one instead of replacing
                    // it, so this view is not destroyed.
                    R.id.viewReportButton -> {
                        activity?.let {
                            it.supportFragmentManager.beginTransaction()
                                    .add(R.id.main_content, StudentLearnReportFragment.newInstance(item))
                                    .addToBackStack(null)
                                    .commit()
                        }
                    }
                }
            }

        }
    }

    override fun showStudentClasses(list: List<ClassRoom>) {

    }

    class TeacherClassAdapter : BaseQuickAdapter<TeacherClass, BaseViewHolder> {
        /**
         * Created in the constructor and passed to every row binding.
         */
        private lateinit var dataBindingComponent: FragmentDataBindingComponent

        constructor() : super(R.layout.item_teacher_class) {
            dataBindingComponent = FragmentDataBindingComponent()
        }

        override fun convert(helper: BaseViewHolder?, item: TeacherClass?) {
            // Throws if the library ever passes a null holder or item.
            bindItem(helper!!, item!!)
        }

        protected fun bindItem(helper: BaseViewHolder, item: TeacherClass) {
            // Binds against the row's existing view. The binding is null-checked, so an unbound
            // view leaves the row unfilled.
            val binding = DataBindingUtil.bind<ItemTeacherClassBinding>(helper.itemView, dataBindingComponent)
            binding?.item = item
            // Registers child clicks for the listener in showTeacherClasses. These ids must match
            // its when branches, or taps are ignored.
            helper!!.addOnClickListener(R.id.layout_teacher_class)
            helper!!.addOnClickListener(R.id.viewReportButton)
        }
    }
}
