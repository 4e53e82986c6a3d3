/*
 * One screen serves both creating and editing a kindergarten activity. onViewCreated reads cached
 * lesson data from SharedPreferences, flattens every lesson's details into one picker list and,
 * when editing, preselects those named in the activity's workjson. selectedDetails is shared by
 * the row click handler, DetailAdapter's selected state and saveHomework. Saving checks the title
 * and selection and turns the selection into workjson; ADD goes through the presenter, which
 * answers through onHomeworkCreated or onClassAssigned, while EDIT calls the API directly. The
 * presenter is attached in onViewCreated and detached in onDestroyView.
 */
package com.zentanix.android.ui.young_homework.teacher

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.Detail
import com.zentanix.android.data.api.model.WorkJsonItem
import com.zentanix.android.data.api.model.YoungCreateHomeworkResultModel
import com.zentanix.android.data.api.model.YoungHomework
import com.zentanix.android.data.api.model.YoungLessonModel
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.DateUtils
import com.zentanix.android.util.loadImage
import com.zentanix.android.widget.RoundButton
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Date
import javax.inject.Inject

/**
 * 添加/编辑活动: the teacher names a kindergarten activity and picks the lesson activities it
 * holds. A new activity goes on to class assignment once the server has created it; an edited
 * one is saved under its hwid.
 */
class YoungHomeworkAddAndEditFragment : BaseFragment(), YoungHomeworkContract.YoungHomeworkView {

    /**
     * Chooses the title text and the save path.
     */
    enum class YoungHomeworkType {
        ADD,
        EDIT
    }

    companion object {
        /**
         * homework is the activity to edit; it is null for ADD.
         */
        fun newInstance(type: YoungHomeworkType, homework: YoungHomework?): YoungHomeworkAddAndEditFragment {
            val fragment = YoungHomeworkAddAndEditFragment()
            val bundle = Bundle()
            bundle.putSerializable("type", type)
            // homework may be null, and onCreate reads it back as nullable.
            bundle.putSerializable("homework", homework)
            fragment.arguments = bundle
            return fragment
        }
    }

    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var createHomeWorkPresenter: YoungHomeworkContract.Presenter

    /**
     * Set by the caller after newInstance; told after every successful save, and nobody is told
     * while it is null.
     */
    var homeworkManagementCallback: YoungHomeworkManagementFragment.HomeworkChangeListener? = null

    /**
     * The default is replaced from the arguments in onCreate.
     */
    var homeworkType = YoungHomeworkType.ADD

    var homework: YoungHomework? = null

    lateinit var sharedPreferences: SharedPreferences

    /**
     * The activities the teacher has picked, in the order they were picked.
     */
    val selectedDetails = ArrayList<Detail>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only opened here; the lesson data is read from key "YoungClassData" in onViewCreated.
        sharedPreferences = context!!.getSharedPreferences("NewYoungFragment", Context.MODE_PRIVATE)
        // Throws if the arguments lack a type, so the fragment must come from newInstance.
        homeworkType = arguments!!.getSerializable("type") as YoungHomeworkType
        homework = arguments!!.getSerializable("homework") as YoungHomework?
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_young_homework_add_and_edit, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        // Attached before any save can reach the presenter.
        createHomeWorkPresenter.attach(this)
        view.findViewById<ImageView>(R.id.backButton).setOnClickListener {
            fragmentManager?.popBackStack()
        }
        view.findViewById<TextView>(R.id.titleText).text = if (homeworkType == YoungHomeworkType.ADD) "添加活动" else "编辑活动"

        // Every lesson activity of the syllabus cached by the kindergarten home can be picked.
        val lessonModels: List<YoungLessonModel> = Gson().fromJson(sharedPreferences.getString("YoungClassData", ""),
                object : TypeToken<List<YoungLessonModel>>() {}.type) ?: listOf()
        val details = ArrayList<Detail>()
        // Details are appended in model, lesson and detail order, skipping null lists; for example
        // two lessons with 3 and 2 details give 5 rows.
        lessonModels.forEach { model -> model.list?.forEach { lesson -> lesson.details?.let { details.addAll(it) } } }

