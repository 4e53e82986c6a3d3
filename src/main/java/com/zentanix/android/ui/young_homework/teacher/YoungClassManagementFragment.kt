/*
 * Shows a teacher's classes in a landscape, full-screen fragment and lets the teacher add a class
 * or open a per-class screen. The presenter is attached when the view is created. It is asked to
 * load classes when the user changes, after a class is created, and when the person-management
 * screen reports completion. Its results come back through showTeacherClasses and
 * showNewClassRoom. showTeacherClasses stores the list and refreshClassList rebuilds the screen
 * from it, either showing the add-class tips or a horizontal list. Item taps push a web report or
 * the person-management fragment onto the activity's back stack.
 */
package com.zentanix.android.ui.young_homework.teacher

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.CardView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.model.ClassRoom
import com.zentanix.android.data.api.model.TeacherClass
import com.zentanix.android.data.api.model.User
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.common.WebFragment
import com.zentanix.android.ui.young_homework.teacher.adapter.YoungClassAdapter
import com.zentanix.android.util.ClickThrottle

import javax.inject.Inject

class YoungClassManagementFragment : BaseFragment(),TeacherClassContract.ClassView{

    /**
     * The two display states refreshClassList picks, based only on whether teacherClasses is
     * empty.
     */
    enum class YoungClassType{
        NO_CLASS, //无班级
        HAS_CLASS,//有班级
    }

    lateinit var sharedPreferences: SharedPreferences

    @Inject lateinit var apiHelper: ApiHelper
    @Inject lateinit var appExecutors: AppExecutors
    @Inject lateinit var presenter: TeacherClassContract.ClassPresenter