        // Only editing supplies a homework, so ADD starts with nothing selected.
        homework?.let { homework ->
            view.findViewById<EditText>(R.id.homeworkTitleEditText).setText(homework.title)
            view.findViewById<EditText>(R.id.homeworkDepictionEditText).setText(homework.depiction)
            // findDetails returns objects from details itself, so the preselected entries are the
            // same objects the rows show.
            selectedDetails.addAll(findDetails(homework.workjson, details))
        }

        val adapter = DetailAdapter(this)
        // A tap adds an unselected activity or removes a selected one; selection order is tap
        // order and becomes workjson order.
        adapter.setOnItemChildClickListener { _, _, position ->
            val detail = adapter.data[position]
            if (selectedDetails.contains(detail)) selectedDetails.remove(detail) else selectedDetails.add(detail)
            // Only the tapped row is redrawn, which picks up its new selected state.
            adapter.notifyItemChanged(position)
        }
        view.findViewById<RecyclerView>(R.id.lessonRecyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        // Data is set after the listener and recycler are ready.
        adapter.setNewData(details)

        view.findViewById<RoundButton>(R.id.saveButton).setOnClickListener { saveHomework() }
    }

    private fun saveHomework() {
        val title = requireView().findViewById<EditText>(R.id.homeworkTitleEditText).text.toString().trim()
        // Saving stops at the first failed check, title first.
        if (title.isEmpty()) {
            Toast.makeText(requireActivity(), "请输入活动名称", Toast.LENGTH_SHORT).show()
            return
        }
        // At least one activity must be picked.
        if (selectedDetails.isEmpty()) {
            Toast.makeText(requireActivity(), "请选择活动内容", Toast.LENGTH_SHORT).show()
            return
        }
        val youngHomework = YoungHomework()
        youngHomework.userid = user?.userid.toString()
        youngHomework.title = title
        youngHomework.depiction = requireView().findViewById<EditText>(R.id.homeworkDepictionEditText).text.toString().trim()
        // A JSON array with one WorkJsonItem per picked activity, in selection order; two picks
        // give two objects.
        youngHomework.workjson = Gson().toJson(selectedDetails.map { toWorkJsonItem(it) })
        // Set to the current time on both adding and editing.
        youngHomework.createtime = DateUtils.format(Date())
        when (homeworkType) {
            YoungHomeworkType.ADD -> createHomeWorkPresenter.createHomework(youngHomework)
            // Edits are saved under the hwid of the activity that was passed in.
            YoungHomeworkType.EDIT -> updateHomework(youngHomework, homework?.hwid.toString())
        }
    }

    private fun updateHomework(youngHomework: YoungHomework, hwid: String) {
        // Each callback hides this state before anything else.
        showState(R.string.saving)
        apiHelper.updateYoungHomework("https://api.homework.example/api/KinderGarden/UpdateKindergartenHomework",
                youngHomework.userid, youngHomework.title, youngHomework.depiction, youngHomework.workjson,
                youngHomework.createtime, hwid).enqueue(object : Callback<ApiResponse<YoungCreateHomeworkResultModel>> {
            override fun onFailure(call: Call<ApiResponse<YoungCreateHomeworkResultModel>>, t: Throwable) {
                hideProgress()
                if (!isAdded) return
                showMessage(getString(R.string.error_network))
            }

            override fun onResponse(call: Call<ApiResponse<YoungCreateHomeworkResultModel>>, response: Response<ApiResponse<YoungCreateHomeworkResultModel>>) {
                hideProgress()
                val body = response.body()
                if (body == null) {
                    if (isAdded) showMessage(getString(R.string.error_network))
                    return
                }
                // On success listeners are told and the screen closes; on failure it stays open
                // with the server message and the selection intact.
                if (body.isSucceed) {
                    homeworkManagementCallback?.onHomeworkChanged()
                    fragmentManager?.popBackStack()
                } else {
                    showMessage(body.message)
                }
            }
        })
    }