    /**
     * Holds the last list handed over by the presenter; each delivery replaces it whole rather
     * than merging.
     */
    var teacherClasses = ArrayList<TeacherClass>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if the fragment has no context yet, so this relies on onCreate running
        // while attached.
        sharedPreferences = context!!.getSharedPreferences("NewYoungFragment",Context.MODE_PRIVATE)
    }
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?):View {
        return inflater.inflate(R.layout.fragment_young_class_management, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These flags lay content out behind both system bars and hide them; with
        // IMMERSIVE_STICKY, bars swiped in by the user hide again on their own.
        activity?.window?.decorView?.apply {
            systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    or View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            // The mask test is true only when the system has cleared the full-screen bit, so the
            // flags are re-applied only after the bars actually return.
            setOnSystemUiVisibilityChangeListener { visibility ->
                // re-apply immersive mode once the status bar comes back
                if (visibility and View.SYSTEM_UI_FLAG_FULLSCREEN == 0) {
                    systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                            or View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
                }
            }
        }
        // Forces sensor-driven landscape; shouldResetOrientation below answers false alongside
        // this request.
        getActivity()?.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        this.loadingView?.setBackgroundColor(this.resources.getColor(R.color.light_blue))
        this.errorView?.setBackgroundColor(this.resources.getColor( R.color.light_blue))
        // Attaching lets presenter callbacks reach this view, and those callbacks call
        // requireView, which throws if the view is gone.
        presenter.attach(this)
        this.errorText?.setTextColor(ContextCompat.getColor(context!!, R.color.white))

    }

    override fun shouldResetOrientation(): Boolean {
        return false
    }

    /**
     * Any change of user triggers a fresh class load for the teacher.
     */
    override fun onUserChanged(user: User, isLoggedIn: Boolean) {
        super.onUserChanged(user, isLoggedIn)
        presenter.loadTeacherClasses()

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Rebuilds the whole screen from teacherClasses on every call: visibility, the add button
     * listener, a new adapter and its data. For example, with three classes, HAS_CLASS hides the
     * tips and shows the list; with none, only the tips show.
     */
    fun refreshClassList(){
        val state : YoungClassType
        if (teacherClasses.isEmpty()){
            state = YoungClassType.NO_CLASS
        }
        else{
            state = YoungClassType.HAS_CLASS
        }
        when(state)
        {
            YoungClassType.NO_CLASS->{
                requireView().findViewById<LinearLayout>(R.id.classAddTips).visibility =
                    LinearLayout.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.classRecyclerView).visibility =
                    RecyclerView.GONE
            }
            YoungClassType.HAS_CLASS->{
                requireView().findViewById<LinearLayout>(R.id.classAddTips).visibility =
                    LinearLayout.GONE
                requireView().findViewById<RecyclerView>(R.id.classRecyclerView).visibility =
                    RecyclerView.VISIBLE
            }
        }
        // The listener is set again on each refresh; ClickThrottle drops rapid repeat taps so one
        // tap opens one dialog.
        requireView().findViewById<CardView>(R.id.addClassCardView).setOnClickListener {
            if (ClickThrottle.isRepeatClick()) return@setOnClickListener
            showAddClassDialog()
        }

        // A new adapter is made per refresh, so nothing held by the old one carries over after a
        // reload.
        val adapterThis = YoungClassAdapter(context!!, activity!!)
        adapterThis.onItemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, BaseViewHolder>, view: View, position: Int) {
                when(view.id){
                    R.id.statisticsLayout ->{
                        // position indexes the adapter's data, which is teacherClasses, so the
                        // cast holds. With user 42 and class 7 the path ends
                        // KindergartenClassIndex/42?classid=7.
                        val url = "https://api.example" + "/Report/KindergartenClassIndex/" + user?.userid + "?classid=" + (adapterThis.data[position] as TeacherClass).classid
                        // add rather than replace keeps this fragment underneath, so pressing back
                        // returns to the class list.
                        adapterThis.activity?.supportFragmentManager
                            ?.beginTransaction()
                            ?.add(R.id.main_content, WebFragment.newInstance(url, false,false,false))
                            ?.addToBackStack("WebFragment")
                            ?.commit()
                    }
                    R.id.addPersonLayout ->{
                        adapterThis.activity?.supportFragmentManager
                            ?.beginTransaction()
                            ?.add(R.id.main_content, YoungClassPersonManagementFragment.newInstance(adapterThis.data[position] as TeacherClass).apply {
                                // When the person screen calls onComplete, this fragment asks the
                                // presenter for the class list again.
                                listener = object :ActionCallback{
                                    override fun onComplete() {
                                        reloadClasses()
                                    }
                                }
                            })
                            ?.addToBackStack("YoungClassPersonManagementFragment")
                            ?.commit()
                    }
                }
            }
        }

        requireView().findViewById<RecyclerView>(R.id.classRecyclerView).layoutManager = LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.classRecyclerView).adapter = adapterThis
        // The data is set only after the layout manager and adapter are attached to the
        // RecyclerView.
        adapterThis.setNewData(teacherClasses as List<Any>)
    }

    /**
     * createClass runs only when the dialog gives both values. toInt throws NumberFormatException
     * if className is not numeric.
     */
    private fun showAddClassDialog(){
        YoungHomeworkUtils.showAddClassDialog(this) { grade, className ->
            if (grade != null && className != null){
                presenter.createClass(grade, className.toInt())
            }
        }
    }

    /**
     * Stores the delivered list, then redraws through refreshClassList.
     */
    override fun showTeacherClasses(classes: ArrayList<TeacherClass>) {
        if (classes != null){
            teacherClasses = classes
        }
        refreshClassList()
    }


    /**
     * Confirms the new class by name, then reloads so the new class appears in the list.
     */
    override fun showNewClassRoom(room: ClassRoom) {
        val toast = Toast.makeText(requireActivity(),"添加班级成功，班级名：${room?.class_name}",Toast.LENGTH_SHORT)
        toast.show()
        presenter.loadTeacherClasses()
    }

    /**
     * Reload entry used by the person-management callback set in refreshClassList.
     */
    fun reloadClasses(){
        presenter.loadTeacherClasses()
    }
    companion object Factory {
        /**
         * Returns a fragment with an empty arguments bundle.
         */
        fun createInstance(): YoungClassManagementFragment {
            return YoungClassManagementFragment().apply { arguments = Bundle() }
        }
    }

    /**
     * Completion callback that child screens use to make this fragment reload its classes.
     */
    interface ActionCallback{
        fun onComplete()
    }
}