    /**
     * The new activity goes straight on to class assignment, in this screen's place.
     */
    override fun onHomeworkCreated(hwid: String?) {
        // Listeners are told and this screen is popped before the assignment screen is added, so
        // Back from it skips this screen; a null hwid only closes this screen.
        homeworkManagementCallback?.onHomeworkChanged()
        fragmentManager?.popBackStack()
        if (hwid != null) {
            activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content,
                    YoungHomeworkAssignmentClassFragment.newInstance(hwid, YoungHomeworkType.ADD, null).apply {
                        // The same listener is handed on so the assignment screen can report its
                        // changes.
                        homeworkManagementCallback = this@YoungHomeworkAddAndEditFragment.homeworkManagementCallback
                    })?.addToBackStack(null)?.commit()
        }
    }

    /**
     * Tells listeners and closes the screen.
     */
    override fun onClassAssigned() {
        homeworkManagementCallback?.onHomeworkChanged()
        fragmentManager?.popBackStack()
    }

    override fun onDestroyView() {
        // Detached before the base class tears down the view.
        createHomeWorkPresenter.detach()
        super.onDestroyView()
    }

    override fun shouldResetOrientation(): Boolean = false

    /**
     * The workjson entry of a lesson activity: what the server keeps of it.
     */
    private fun toWorkJsonItem(detail: Detail): WorkJsonItem {
        // unitcode is stored as lessonid and several ids as strings; findDetails matches back on
        // aid and lessonid against unitcode, so the two must stay consistent.
        val item = WorkJsonItem()
        item.activityid = detail.activityid.toString()
        item.lessonid = detail.unitcode.toString()
        item.activitytype = detail.activitytype.toString()
        item.aid = detail.aid
        item.activitysubtype = detail.activitysubtype
        item.schoolid = detail.schoolid
        item.klevelid = detail.klevelid
        item.versionid = detail.versionid
        return item
    }

    /**
     * The lesson activities a workjson names, matched on aid and lesson code as the homework list
     * matches them; entries without a match are left out.
     */
    private fun findDetails(workjson: String, details: List<Detail>): List<Detail> {
        // A null parse result gives no selection.
        val items: List<WorkJsonItem> = Gson().fromJson(workjson, object : TypeToken<List<WorkJsonItem>>() {}.type) ?: return listOf()
        // Each item takes the first detail with the same aid and lesson code, and unmatched items
        // are dropped; for example three items, one of whose activities is no longer cached,
        // preselect two.
        return items.mapNotNull { item -> details.firstOrNull { it.aid == item.aid && it.unitcode == item.lessonid } }
    }

    /**
     * One lesson activity; a picked one is shown selected.
     */
    class DetailAdapter(val fragment: YoungHomeworkAddAndEditFragment) : BaseQuickAdapter<Detail, BaseViewHolder>(R.layout.item_young_homework_lesson) {
        override fun convert(helper: BaseViewHolder, item: Detail) {
            // A null icon loads an empty path, and null names print as blanks.
            helper.getView<ImageView>(R.id.cover).loadImage(item.activityicon ?: "")
            helper.setText(R.id.title, "${item.lessonname ?: ""} ${item.activitytitle ?: ""}")
            helper.setText(R.id.subTitle, item.activitysubtitle)
            // Read from selectedDetails, so a notifyItemChanged after a toggle updates the row.
            helper.getView<View>(R.id.lessonLayout).isSelected = fragment.selectedDetails.contains(item)
            // Registers the child click that the fragment's item child listener handles.
            helper.addOnClickListener(R.id.lessonLayout)
        }
    }
}
